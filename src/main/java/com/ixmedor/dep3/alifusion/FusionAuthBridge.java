/*
 * Static bridge around one fusion-auth SDK session (AlicomFusionBusiness) that forwards the
 * session's callbacks to a single IAliFusionListener. init tears down any previous session and
 * stores the listener and context. It then creates a new session, initializes it with the app key
 * and token, and installs the callback. The scene and token methods act on that session and do
 * nothing while none exists. All state is static and shared by every caller, including the flags
 * read by isAuthSuccess and isVerifySuccess. Token refresh is a blocking handshake:
 * onSDKTokenUpdate waits on a latch until onUpdateToken is called with the new token.
 */
package com.ixmedor.dep3.alifusion;

import android.content.Context;
import android.util.Log;

import com.alicom.fusion.auth.AlicomFusionAuthCallBack;
import com.alicom.fusion.auth.AlicomFusionBusiness;
import com.alicom.fusion.auth.HalfWayVerifyResult;
import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;

import java.util.concurrent.CountDownLatch;

public class FusionAuthBridge {
    private static final String TAG = "FusionAuthBridge";

    /**
     * Set true by onSDKTokenAuthSuccess, set false by onSDKTokenAuthFailure, and reset by destroy.
     */
    private static boolean _authSuccess = false;
    /**
     * Set only by onVerifySuccess and cleared only by destroy, so it stays true through later
     * scenes until destroy runs.
     */
    private static boolean _verifySuccess = false;
    /**
     * Hand-off slot for a refreshed token: onUpdateToken writes it, and the thread blocked in
     * onSDKTokenUpdate reads it once the latch opens.
     */
    private static String _updateTokenStr;
    private  static CountDownLatch _updateLatch;

    private static Context _context;
    private static AlicomFusionBusiness mAlicomFusionBusiness;
    private static IAliFusionListener mListener;

    public static String getCurrentScene() {
        if (mAlicomFusionBusiness != null) {
            return mAlicomFusionBusiness.getCurrentTemplateId();
        }
        return null;
    }

    public static void init(Context context, final String appKey, String authToken, IAliFusionListener listener) {
        // destroy runs first so the previous session and listener are released before they are
        // replaced; it also resets both success flags.
        destroy();
        mListener = listener;
        _context = context;
        mAlicomFusionBusiness = new AlicomFusionBusiness();
        // Must come after _context and the new session are assigned, because initWithToken reads
        // both.
        initWithToken(appKey, authToken);
    }

    /**
     * Stops the template the SDK reports as current before starting the requested one, so a new
     * scene replaces the old one instead of stacking on it. The start call passes null as its last
     * argument.
     */
    public static void startScene(String sceneCode) {
        if (mAlicomFusionBusiness != null) {
            String curTemplateId = getCurrentScene();
            if (curTemplateId != null) {
                stopScene(curTemplateId);
            }
            mAlicomFusionBusiness.startSceneWithTemplateId(_context, sceneCode, null);
        }
    }

    public static void continueScene(String sceneCode, boolean loadingEnable) {
        if (mAlicomFusionBusiness != null) {
            mAlicomFusionBusiness.continueSceneWithTemplateId(sceneCode, loadingEnable);
        }
    }

    public static void stopScene(String sceneCode) {
        if (mAlicomFusionBusiness != null) {
            mAlicomFusionBusiness.stopSceneWithTemplateId(sceneCode);
        }
    }


    /**
     * Pushes a token to the SDK unprompted, unlike onUpdateToken, which answers a pending
     * onSDKTokenUpdate request.
     */
    public static void updateToken(String token) {
        if (mAlicomFusionBusiness != null) {
            AlicomFusionAuthToken t1 = new AlicomFusionAuthToken();
            t1.setAuthToken(token);
            mAlicomFusionBusiness.updateToken(t1);
        }
    }

    private static void initWithToken(String appKey, String authToken) {
        if (mAlicomFusionBusiness == null) {
            Log.e(TAG, "FusionAuthBridge not initialized. Call init() first.");
            return;
        }

        AlicomFusionAuthToken authTokenObj = new AlicomFusionAuthToken();
        authTokenObj.setAuthToken(authToken);
        mAlicomFusionBusiness.initWithToken(_context, appKey, authTokenObj);
        mAlicomFusionBusiness.setAllPageOrientation(2);
        setAlicomFusionAuthCallBack();
    }

