// Stand-in for Umeng's deep link resolver com.umeng.umlink.MobclickLink; not the real SDK. There is no link
// service: a link is resolved from the URI itself (its path and its query parameters), and an install matches
// no link click, so its parameters come back empty.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null) {
            listener.onError("uri is null");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        String path = uri.getPath();
        listener.onLink(path != null ? path : "", params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onInstall(new HashMap<>(), Uri.EMPTY);
    }
}
