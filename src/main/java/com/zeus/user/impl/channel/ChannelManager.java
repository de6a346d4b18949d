/*
 * Routes the SDK's channel calls to the user service that AuthListenerManager holds under
 * "user_service", or answers as if no channel existed. Every call looks the service up again
 * rather than caching it, so a service registered after startup is used at once. Feature questions
 * reduce to hasFeature. Account calls pass the listener to the service or fail it at once, and
 * notification calls are dropped when there is no service. Real-name certification and the login
 * state never go through the channel.
 */
package com.zeus.user.impl.channel;

import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelLogoutListener;
import com.zeus.user.impl.ifc.UserServiceAdapter;
import com.zeus.user.impl.module.session.UserSessionManager;

/**
 * 渠道用户服务的入口：服务由 AuthListenerManager 按服务配置 user_service 创建，
 * 没有配置渠道时按“无渠道”处理（不支持任何渠道功能，登录回调失败）。
 */
public class ChannelManager {

    private static final String TAG = "com.zeus.user.impl.channel.ChannelManager";

    private static final ChannelManager INSTANCE = new ChannelManager();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null both when nothing is registered and when the registered service is not a
     * UserServiceAdapter; every caller treats null as no channel.
     */
    private UserServiceAdapter getUserService() {
        IService service = AuthListenerManager.getInstance().getService("user_service");
        return service instanceof UserServiceAdapter ? (UserServiceAdapter) service : null;
    }

    /**
     * 是否加载了渠道用户服务
     */
    public boolean isLoaded() {
        return getUserService() != null;
    }

    /**
     * 渠道是否支持某个功能
     */
    public boolean hasFeature(String feature) {
        // False without a service, so every feature reports unsupported until a channel is loaded;
        // with one, the answer is the channel's own isSupportMethod.
        UserServiceAdapter service = getUserService();
        return service != null && service.isSupportMethod(feature);
    }

    public boolean isFeatureEnabled(String feature) {
        return hasFeature(feature);
    }

    public boolean isFunctionSupported(String function) {
        return hasFeature(function);
    }

    /**
     * Reads no metadata: the key is checked as a feature name, exactly like the two methods above.
     */
    public boolean getMetaBoolean(String key) {
        return hasFeature(key);
    }

    public boolean isRealNameEnabled() {
        return hasFeature("realNameCertification");
    }

    /**
     * Same question as isRealNameEnabled: both check the realNameCertification feature.
     */
    public boolean isNeedRealName() {
        return hasFeature("realNameCertification");
    }

    public boolean isLoggedIn() {
        return UserSessionManager.isLoggedIn();
    }

    public void login(OnChannelLoginListener listener) {
        UserServiceAdapter service = getUserService();
        LogUtils.d(TAG, "[channel login] " + service);
        // Without a service the listener fails synchronously with code -1 before this method
        // returns; a null listener gets nothing, and the log then prints null.
        if (service != null) {
            service.login(listener);
        } else if (listener != null) {
            listener.onLoginFailed(-1, "channel is not available");
        }
    }

    public void switchAccount(OnChannelLoginListener listener) {
        UserServiceAdapter service = getUserService();
        LogUtils.d(TAG, "[channel switchAccount] " + service);
        if (service != null) {
            service.switchAccount(listener);
        } else if (listener != null) {
            listener.onLoginFailed(-1, "channel is not available");
        }
    }

    public void logout(OnChannelLogoutListener listener) {
        UserServiceAdapter service = getUserService();
        LogUtils.d(TAG, "[channel logout] " + service);
        if (service != null) {
            service.logout(listener);
        } else if (listener != null) {
            listener.onLogoutFailed(-1, "channel is not available");
        }
    }

    /**
     * 渠道实名认证：由 SDK 自己的实名认证完成
     */
    public void startRealNameCertification(OnRealNameCertificationListener listener, boolean isLogin) {
        // The channel is not consulted; isLogin is passed unchanged to RealNameManager.
        RealNameManager.certify(listener, isLogin);
    }

    public void notifyExit(int code) {
        UserServiceAdapter service = getUserService();
        if (service != null) {
            service.notifyExit(code);
        }
    }

    public void gameComment() {
        UserServiceAdapter service = getUserService();
        if (service != null) {
            service.gameComment();
        }
    }

    public void gameUpdate() {
        UserServiceAdapter service = getUserService();
        if (service != null) {
            service.gameUpdate();
        }
    }
}
