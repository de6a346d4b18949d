/*
 * Base Application class for the game; it forwards each lifecycle and memory callback to
 * ApplicationProxy right after the framework's own handling.
 */
package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zeus.core.impl.lifecycle.ApplicationProxy;

/**
 * Base of the game's Application class: it starts the SDK and passes every application callback
 * on to ApplicationProxy, which forwards them to the IZeusApplication proxies.
 */
public class ZeusApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before ApplicationProxy or the proxies
        // use it. A game that overrides these methods must keep calling super.
        super.attachBaseContext(base);
        ApplicationProxy.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Forwarded after the base class onCreate, so the application context is usable when the
        // SDK and the proxies start.
        ApplicationProxy.onApplicationCreate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ApplicationProxy.dispatchTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApplicationProxy.dispatchLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ApplicationProxy.dispatchTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationProxy.dispatchConfigurationChanged(newConfig);
    }
}
