/*
 * Shares text, an image or a web link through Umeng to QQ, WeChat and, when configured, Sina
 * Weibo, and reports the outcome to Unity. InitShare must run first to register platform keys and
 * the FileProvider authority. Each public Share method stores its content in fields and opens a
 * share board. When the user taps a platform, boardListener checks that its app is installed and
 * sends the stored content. shareListener then shows a toast and sends ShareDone to Unity.
 */
package com.ixmedor.dep3.umeng;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.unity3d.player.UnityPlayer;

public class UmengShare {

    private String TAG = "Umeng";

    private enum ShareType
    {
        Text,
        Image,
        URL,
    }

    /**
     * Content waits in these fields between the Share call and the board click, because the click
     * handler reads them only when a platform is picked. A second Share call before that click
     * replaces what gets sent.
     */
    private UMImage shareImage;
    private ShareType shareType;
    private UMWeb shareWeb;
    /**
     * Set only by InitShare when Weibo credentials are given, and never cleared again; it decides
     * whether Share lists Sina Weibo on the board.
     */
    private boolean hasWeibo = false;
    /**
     * Sent as the text beside URL and image shares. The title given to ShareWeb goes into the web
     * card instead, so this field keeps its value.
     */
    private String title = "Badminton";
    private String shareText = "share";


    /**
     * Only opens the platform board; the actual send happens in boardListener once a platform is
     * tapped.
     */
    private void Share() {
        if (hasWeibo) {
            new ShareAction(getActivity())
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                    .setShareboardclickCallback(boardListener)
                    .open();
        } else {
            new ShareAction(getActivity())
                    .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                    .setShareboardclickCallback(boardListener)
                    .open();
        }
    }

    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            Log.d(TAG, "share: " + snsPlatform.mKeyword + "   " + share_media);
            // An app that is not installed gets a toast and no ShareAction, so shareListener and
            // the Unity ShareDone message are never reached in that case.
            if (IsPlatformInstall(share_media)) {
                switch (shareType)
                {
                    case URL: {
                        new ShareAction(getActivity()).withText(title)
                                .setPlatform(share_media)
                                .withMedia(shareWeb)
                                .setCallback(shareListener).share();
                        break;
                    }
                    case Text:
                        new ShareAction(getActivity()).withText(shareText)
                                .setPlatform(share_media)
                                .setCallback(shareListener).share();
                        break;
                    case Image: {
                        new ShareAction(getActivity()).withText(title)
                                .setPlatform(share_media)
                                .withMedia(shareImage)
                                .setCallback(shareListener).share();
                        break;
                    }
                }
            }
            else
            {
                Toast.makeText(getActivity(), "can not find this platform", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Every outcome except onStart shows a short Chinese toast for success, failure with its
     * message, or cancel. It also sends ShareDone to the UmengInspectorManager Unity object with
     * Success, the error message or Cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
            UnityPlayer.UnitySendMessage("UmengInspectorManager", "ShareDone", "Success");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(), "失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            UnityPlayer.UnitySendMessage("UmengInspectorManager", "ShareDone", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "取消", Toast.LENGTH_LONG).show();
            UnityPlayer.UnitySendMessage("UmengInspectorManager", "ShareDone", "Cancel");
        }
    };

    private Activity getActivity() {
        return CustomUnityPlayerActivity.getActivity();
    }

    private ApplicationInfo getAppInfo() {
        return CustomUnityPlayerActivity.getAppInfo();
    }

    /**
     * All three platforms share one FileProvider authority derived from the package name; for
     * example, package a.b gives a.b.fileprovider.
     */
    public void InitShare(String qqKey, String qqSecret, String wxAppId, String wxSecret, String weiboKey, String weiboSecret, String weiboRedirectURL)
    {
        String packageName = getAppInfo().packageName;
        String authority = packageName + ".fileprovider";
        Log.d(TAG, "Get provider in gradle = " + authority);
        //设置微信key
        PlatformConfig.setWeixin(wxAppId, wxSecret);
        PlatformConfig.setWXFileProvider(authority);

        Tencent.setIsPermissionGranted(true);
        PlatformConfig.setQQZone(qqKey, qqSecret);
        PlatformConfig.setQQFileProvider(authority);

        // Weibo is enabled only when both key and secret are non-null and non-empty; the redirect
        // URL is passed through without checks.
        if (weiboKey != null && !weiboKey.isEmpty() &&
            weiboSecret != null && !weiboSecret.isEmpty()) {
            hasWeibo = true;
            PlatformConfig.setSinaWeibo(weiboKey, weiboSecret, weiboRedirectURL);
            PlatformConfig.setSinaFileProvider(authority);
        }
    }

    public boolean IsPlatformInstall(SHARE_MEDIA platform)
    {
        return UMShareAPI.get(getActivity()).isInstall(getActivity(), platform);
    }

    /**
     * The two overloads build the image from raw bytes or from a path string, then both open the
     * board.
     */
    public void ShareImage(byte[] imageData) {
        shareType = ShareType.Image;
        shareImage = new UMImage(getActivity(), imageData);
        Share();
    }

    public void ShareImage(String path) {
        shareType = ShareType.Image;
        shareImage = new UMImage(getActivity(), path);
        Share();
    }

    public void ShareText(String content) {
        shareType = ShareType.Text;
        shareText = content;
        Share();
    }

    /**
     * The title parameter shadows the field, so it only titles the web card, while the text sent
     * beside the card stays the field's value.
     */
    public void ShareWeb(String title, String description, String weblink) {
        shareType = ShareType.URL;
        shareWeb = new UMWeb(weblink);
        //标题
        shareWeb.setTitle(title);
        //描述
        shareWeb.setDescription(description);
        Share();
    }
}
