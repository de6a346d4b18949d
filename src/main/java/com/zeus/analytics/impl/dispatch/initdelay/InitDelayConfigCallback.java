/*
 * Handles the server reply for the delayed-initialization config. It marks the config as loaded,
 * and when the body parses into a valid config it installs that config and caches the raw text for
 * InitDelayCacheLoader. Failures are only logged.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/**
 * 加载延迟初始化配置的回调
 */
class InitDelayConfigCallback implements RequestCallback {

    InitDelayConfigCallback(){
    }

    @Override
    public void onSuccess(String s) {
        LogUtils.d(InitDelayManager.TAG, (new StringBuilder()).append("[load init delay config success] ").append(s).toString());
        // Set even when the body is empty or invalid, which stops loadConfigFromServer from
        // sending another request.
        InitDelayManager.configLoaded = true;
        if(!TextUtils.isEmpty(s)){
            InitDelayConfig delayConfig = InitDelayManager.parseConfig(s);
            if(delayConfig != null){
                InitDelayManager.config = delayConfig;
                // Only a body that parsed is cached, so the cache holds text that parseConfig has
                // accepted.
                ZeusCache.getInstance().saveString("zeus_init_delay_config_cache", s);
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.w(InitDelayManager.TAG, (new StringBuilder()).append("[load init delay config failed] code="+i+",msg="+s).toString());
    }
}
