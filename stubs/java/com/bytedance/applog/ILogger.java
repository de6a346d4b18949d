// Stand-in for ByteDance AppLog's logger hook com.bytedance.applog.ILogger; not the real SDK.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
