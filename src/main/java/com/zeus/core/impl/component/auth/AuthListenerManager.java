/*
 * Builds its registry once from the two tables of ServiceConfigParser. A single entry maps a key
 * to one class name, a multi entry to a list, and each class is created by reflection and
 * initialised before it is stored. Both maps are LinkedHashMaps, so creation, destroy and event
 * delivery follow config order, with single services before list members. destroy empties both
 * maps, so a later init can build them again.
 */
package com.zeus.core.impl.component.auth;

import android.content.Context;

import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.PersonalizedCallback;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.service.ServiceConfigParser;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the pluggable services named in the asset zeus_service_config: creates and inits
 * them at start-up, hands them out by key, destroys them at exit and passes the login, privacy
 * agreement and personalized-switch events on to the services that implement the callbacks.
 */
public class AuthListenerManager {

    private static final String TAG = "com.zeus.core.impl.component.auth.AuthListenerManager";

    private static final AuthListenerManager INSTANCE = new AuthListenerManager();

    private final Map<String, IService> serviceMap = new LinkedHashMap<>();
    private final Map<String, List<IService>> serviceListMap = new LinkedHashMap<>();

    private AuthListenerManager() {
    }

    public static AuthListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Either map holding anything means init has run, so a repeat call returns. Only if both
        // maps stayed empty does a later call parse again.
        if (!serviceMap.isEmpty() || !serviceListMap.isEmpty()) {
            return;
        }
        ServiceConfigParser.parseServiceConfig(context);
        for (Map.Entry<String, String> entry : ServiceConfigParser.getSingleValues().entrySet()) {
            IService service = createService(context, entry.getValue());
            if (service != null) {
                serviceMap.put(entry.getKey(), service);
            }
        }
        for (Map.Entry<String, List<String>> entry : ServiceConfigParser.getMultiValues().entrySet()) {
            List<IService> services = new ArrayList<>();
            for (String className : entry.getValue()) {
                IService service = createService(context, className);
                if (service != null) {
                    services.add(service);
                }
            }
            // A multi key is stored even when none of its classes could be created, so getServices
            // gives an empty list for it, not null.
            serviceListMap.put(entry.getKey(), services);
        }
        LogUtils.d(TAG, "[init] services=" + serviceMap.keySet() + ",lists=" + serviceListMap.keySet());
    }

    /**
     * A class that is missing, cannot be created or is no IService is logged and skipped.
     */
    private IService createService(Context context, String className) {
        try {
            // newInstance needs an accessible no-argument constructor. The name is trimmed, so
            // spaces around it in the config do no harm.
            Object object = Class.forName(className.trim()).newInstance();
            if (!(object instanceof IService)) {
                LogUtils.e(TAG, "[create service] not an IService: " + className);
                return null;
            }
            IService service = (IService) object;
            // init runs before the service is returned for storing. If init throws, the catch
            // below drops the service.
            service.init(context);
            LogUtils.d(TAG, "[create service] " + className);
            return service;
        } catch (Throwable e) {
            LogUtils.e(TAG, "[create service] failed: " + className, e);
            return null;
        }
    }

    public synchronized void destroy() {
        // Each destroy is wrapped on its own, so one failing service does not stop the rest.
        // allServices ensures a shared instance is destroyed once.
        for (IService service : allServices()) {
            try {
                service.destroy();
            } catch (Throwable e) {
                LogUtils.e(TAG, "[destroy service] " + service, e);
            }
        }
        serviceMap.clear();
        serviceListMap.clear();
    }

    public synchronized IService getService(String key) {
        return serviceMap.get(key);
    }

    public synchronized List<IService> getServices(String key) {
        // Unlike the map getters, this returns the stored list itself, or null for a key the
        // config did not name.
        return serviceListMap.get(key);
    }

    public synchronized Map<String, IService> getServiceMap() {
        // A shallow copy: the map can be iterated while the registry changes, but the services in
        // it are the same instances.
        return new LinkedHashMap<>(serviceMap);
    }

    public synchronized Map<String, List<IService>> getServiceListMap() {
        return new LinkedHashMap<>(serviceListMap);
    }

    /**
     * Every service once, even when it is held under several keys.
     */
    private synchronized List<IService> allServices() {
        List<IService> all = new ArrayList<>();
        for (IService service : serviceMap.values()) {
            if (!all.contains(service)) {
                all.add(service);
            }
        }
        for (List<IService> services : serviceListMap.values()) {
            for (IService service : services) {
                if (!all.contains(service)) {
                    all.add(service);
                }
            }
        }
        return all;
    }

    public void onAuthSuccess() {
        // allServices returns a fresh list built under the lock, so the services are called
        // without the lock held.
        for (IService service : allServices()) {
            if (service instanceof AuthCallback) {
                ((AuthCallback) service).onAuthSuccess();
            }
        }
    }

    public void onPrivacyPolicyAgree() {
        for (IService service : allServices()) {
            if (service instanceof PrivatePolicyCallback) {
                ((PrivatePolicyCallback) service).onPrivacyPolicyAgree();
            }
        }
    }

    public void personalizedSwitch(boolean open) {
        for (IService service : allServices()) {
            if (service instanceof PersonalizedCallback) {
                ((PersonalizedCallback) service).personalizedSwitch(open);
            }
        }
    }
}
