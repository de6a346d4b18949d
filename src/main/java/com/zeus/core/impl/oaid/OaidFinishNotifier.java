/*
 * Delivers the OAID on the main thread to each registered service that implements
 * OnGetOaidCallback, searching both the single-service map and the service-list map of
 * AuthListenerManager.
 */
package com.zeus.core.impl.oaid;

import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnGetOaidCallback;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.Map;

class OaidFinishNotifier implements Runnable {

    final String oaid;

    OaidFinishNotifier(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void run() {
        // Only the first notifier to run delivers anything. The static flag turns every later one
        // into a no-op, such as a second result from the MDID listener or from the fallback fetch,
        // so listeners are called once with the value that came first.
        if (!OaidManager.oaidNotified) {
            OaidManager.oaidNotified = true;
            LogUtils.d(OaidManager.TAG, "[onGetOaidFinish] oaid=" + oaid);

            Map<String, IService> callbacks = AuthListenerManager.getInstance().getServiceMap();
            if (callbacks != null && callbacks.size() > 0) {
                for (Map.Entry<String, IService> entry : callbacks.entrySet()) {
                    IService service = entry.getValue();
                    if (service instanceof OnGetOaidCallback) {
                        ((OnGetOaidCallback) service).onGetOaidFinish(oaid);
                    }
                }
            }
            Map<String, List<IService>> callbackList = AuthListenerManager.getInstance().getServiceListMap();
            if (callbackList != null && callbackList.size() > 0) {
                for (Map.Entry<String, List<IService>> entry : callbackList.entrySet()) {
                    List<IService> services = entry.getValue();
                    if (services != null) {
                        // A service listed under several entries, or present in both maps, is
                        // called once per entry.
                        for (IService s : services) {
                            if (s instanceof OnGetOaidCallback) {
                                ((OnGetOaidCallback) s).onGetOaidFinish(oaid);
                            }
                        }
                    }
                }
            }
        }
    }
}
