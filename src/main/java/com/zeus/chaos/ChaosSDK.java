/*
 * Lazily created singleton that connects the Zeus pay and login interfaces to MagicSDK.
 * initChaosSDK runs only once: it reads WX_APP_ID from the SDK params and then replays any login
 * that was requested before init, so callers may call login early. pay copies the Zeus PayInfo
 * into a MagicSDK PayInfo field by field and passes a PayCallback. That callback turns the
 * MagicSDK success, cancel or failure into a listener call, and each callback also logs a pay
 * analytics event.
 */
package com.zeus.chaos;

import com.prirara.pay.api.MagicPayCallback;
import com.prirara.pay.api.MagicSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChaosSDK {

    private static final String PAY_PLATFORM = "chaos";

    private static final String TAG = ChaosSDK.class.getName();

    private static ChaosSDK sInstance;
    private static final Object LOCK = new Object();

    /**
     * Set by the first initChaosSDK call. It decides whether login runs now or waits, and it turns
     * later init calls into no-ops.
     */
    private boolean mInit;

    /**
     * mToLogin and mLoginListener hold a login that arrived before init; initChaosSDK clears the
     * flag and calls login again with the saved listener.
     */
    private boolean mToLogin;
    private OnChannelLoginListener mLoginListener;
    /**
     * Set once login runs after init. While it is true, further login calls only log a warning and
     * return.
     */
    private boolean mLogining;

    private String mWXAppId;

    private ChaosSDK() {

    }

    /**
     * Double-checked lazy creation: the first null test skips the lock on later calls, and the
     * second test inside LOCK stops two racing threads from each building an instance.
     */
    public static ChaosSDK getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ChaosSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 支付渠道名称
     */
    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    public void initChaosSDK() {
        if (mInit) {
            return;
        }
        // The flag must be set before the pending login is replayed below; otherwise that login
        // call would see mInit false and only defer again.
        mInit = true;
        LogUtils.i(TAG, "[" + getPayPlatform() + " plugin init] v4.0.7");
        parseSDKParams();

        DebugLogManager.log(LogType.PAY_PLAT, LogResult.OK, getPayPlatform() + "初始化成功");

        if (mToLogin) {
            // The flag is cleared before the call, so the replay runs once. Passing mLoginListener
            // back in leaves it unchanged, because login only replaces the stored listener with a
            // non-null argument.
            mToLogin = false;
            login(mLoginListener);
        }
    }

    private void parseSDKParams() {
        mWXAppId = ParamsUtils.getString("WX_APP_ID");
    }

    public void login(OnChannelLoginListener onLoginListener) {
        // A null listener keeps the previously stored one, so a later replay from init still has a
        // listener to notify.
        if (onLoginListener != null) {
            mLoginListener = onLoginListener;
        }
        if(!mInit){
            mToLogin = true;
            return;
        }
        if (mLogining) {
            LogUtils.w(TAG, "[正在登陆中，请勿重复调用登录] ");
            return;
        }
        mLogining = true;
    }

    /**
     * Builds the MagicSDK order from two sources: the app key, channel and notify URL come from
     * ZeusSDK, and the product fields, price and developer payload come from payInfo's params. The
     * Zeus order id goes to orderId and the game's own order id goes to devOrderId. payInfo and
     * its params must be non-null, or this throws before MagicSDK is reached.
     */
    public void pay(PayInfo payInfo, OnChannelPayListener onPayListener) {
        com.prirara.pay.api.model.PayInfo magicPayInfo = new com.prirara.pay.api.model.PayInfo();
        magicPayInfo.appKey = ZeusSDK.getInstance().getAppKey();
        magicPayInfo.channel = ZeusSDK.getInstance().getChannelName();
        magicPayInfo.orderId = payInfo.getZeusOrderId();
        magicPayInfo.devOrderId = payInfo.getPayParams().getOrderId();
        magicPayInfo.productId = payInfo.getPayParams().getProductId();
        magicPayInfo.productName = payInfo.getPayParams().getProductName();
        magicPayInfo.productDesc = payInfo.getPayParams().getProductDesc();
        magicPayInfo.price = payInfo.getPayParams().getPrice();
        magicPayInfo.extra = payInfo.getPayParams().getDeveloperPayload();
        magicPayInfo.notifyUrl = ZeusSDK.getInstance().getNotifyUrl();

        // The payment is launched on the current ZeusPlatform activity. The original payInfo and
        // listener travel with the callback, so results can be reported with the Zeus-side ids.
        MagicSDK.pay(ZeusPlatform.getInstance().getActivity(), magicPayInfo, new PayCallback(payInfo, onPayListener));
    }

    /**
     * A new callback is created for each pay call, so each order keeps its own PayInfo and
     * listener.
     */
    private static class PayCallback implements MagicPayCallback{

        private PayInfo mPayInfo;
        private OnChannelPayListener mOnPayListener;
        public PayCallback(PayInfo payInfo, OnChannelPayListener onPayListener){
            this.mPayInfo = payInfo;
            this.mOnPayListener = onPayListener;
        }

        @Override
        public void onSuccess(com.prirara.pay.api.model.PayInfo payInfo) {
            LogUtils.d(TAG, "[onSuccess] " + payInfo);
            if(mOnPayListener != null) {
                ChannelPayResult channelPayResult = new ChannelPayResult();
                // The result is filled from the PayInfo captured at pay time, not from the
                // MagicSDK object passed in, which is only logged.
                channelPayResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                channelPayResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                channelPayResult.setProductId(mPayInfo.getPayParams().getProductId());
                channelPayResult.setProductName(mPayInfo.getPayParams().getProductName());
                channelPayResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(channelPayResult);
                // The listener is dropped after the first result. A second callback for the same
                // order therefore reaches no listener, though the analytics call below still runs.
                mOnPayListener = null;
            }

            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_return_success", mPayInfo, null);
        }

        @Override
        public void onCancel(com.prirara.pay.api.model.PayInfo payInfo) {
            LogUtils.d(TAG, "[onCancel] " + payInfo);
            if(mOnPayListener != null) {
                mOnPayListener.onPayCancel();
                mOnPayListener = null;
            }

            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_cancel", mPayInfo, null);
        }

        @Override
        public void onFailed(com.prirara.pay.api.model.PayInfo payInfo, int i, String s) {
            LogUtils.d(TAG, "[onFailed] " + payInfo);
            // Stays null if building the JSON throws, and null is then passed to both the listener
            // and analytics. For example, code 3 and message "timeout" become
            // {"code":3,"msg":"timeout"}.
            String errMsgJson = null;
            try {
                JSONObject errObj = new JSONObject();
                errObj.put("code", i);
                errObj.put("msg", s);

                errMsgJson = errObj.toString();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            if (mOnPayListener != null) {
                // Every MagicSDK failure is reported with the fixed code 12003; the MagicSDK code
                // and message reach the listener only inside the JSON string.
                mOnPayListener.onPayFailed(12003, errMsgJson);
                mOnPayListener = null;
            }

            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", mPayInfo, errMsgJson);
        }
    }
}
