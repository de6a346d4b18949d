// Stand-in for ByteDance AppLog's instance type com.bytedance.applog.IAppLogInstance; not the real SDK.
package com.bytedance.applog;

public interface IAppLogInstance {
    /** The app id given to init, or null before init. */
    String getAppId();
}