    private static void setAlicomFusionAuthCallBack() {

        // Handlers null-check mListener because it can be null: destroy clears it, and init stores
        // whatever listener it is given.
        AlicomFusionAuthCallBack alicomFusionAuthCallBack = new AlicomFusionAuthCallBack() {
            @Override
            public void onSDKTokenAuthSuccess() {
                Log.d(TAG, "AlicomFusionAuthCallBack---onSDKTokenAuthSuccess");
                _authSuccess = true;
                if (mListener != null) {
                    mListener.OnAuthSuccess();
                }
            }

            @Override
            public void onTemplateFinish(AlicomFusionEvent alicomFusionEvent) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onTemplateFinish  " + alicomFusionEvent.getErrorCode());
                if (mListener != null) {
                    mListener.OnSceneFinish();
                }
            }

            @Override
            public void onSDKTokenAuthFailure(AlicomFusionAuthToken alicomFusionAuthToken, AlicomFusionEvent alicomFusionAuthEvent) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onSDKTokenAuthFailure " + alicomFusionAuthEvent.getErrorCode() + "=>" + alicomFusionAuthEvent.getErrorMsg());
                _authSuccess = false;
                if(mListener!=null){
                    mListener.OnAuthFail();
                }
            }

            @Override
            public void onVerifyFailed(AlicomFusionEvent alicomFusionEvent, String s) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onVerifyFailed " + alicomFusionEvent.getErrorCode() + "   " + alicomFusionEvent.getErrorMsg());
                // A verification failure is not reported to the listener; instead the failed
                // template is continued with loading disabled.
                continueScene(alicomFusionEvent.templatedId, false);
            }

            @Override
            public void onVerifyInterrupt(AlicomFusionEvent alicomFusionEvent) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onVerifyInterrupt" + alicomFusionEvent.toString());
                if (mListener != null)
                    mListener.OnVerifyInterrupt();
            }

            @Override
            public void onVerifySuccess(String token, String scenecode, AlicomFusionEvent alicomFusionEvent) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onVerifySuccess  " + token);
                _verifySuccess = true;
                if (mListener != null)
                    mListener.OnVerifySuccess(token);
            }

            @Override
            public void onHalfWayVerifySuccess(String s, String s1, AlicomFusionEvent alicomFusionEvent, HalfWayVerifyResult halfWayVerifyResult) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onHalfWayVerifySuccess  " + s1);
                if (mListener != null) {
                    mListener.OnVerifySuccessHalfway(s1);
                }
            }

            @Override
            public AlicomFusionAuthToken onSDKTokenUpdate() {
                Log.d(TAG, "AlicomFusionAuthCallBack---onSDKTokenUpdate");

                // Block until onUpdateToken supplies the new token; the latch exists before the
                // listener is told, so an answer arriving at once is not lost.
                _updateLatch = new CountDownLatch(1);
                if (mListener != null) {
                    mListener.OnTokenNeedUpdate();
                }
                AlicomFusionAuthToken t = new AlicomFusionAuthToken();

                try {
                    // await has no timeout, so this thread stays blocked until onUpdateToken
                    // counts the latch down.
                    _updateLatch.await();
                    t.setAuthToken(_updateTokenStr);
                } catch (InterruptedException e) {
                    _updateLatch = null;
                }

                return t;
            }

            @Override
            public void onAuthEvent(AlicomFusionEvent alicomFusionAuthEvent) {
                Log.d(TAG, "AlicomFusionAuthCallBack---onAuthEvent" + alicomFusionAuthEvent.toString());
            }
            @Override
            public String onGetPhoneNumberForVerification(String s,AlicomFusionEvent alicomFusionAuthEvent)
            {
                Log.d(TAG, "AlicomFusionAuthCallBack---onGetPhoneNumberForVerification");
                // With no listener, an empty string is returned as the phone number.
                return  mListener!=null?mListener.OnGetPhoneNumber():"";
            }
        };
        mAlicomFusionBusiness.setAlicomFusionAuthCallBack(alicomFusionAuthCallBack);
    }

    public static boolean isAuthSuccess() {
        return _authSuccess;
    }

    public static boolean isVerifySuccess() {
        return _verifySuccess;
    }

    /**
     * Clears the flags and the listener and destroys the SDK session; _context, any pending latch
     * and the stored token are left as they are.
     */
    public static void destroy() {
        _authSuccess = false;
        _verifySuccess = false;
        mListener = null;
        if (mAlicomFusionBusiness != null) {
            mAlicomFusionBusiness.destory();
            mAlicomFusionBusiness = null;
        }
    }

    public static void onUpdateToken(String token) {
        // The token is stored before countDown, so the released thread reads the new value. If no
        // latch is pending, the token is only stored, and a later request still waits for a fresh
        // call.
        _updateTokenStr = token;
        if (_updateLatch != null) {
            _updateLatch.countDown();
        }
    }
}
