// Stand-in for Umeng share's com.umeng.socialize.ShareAction; not the real SDK. open() shows the share board as a
// plain list dialog; share() hands the text, web card or image to the platform's own app (ACTION_SEND aimed at its
// package) and waits for its activity result (UMShareAPI.onActivityResult). A platform without a key, or whose
// app is missing, ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private String text;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** Shows the board; a click hands the chosen platform to the board listener. */
    public void open() {
        final SHARE_MEDIA[] list = displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].name();
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (boardListener != null) {
                        boardListener.onclick(new SnsPlatform(list[which].name().toLowerCase(), names[which]), list[which]);
                    }
                })
                .show());
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null || !PlatformConfig.isConfigured(platform)) {
            fail(new IllegalStateException("platform " + platform + " has no key in PlatformConfig"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getAppPackage());
        StringBuilder body = new StringBuilder(text != null ? text : "");
        if (web != null) {
            body.append(body.length() > 0 ? "\n" : "").append(web);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (image != null) {
            try {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri());
            } catch (IOException | IllegalArgumentException e) {
                fail(e);
                return;
            }
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        UMShareAPI.get(activity).setPending(platform, callback);
        try {
            activity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).setPending(null, null);
            fail(e);
        }
    }

    private Uri imageUri() throws IOException {
        if (image.getData() == null) {
            String path = image.getPath();
            return path.contains("://") ? Uri.parse(path) : fileUri(new File(path));
        }
        File file = new File(activity.getCacheDir(), "umeng_share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image.getData());
        }
        return fileUri(file);
    }

    private Uri fileUri(File file) {
        String authority = PlatformConfig.FILE_PROVIDERS.get(platform);
        return authority != null ? FileProvider.getUriForFile(activity, authority, file) : Uri.fromFile(file);
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }
}
