// Stand-in for the GB union SDK's pay callback; not the real SDK.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
