// Stand-in for the GDT SDK's express2 MediaEventListener; not the real SDK.
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError();
}
