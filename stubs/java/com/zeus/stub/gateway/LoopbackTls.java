/*
 * Builds both TLS contexts once, on the first synchronized get(), and later calls return the same
 * pair. The key store comes from a keytool run. If keytool exits nonzero, an IllegalStateException
 * carries its merged output. The temporary store file and its folder are deleted once the store is
 * loaded.
 */
package com.zeus.stub.gateway;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in support, not part of the program: the TLS of the loopback stand-in servers (GatewayStub,
 * the zenratra AntiAddictionServerStub). One self-signed certificate for 127.0.0.1 / localhost,
 * made by the JDK's keytool once per JVM; the server context serves it, the client context trusts
 * it and nothing else.
 */
public final class LoopbackTls {

    private static final String PASSWORD = "zeusgw";
    private static LoopbackTls instance;

    public final SSLContext serverContext;
    public final SSLContext clientContext;

    public static synchronized LoopbackTls get() throws Exception {
        if (instance == null) {
            instance = new LoopbackTls();
        }
        return instance;
    }

    private LoopbackTls() throws Exception {
        KeyStore keyStore = makeKeyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        trustStore.setCertificateEntry("gateway", keyStore.getCertificate("gateway"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    /** A new self-signed certificate, made by the JDK's keytool in a temporary PKCS12 store. */
    private static KeyStore makeKeyStore() throws Exception {
        File dir = File.createTempFile("zeus-gateway", "");
        dir.delete();
        dir.mkdirs();
        File store = new File(dir, "gateway.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", store.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        store.delete();
        dir.delete();
        return keyStore;
    }
}
