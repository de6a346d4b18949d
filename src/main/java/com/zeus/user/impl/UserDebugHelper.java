package com.zeus.user.impl;

import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录检测信息：登录失败的原因在调试面板的登录检测项中展示，确认后清空
 */
public class UserDebugHelper {

    private static final String TAG = "com.zeus.user.impl.UserDebugHelper";

    private static final List<String> loginCheckMessages = new ArrayList<>();

    /**
     * 记录一条登录检测信息
     */
    public static void recordDebugInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            synchronized (loginCheckMessages) {
                loginCheckMessages.add(info);
            }
        }
    }

    /**
     * 输出并记录登录失败信息
     */
    public static void log(String msg) {
        LogUtils.e(TAG, "[login check] " + msg);
        recordDebugInfo(msg);
    }

    public static List<String> getLoginCheckMessages() {
        synchronized (loginCheckMessages) {
            return new ArrayList<>(loginCheckMessages);
        }
    }

    /**
     * 调试面板确认后清空已查看的检测信息
     */
    public static void handleLoginCheckConfirm() {
        synchronized (loginCheckMessages) {
            loginCheckMessages.clear();
        }
    }
}
