// Stand-in for the GB union SDK's entry com.bytedance.ttgame.tob.common.host.api.GBCommonSDK; not the real SDK.
// There is no ByteDance account or pay service here: init succeeds, every login fails (no account service), logout
// fails while nobody is logged in, and every payment answers unpaid. Answers come on the main thread.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

public class GBCommonSDK {
    /**
     * Both application hooks only log in this stub and prepare nothing, so none of the login or
     * pay calls depend on them having run.
     */
    private static final String TAG = "GBCommonSDK";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean inited;

    private static final IUnionService UNION = new IUnionService() {
        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
            HANDLER.post(() -> callback.onFailed(inited
                    ? new UserInfoResult(-2, "no account service")
                    : new UserInfoResult(-1, "sdk not initialized")));
        }

        @Override
        public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
            HANDLER.post(() -> callback.onFailed(new UserInfoResult(-3, "not logged in")));
        }

        @Override
        public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
            Log.d(TAG, "pay " + payInfo.getCpOrderId() + " " + payInfo.getAmountInCent());
            HANDLER.post(() -> callback.onFailed(inited
                    ? new PayResult(-2, "unpaid", payInfo.getCpOrderId())
                    : new PayResult(-1, "sdk not initialized", payInfo.getCpOrderId())));
        }
    };

    public static void attachBaseContext(Context context) {
        Log.d(TAG, "attachBaseContext " + context.getPackageName());
    }

    public static void onCreate(Context context) {
        Log.d(TAG, "onCreate " + context.getPackageName());
    }

    public static void init(Activity activity, InitCallback callback) {
        if (activity == null) {
            HANDLER.post(() -> callback.onFailed(-1, "activity is null"));
            return;
        }
        inited = true;
        HANDLER.post(callback::onSuccess);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == IUnionService.class ? (T) UNION : null;
    }
}
