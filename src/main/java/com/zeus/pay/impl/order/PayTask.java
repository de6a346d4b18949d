/*
 * Validates a game's pay request and, if it passes, forwards it to the PayManager's pay service.
 * The checks run in a fixed order and the first failure ends the run. First comes a stored
 * pay-disable switch (error 12003 plus a dialog), then the product, price, order and payload
 * fields (12004). A price security check follows after converting yuan to fen (12004), and last
 * the IndulgenceManager limit (12003). A game_call_pay analytics event is sent before the
 * conversion. PayParams is changed in place: its unit and price are rewritten, and in debug or
 * test-pay mode the price is replaced by a small test amount.
 */
package com.zeus.pay.impl.order;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.common.debug.DebugSettings;
import com.zeus.core.impl.common.debug.test.TestPaySwitch;
import com.zeus.core.impl.module.session.SessionManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.PayDebugHelper;
import com.zeus.pay.impl.dialog.PayDisableDialog;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.security.PriceSecurityChecker;

class PayTask implements Runnable {

    final PayManager payManager;
    final PayParams payParams;
    final OnPayListener payListener;
    final Activity activity;

    PayTask(PayManager payManager, PayParams payParams, OnPayListener payListener, Activity activity) {
        this.payManager = payManager;
        this.payParams = payParams;
        this.payListener = payListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (payParams != null) {
            LogUtils.d(PayManager.tag, "[pay] " + payParams);
            // Payment is blocked only when the key exists and is true; an absent key lets payment
            // proceed.
            if (ZeusStorageManager.getInstance().containsKey("zeus_pay_switch_disable")
                    && ZeusStorageManager.getInstance().getBoolean("zeus_pay_switch_disable")) {
                String msg = "支付失败，不支持支付功能";
                PayDebugHelper.log(msg);
                if (payListener != null) {
                    payListener.onPayFailed(12003, msg);
                }
                // The dialog is created once and kept on the PayManager, and the isShowing check
                // stops a second show on repeated pay calls.
                if (payManager.payHelper == null) {
                    payManager.payHelper = new PayDisableDialog(activity);
                }
                if (!payManager.payHelper.isShowing()) {
                    payManager.payHelper.show();
                }
                return;
            }
            String msg;
            // Each check below logs through PayDebugHelper, calls onPayFailed(12004) only when a
            // listener exists, and returns, so a call reports at most one error.
            if (TextUtils.isEmpty(payParams.getProductId())) {
                msg = "msg=[支付参数错误，productId字段为空]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // Digits only: "1001" passes, while "A1" or "-1" fail; empty ids were already rejected
            // above.
            if (!payParams.getProductId().matches("[0-9]+")) {
                msg = "msg=[支付参数错误，productId字段非纯数字]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            if (TextUtils.isEmpty(payParams.getProductName())) {
                msg = "msg=[支付参数错误，productName字段为空]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // rejects names containing special characters
            if (payParams.getProductName().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:\\\uff09\\\uff08\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`\\\u00b7\\\u3001\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
                msg = "msg=[支付参数错误，productName字段包含特殊字符]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            if (TextUtils.isEmpty(payParams.getProductDesc())) {
                msg = "msg=[支付参数错误，productDesc字段为空]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // This uses the same character class as the name check. One listed character anywhere,
            // such as a space, comma, full stop or hyphen, rejects the whole description, so "Gold
            // Pack" fails because of its space.
            if (payParams.getProductDesc().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:\\\uff09\\\uff08\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`\\\u00b7\\\u3001\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
                msg = "msg=[支付参数错误，productDesc字段包含特殊字符]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // Zero and negative prices stop here, before any unit conversion.
            if (payParams.getPrice() <= 0) {
                msg = "msg=[支付参数错误，price字段必须大于0]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // orderId is optional, and an empty value skips this check and the length check. A
            // non-empty one must hold only letters, digits or underscores, as in "order_42".
            if (!TextUtils.isEmpty(payParams.getOrderId()) && !payParams.getOrderId().matches("[0-9a-zA-Z_]+")) {
                msg = "msg=[支付参数错误，orderId字段只可以包含数字、英文字母大小写和下划线]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // A 33-character id fails here; 32 is the longest accepted.
            if (!TextUtils.isEmpty(payParams.getOrderId()) && payParams.getOrderId().length() > 32) {
                msg = "msg=[支付参数错误，orderId字段长度不能超过32个字符]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            // developerPayload is optional too; when set, up to 64 characters of any content are
            // accepted.
            if (!TextUtils.isEmpty(payParams.getDeveloperPayload()) && payParams.getDeveloperPayload().length() > 64) {
                msg = "msg=[支付参数错误，developerPayload字段长度不能超过64个字符]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12004, msg);
                return;
            }
            PayEvent gamePayEvent = new PayEvent();
            gamePayEvent.setPayPlatform(payManager.getPayPlatform2());
            gamePayEvent.setPayEvent("game_call_pay");
            gamePayEvent.setPayScene(payParams.getPayScene());
            gamePayEvent.setProductCategory(payParams.getProductCategory());
            gamePayEvent.setProductId(payParams.getProductId());
            gamePayEvent.setProductName(payParams.getProductName());
            gamePayEvent.setProductDesc(payParams.getProductDesc());
            // The event price is read as fen for RMB_FEN and multiplied by 100 otherwise, so a
            // null unit counts as yuan, as in the conversion below: 6 yuan is logged as 600.
            gamePayEvent.setPrice(payParams.getUnit() == PayParams.UNIT.RMB_FEN ?
                    payParams.getPrice() : payParams.getPrice() * 100);
            gamePayEvent.setBuyNum(1);
            // Both the Zeus and game order ids carry the game's orderId at this point; the Zeus id
            // becomes an empty string instead of null when none was given.
            gamePayEvent.setZeusOrderId(!TextUtils.isEmpty(payParams.getOrderId()) ? payParams.getOrderId() : "");
            gamePayEvent.setGameOrderId(payParams.getOrderId());
            gamePayEvent.setChannelOrderId("");
            gamePayEvent.setExtraMessage(payParams.getDeveloperPayload());
            ChannelPayAnalytics.analytics(gamePayEvent);

            PayParams.UNIT currentUnit = payParams.getUnit();
            int currentPrice = payParams.getPrice();
            // A missing unit defaults to yuan, so callers that omit it must pass yuan amounts.
            if (currentUnit == null) {
                currentUnit = PayParams.UNIT.RMB_YUAN;
            }
            // The conversion happens once, in place: price 6 with RMB_YUAN becomes 600 with
            // RMB_FEN, and the security check, limit check and pay service all see fen from here
            // on.
            if (currentUnit == PayParams.UNIT.RMB_YUAN) {
                payParams.setUnit(PayParams.UNIT.RMB_FEN);
                payParams.setPrice(currentPrice * 100);
            }
            // Runs after the conversion and before any debug price override, so it checks the
            // game's real amount in fen.
            if (!PriceSecurityChecker.checkPrice(payParams)) {
                msg = "msg=[支付参数错误，支付异常]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener != null) {
                    payListener.onPayFailed(12004, msg);
                }
                return;
            }
            // The limit check takes yuan again: 600 fen is passed as 6.0.
            if (IndulgenceManager.checkPayAllowed(payParams.getPrice() / 100f)) {
                // Core test mode skips the pay service and reports success at once, with an order
                // that has no Zeus or channel id; the session pay amount is added only when a
                // listener is present.
                if (DebugSettings.isCoreTestMode()) {
                    if (payListener != null) {
                        PayOrderInfo payOrderInfo = new PayOrderInfo();
                        payOrderInfo.setOrderId(payParams.getOrderId());
                        payOrderInfo.setProductId(payParams.getProductId());
                        payOrderInfo.setProductName(payParams.getProductName());
                        payOrderInfo.setDeveloperPayload(payParams.getDeveloperPayload());
                        PayDebugHelper.log(payOrderInfo);
                        payListener.onPaySuccess(payOrderInfo);
                        // Adds the converted price in fen, for example 600 for a 6 yuan purchase.
                        SessionManager.addPayAmount(payParams.getPrice());
                    }
                    return;
                }
                if (payManager.payService != null) {
                    if (DebugSettings.isDebugMode() || TestPaySwitch.isEnabled()) {
                        // test price in fen, depending on the pay platform
                        int realPayAmount = 100;
                        // Worked choices: "taptap" gives 10 fen; "xiaomi", "iqiyi" or a name
                        // containing "qihoo" or "m4399" keeps 100; any other name, or an empty
                        // one, gives 1.
                        String payPlatform = payManager.getPayPlatform2();
                        if (!TextUtils.isEmpty(payPlatform)) {
                            if (payPlatform.equals("chaos")
                                    || payPlatform.equals("taptap")
                                    || payPlatform.equals("ysdk")) {
                                realPayAmount = 10;
                            } else if (!payPlatform.equals("iqiyi")
                                    && !payPlatform.contains("m4399")
                                    && !payPlatform.contains("qihoo")
                                    && !payPlatform.equals("xiaomi")) {
                                realPayAmount = 1;
                            }
                        } else {
                            realPayAmount = 1;
                        }
                        // This replaces the price only after the security and limit checks, so
                        // those checks never see the test amount.
                        payParams.setPrice(realPayAmount);
                    }
                    // From here the pay service gets the listener, and PayTask reports nothing
                    // further.
                    payManager.payService.pay(payParams, payListener);
                } else {
                    msg = "msg=[未找到支付插件，请联系技术]，PayParams=[" + payParams + "]";
                    PayDebugHelper.log(msg);
                    if (payListener == null) {
                        return;
                    }
                    payListener.onPayFailed(12003, msg);
                }
            } else {
                // Reached when IndulgenceManager refuses the amount; it uses 12003, the same code
                // as a missing pay service or the disable switch.
                msg = "msg=[支付失败，未成年人支付限制]，PayParams=[" + payParams + "]";
                PayDebugHelper.log(msg);
                if (payListener == null) {
                    return;
                }
                payListener.onPayFailed(12003, msg);
            }
        } else {
            // A null PayParams is reported with 12004, like the field errors.
            String msg = "msg=[支付失败，支付参数为空]，PayParams=[" + payParams + "]";
            PayDebugHelper.log(msg);
            if (payListener == null) {
                return;
            }
            payListener.onPayFailed(12004, msg);
        }
    }
}
