// Stand-in for the GDT conversion SDK's com.qq.gdt.action.GDTAction; not the real SDK. It keeps the actions it
// is given in memory (nothing is sent) and drops them until init has run.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static final List<String> ACTIONS = new ArrayList<>();
    private static String userActionSetId;

    /**
     * The context and secretKey are ignored here; only the id is kept, and it gates logging.
     */
    public static synchronized void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static synchronized void logAction(String actionType, JSONObject params) {
        if (userActionSetId == null) {
            Log.w(TAG, "logAction before init: " + actionType);
            return;
        }
        String line = actionType + (params != null ? " " + params : "");
        Log.d(TAG, "logAction: " + line);
        ACTIONS.add(line);
    }

    /**
     * The actions logged so far, "TYPE {json}" each.
     */
    public static synchronized List<String> getLoggedActions() {
        return new ArrayList<>(ACTIONS);
    }
}
