// Stand-in for the GB union SDK's init callback com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
// not the real SDK.
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
