// Stand-in for Alibaba fusion auth's com.alicom.fusion.auth.AlicomFusionBusiness; not the real SDK. There is no
// Alibaba token service or carrier gateway here: token authentication is always refused (onSDKTokenAuthFailure),
// so a scene started without authentication ends at once with onTemplateFinish. Answers come on a worker thread,
// as the SDK's do.
package com.alicom.fusion.auth;

import android.content.Context;
import android.util.Log;

import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlicomFusionBusiness {
    private static final String TAG = "AlicomFusionBusiness";
    static final String CODE_TOKEN_REFUSED = "600010";
    static final String CODE_NOT_AUTHENTICATED = "600011";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AlicomFusionAuthCallBack callBack;
    private AlicomFusionAuthToken token;
    private String currentTemplateId;
    private int pageOrientation;
    private boolean authenticated;
    private boolean authPending;

    public void initWithToken(Context context, String appKey, AlicomFusionAuthToken authToken) {
        token = authToken;
        Log.d(TAG, "initWithToken " + appKey);
        authenticate();
    }

    public void updateToken(AlicomFusionAuthToken authToken) {
        token = authToken;
        authenticate();
    }

    public void setAllPageOrientation(int orientation) {
        pageOrientation = orientation;
    }

    public synchronized void setAlicomFusionAuthCallBack(AlicomFusionAuthCallBack callBack) {
        this.callBack = callBack;
        answerAuth();
    }

    public String getCurrentTemplateId() {
        return currentTemplateId;
    }

    public void startSceneWithTemplateId(Context context, String templateId, AlicomFusionAuthUICallBack uiCallBack) {
        currentTemplateId = templateId;
        Log.d(TAG, "start " + templateId + " orientation=" + pageOrientation);
        worker.execute(() -> {
            if (!authenticated && callBack != null) {
                currentTemplateId = null;
                callBack.onTemplateFinish(new AlicomFusionEvent(templateId, CODE_NOT_AUTHENTICATED, "sdk token not authenticated"));
            }
        });
    }

    public void continueSceneWithTemplateId(String templateId, boolean loadingEnable) {
        if (templateId == null || !templateId.equals(currentTemplateId)) {
            return;
        }
        startSceneWithTemplateId(null, templateId, null);
    }

    public void stopSceneWithTemplateId(String templateId) {
        if (templateId != null && templateId.equals(currentTemplateId)) {
            currentTemplateId = null;
        }
    }

    public void destory() {
        callBack = null;
        currentTemplateId = null;
        worker.shutdown();
    }

    /** The token service is not reachable here, so every token is refused (once a callback is there to hear it). */
    private synchronized void authenticate() {
        authenticated = false;
        authPending = true;
        answerAuth();
    }

    private void answerAuth() {
        if (!authPending || callBack == null) {
            return;
        }
        authPending = false;
        final AlicomFusionAuthToken refused = token;
        final AlicomFusionAuthCallBack cb = callBack;
        worker.execute(() -> cb.onSDKTokenAuthFailure(refused, new AlicomFusionEvent(currentTemplateId, CODE_TOKEN_REFUSED,
                "token service unavailable")));
    }
}
