/* Stand-in for libzeus.so: ApplicationProxy calls System.loadLibrary("zeus") and no Java method is native,
 * so an empty shared library is all the start-up needs. */
void zeus_stub(void) {}
