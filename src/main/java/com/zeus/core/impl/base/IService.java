/*
 * AuthListenerManager calls init before it registers the instance, and calls destroy once per
 * instance even when the service is held under several keys.
 */
package com.zeus.core.impl.base;

import android.content.Context;

/**
 * A pluggable service named in the asset zeus_service_config. AuthListenerManager creates it with
 * its no-argument constructor, calls init once at start-up and destroy when the SDK exits.
 */
public interface IService {

    void init(Context context);

    void destroy();
}
