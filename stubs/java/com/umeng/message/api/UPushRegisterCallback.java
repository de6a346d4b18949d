// Stand-in for Umeng push's com.umeng.message.api.UPushRegisterCallback; not the real SDK.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
