// Stand-in for the Klevin SDK's protocol message holder Sspservice (only Position); not the real SDK.
package com.tencent.klevin.protocol.sspservice.nano;

public final class Sspservice {

    public static final class Position {
        public long posId;
        public int adCount;
    }
}
