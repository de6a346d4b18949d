/*
 * Contract an application proxy implements to receive the host Application's callbacks. Each
 * method mirrors the Application callback of the same name; attachBaseContext and onCreate are
 * also given the Application itself.
 */
package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy of a plug-in or of the game, named in the application meta-data
 * (ZEUS_APPLICATION_PROXY_NAME, ZEUS_GAME_APPLICATION) and created by ApplicationProxy with its
 * public no-argument constructor. It receives the application's callbacks after the SDK's own
 * handling.
 */
public interface IZeusApplication {

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application);

    void onProxyTrimMemory(int level);

    void onProxyLowMemory();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
