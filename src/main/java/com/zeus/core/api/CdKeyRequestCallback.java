/*
 * Adapts the network callback used by CdKeyManager to the game's listener, passing the same values
 * through unchanged.
 */
package com.zeus.core.api;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.base.net.RequestCallback;

/**
 * Passes the result of ZeusPlatform.useCdKey to the game's listener: the redeemed product id, or
 * the failure.
 */
class CdKeyRequestCallback implements RequestCallback {

    final OnUseCdKeyListener listener;

    CdKeyRequestCallback(OnUseCdKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String productId) {
        // With a null game listener the result is dropped without notice, on success and on
        // failure alike.
        if (listener != null) {
            listener.onSuccess(productId);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
