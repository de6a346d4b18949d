/*
 * One cell of the screenshot grid: either a picked image with its bitmap, path and file name, or
 * the add cell drawn from a resource.
 */
package com.zeus.core.impl.kefu.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ScreenshotInfo {

    public Bitmap bitmap;
    public int resourceId;
    public boolean showDelete;
    public String fileName;
    public String path;

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when they are the same object or when the other's path is non-empty
        // and matches, so two picks of the same file compare equal.
        if (obj instanceof ScreenshotInfo) {
            String objPath = ((ScreenshotInfo) obj).path;
            return obj == this || !TextUtils.isEmpty(objPath) && objPath.equals(this.path);
        }
        return false;
    }

    @Override
    public String toString() {
        return "ScreenshotInfo{" +
                "bitmap=" + bitmap +
                ", resourceId=" + resourceId +
                ", showDelete=" + showDelete +
                '}';
    }
}
