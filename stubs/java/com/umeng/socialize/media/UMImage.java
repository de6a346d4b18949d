// Stand-in for Umeng share's image media com.umeng.socialize.media.UMImage; not the real SDK. It holds the image
// as bytes or as a file path or URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] data;
    private final String path;

    public UMImage(Context context, byte[] data) {
        this.data = data;
        this.path = null;
    }

    public UMImage(Context context, String path) {
        this.data = null;
        this.path = path;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }
}
