// Stand-in for the Klevin SDK's com.tencent.klevin.base.report.AdReporter; not the real SDK. Events are
// logged and kept in memory, not sent.
package com.tencent.klevin.base.report;

import android.util.Log;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.ArrayList;
import java.util.List;

public class AdReporter {
    private static final String TAG = "AdReporter";
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void reportAdEvent(String module, String requestId, String event, int errorCode,
                                                  String errorMsg, String extra, int duration, String url,
                                                  String result, Sspservice.Position position, int action) {
        String line = module + ":" + event + " request=" + requestId + " pos=" + (position != null ? position.posId : 0)
                + " result=" + result;
        Log.d(TAG, line);
        EVENTS.add(line);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
