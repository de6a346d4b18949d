// Stand-in for Umeng's Meizu push receiver (org.android.agoo.mezu.MeizuPushReceiver); not the real SDK.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs the action; the real receiver handles Meizu push messages.
        Log.d("MeizuPushReceiver", "onReceive " + intent.getAction());
    }
}
