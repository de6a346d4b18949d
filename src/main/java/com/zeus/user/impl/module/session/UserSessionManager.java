/*
 * Marks a session as started when login succeeds, and starts the indulgence limits and the
 * floating button for it.
 */
package com.zeus.user.impl.module.session;

import com.zeus.account.impl.dialog.DragFloatButton;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;

/**
 * 用户会话：登录成功时开始，登出（取消认证）后结束
 */
public class UserSessionManager {

    private static final String TAG = "com.zeus.user.impl.module.session.UserSessionManager";

    /**
     * Set only by onLoggedIn and never cleared here. isLoggedIn also needs LoginManager.isAuthed,
     * so losing authentication ends the session without touching this flag.
     */
    private static boolean loggedIn;

    public static void onLoggedIn() {
        LogUtils.d(TAG, "[user session start] " + LoginManager.getUserId());
        loggedIn = true;
        // The play-time and pay limits follow the session from its start.
        IndulgenceManager.start();
        // The user center's floating button shows on the game activity from now on.
        ZeusSDK.getInstance().runOnMainThread(() -> DragFloatButton.setVisible(ZeusPlatform.getInstance().getActivity()));
    }

    public static boolean isLoggedIn() {
        return loggedIn && LoginManager.isAuthed();
    }
}
