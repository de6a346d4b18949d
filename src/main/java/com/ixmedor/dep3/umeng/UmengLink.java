/*
 * Handles deep links and install attribution. HandleLink passes a URI to the link SDK, Init asks
 * for the parameters that came with the install, and one shared listener turns each result into
 * messages for the Unity object UmengInspectorManager. A preference flag records that install
 * parameters were received, so Init stops asking once the flag is set.
 */
package com.ixmedor.dep3.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class UmengLink {
    private String TAG = "Umeng";
    private String InspectorStr = "UmengInspectorManager";

    private Activity getActivity() {
        return CustomUnityPlayerActivity.getActivity();
    }

    private ApplicationInfo getAppInfo()
    {
        return CustomUnityPlayerActivity.getAppInfo();
    }
    public void HandleLink(Uri paramUri) {
        // A null URI is ignored.
        if (paramUri != null) {
            MobclickLink.handleUMLinkURI(getActivity(), paramUri, umlinkAdapter);
        }
    }

    /**
     * Until install parameters have been received once, the launch URI is passed to the SDK 2
     * seconds later and the install parameters are asked for; the Handler is bound to the calling
     * thread's looper.
     */
    public void Init() {
        SharedPreferences sp = getActivity().getSharedPreferences("MY_PREFERENCE",
                Context.MODE_PRIVATE);
        // The flag persists across launches in the private preference file; once onInstall has set
        // it, Init does nothing.
        boolean hasGet = sp.getBoolean("key_Has_Get_InstallParams", false);
        //未获取到过参数走这个
        if (!hasGet) {
            //在应用处于未启动的情况下获取参数
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //从启动intent里取到uri传给sdk
                    Uri uri = getActivity().getIntent().getData();
                    HandleLink(uri);
                    MobclickLink.getInstallParams(getActivity(), umlinkAdapter);
                }
            }, 2000);

        }
    }

    /**
     * Initialised together with the instance, so it exists before Init or HandleLink can use it.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            // When both are empty, a fixed no-match message is sent. Otherwise a URI and a
            // parameter map each send their own GetInstallParams message, so with both present two
            // messages go out, the URI one prefixed with "url = ".
            if (params.isEmpty() && uri.toString().isEmpty()) {
                Log.d(TAG, "没有匹配到新装参数");
                String name = "没有匹配到新装参数";
                UnityPlayer.UnitySendMessage(InspectorStr, "GetInstallParams", name);
            } else {
                if (!uri.toString().isEmpty()) {
                    Log.d(TAG, "onInstall " + uri.toString());
                    // The install URI is also handed to handleUMLinkURI with this same listener,
                    // like an ordinary link.
                    MobclickLink.handleUMLinkURI(getActivity(), uri, umlinkAdapter);
                    String url = "url = " + uri.toString();
                    UnityPlayer.UnitySendMessage(InspectorStr, "GetInstallParams", url);
                }
                if (!params.isEmpty()) {
                    String toString = params.toString();
                    Log.d(TAG, "onInstall " + toString);
                    UnityPlayer.UnitySendMessage(InspectorStr, "GetInstallParams", toString);
                }
            }
            //安装（首次点击）这里需要保存一个标记 表明是否获取过安装参数
            SharedPreferences sp = getActivity().getSharedPreferences("MY_PREFERENCE",
                    Context.MODE_PRIVATE);
            // The flag is written in every case, including no match, so Init will not ask again.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("key_Has_Get_InstallParams", true);
            //调用editor.commit()写入到xml文件需要写入IO，可能会造成阻塞
            editor.commit();

        }

        @Override
        public void onLink(String path, HashMap<String, String> params) {
            // A non-empty path and non-empty params each produce a GetLinkPath message, the path
            // prefixed with "path = "; when both are empty nothing is sent.
            if (!path.isEmpty()) {
                Log.d(TAG, "onLink " + path);
                String url = "path = " + path;
                UnityPlayer.UnitySendMessage(InspectorStr, "GetLinkPath", url);
            }
            if (!params.isEmpty()) {
                String toString = params.toString();
                Log.d(TAG, "onLink " + toString);
                UnityPlayer.UnitySendMessage(InspectorStr, "GetLinkPath", toString);
            }
        }

        @Override
        public void onError(String msg) {
            // Errors are only logged, and Unity receives nothing.
            Log.d(TAG, "异常 " + msg);
        }
    };
}
