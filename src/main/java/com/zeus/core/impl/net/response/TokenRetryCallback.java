/*
 * Receives the result of a token refresh that RetryRequestCallback starts on a 401. On success it
 * writes the new token into the original header map and resends the same request once through the
 * shared net service, with the owner as callback. On any failure it reports the original 401 code
 * and message rather than the refresh error.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.base.net.RequestMethod;

class TokenRetryCallback implements RequestCallback {

    final HttpRequests.RetryRequestCallback owner;
    final int code;
    final String message;

    TokenRetryCallback(HttpRequests.RetryRequestCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(owner.url) && HttpRequests.netService != null && owner.headers != null) {
            // Marked before resending, so a second 401 goes straight to the caller.
            owner.retried = true;
            // The refresh result string is used directly as the token value.
            owner.headers.put("token", result);
            if (owner.method == RequestMethod.GET) {
                HttpRequests.netService.getRequest(owner.url, owner.headers, owner);
            } else if (owner.method == RequestMethod.POST) {
                HttpRequests.netService.postRequest(owner.url, owner.body, owner.headers, owner);
            }
        } else if (owner.callback != null) {
            owner.callback.onFailed(code, message);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (owner.callback != null) {
            // The refresh's own code and message are dropped in favour of the original ones.
            owner.callback.onFailed(this.code, this.message);
        }
    }
}
