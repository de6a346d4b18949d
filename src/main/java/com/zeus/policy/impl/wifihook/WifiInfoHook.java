/*
 * Replaces the binder service held by the application's WifiManager with a dynamic proxy, so
 * getConnectionInfo returns a WifiInfo whose MAC address field is empty while every other call
 * goes to the saved original service. hook reads the private mService field by reflection, stores
 * it in originalService and installs the proxy. unhook puts the stored object back and clears both
 * the cached WifiInfo and originalService. The two static fields are shared by the handler and
 * both methods, so hook has to run before unhook can restore anything; all failures are only
 * printed.
 */
package com.zeus.policy.impl.wifihook;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zeus.log.api.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WifiInfoHook {
    private static final String TAG = "com.zeus.policy.impl.a.b.a";
    /**
     * Built once by the handler and returned to every later intercepted call until unhook clears
     * it.
     */
    private static WifiInfo cachedWifiInfo;
    /**
     * Kept so the proxy can forward calls and unhook can restore them; null means there is nothing
     * to restore.
     */
    private static Object originalService;

    /**
     * Intercepts the method whose name equals methodName; the match is by name alone, so any
     * overload with that name is intercepted too.
     */
    private static class HookInvocationHandler implements InvocationHandler {
        private final String methodName;
        private Object target;

        public HookInvocationHandler(final String methodName, final Object target) {
            this.methodName = methodName;
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            LogUtils.d(WifiInfoHook.TAG, "[hook method invoke] " + method.getName());
            if (this.methodName.equals(method.getName())) {
                if (cachedWifiInfo != null) {
                    return cachedWifiInfo;
                }

                // 返回 MAC 地址为空的 WifiInfo
                WifiInfo wifiInfo;
                // Stays null if WifiInfo cannot be created, and then null is returned to the
                // caller. If the instance is created but the field write fails, it is returned
                // without being cached, so the next call builds another.
                wifiInfo = null;
                try {
                    wifiInfo = (WifiInfo) WifiInfo.class.newInstance();
                    Field f = WifiInfo.class.getDeclaredField("mMacAddress");
                    f.setAccessible(true);
                    f.set(wifiInfo, "");
                    cachedWifiInfo = wifiInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.d(WifiInfoHook.TAG, "[hook method return] " + wifiInfo);
                return wifiInfo;
            }

            // Any other interface method runs on the original service with the same arguments.
            return method.invoke(this.target, args);
        }
    }

    public static void hook(Context context) {
        try {
            LogUtils.d(TAG, "[hook method start] getConnectionInfo");
            Context appContext = context.getApplicationContext();

            // 获取 WifiManager 的 mService 字段
            Field mServiceField = WifiManager.class.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

            // 保存原始 mService
            originalService = mServiceField.get(wifiManager);

            Class<?> iWifiManagerClass = Class.forName("android.net.wifi.IWifiManager");
            // The proxy implements only the IWifiManager interface, loaded by name, and the
            // handler gets the original service as its forwarding target.
            Object proxy = Proxy.newProxyInstance(iWifiManagerClass.getClassLoader(),
                    new Class[]{iWifiManagerClass},
                    new HookInvocationHandler("getConnectionInfo", originalService));

            // 设置 Proxy 替换原始 mService
            mServiceField.set(wifiManager, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unhook(Context context) {
        try {
            LogUtils.d(TAG, "[unhook method start] ");
            Context appContext = context.getApplicationContext();
            // The cache is cleared even when no service was saved, so a later hook builds a fresh
            // WifiInfo.
            cachedWifiInfo = null;

            if (originalService != null) {
                Field mServiceField = WifiManager.class.getDeclaredField("mService");
                mServiceField.setAccessible(true);
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                // 恢复原始 mService
                mServiceField.set(wifiManager, originalService);
            }
            originalService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
