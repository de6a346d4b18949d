/*
 * Restores the delayed-initialization config from the local cache. It parses the cached JSON with
 * InitDelayManager.parseConfig and installs the result as the manager's static config. An empty
 * cache entry or an invalid config leaves the current config unchanged.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class InitDelayCacheLoader implements  Runnable {

    /**
     * 从缓存读取延迟初始化配置
     */
    @Override
    public void run() {
        String result = ZeusCache.getInstance().getString("zeus_init_delay_config_cache");
        if(!TextUtils.isEmpty(result)){
            LogUtils.d(InitDelayManager.TAG, (new StringBuilder()).append("[load init delay config from cache] ").append(result).toString());
            // The cached text is the raw server reply that InitDelayConfigCallback saved after a
            // successful parse.
            InitDelayConfig delayConfig = InitDelayManager.parseConfig(result);
            if(delayConfig != null){
                InitDelayManager.config = delayConfig ;
            }
        }
    }
}
