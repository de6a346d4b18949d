/*
 * Turns the platform response, a JSON array, into a list of strings for PayManager's platform
 * loader. An empty body gives -10001, an empty array or an unparsable body gives -10002, and
 * request failures pass through unchanged.
 */
package com.prirara.pay.request;

import android.text.TextUtils;

import com.prirara.pay.callback.ListCallback;
import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

final class PayPlatformCallback implements StringCallback {

    final ListCallback source;

    PayPlatformCallback(ListCallback source) {
        this.source = source;
    }

    @Override
    public void onSuccess(String data) {
        Logger.info(PayApi.TAG, "[loadPayPlatform onSuccess] " + data);
        if (!TextUtils.isEmpty(data)) {
            // The try also covers source.onSuccess, so an exception thrown there comes back to the
            // same callback as onFailed(-10002) with its message.
            try {
                // For example, ["p1","p2"] gives [p1, p2]; JSONArray.getString coerces non-string
                // entries, so the number 3 becomes "3".
                JSONArray jArr = new JSONArray(data);
                if (jArr.length() > 0) {
                    // 2 is only the starting capacity; the list grows for longer arrays.
                    ArrayList<String> res = new ArrayList<>(2);
                    for (int i = 0; i < jArr.length(); ++i) {
                        res.add(jArr.getString(i));
                    }

                    if (source != null) {
                        source.onSuccess(res);
                    }
                } else {
                    if (source != null) {
                        source.onFailed(-10002, "[response data is null] ");
                    }
                }
            } catch (Exception e) {
                Logger.info(PayApi.TAG, "JSONException", e);
                if (source != null) {
                    source.onFailed(-10002, e.getMessage());
                }
            }
        } else {
            if (source != null) {
                source.onFailed(-10001, "[load pay platform data is null] ");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (source != null) {
            source.onFailed(code, msg);
        }
    }

}
