/*
 * Shows a QR code for one order and waits for QrPayManager to confirm payment. onCreate validates
 * the extras and renders the code; initViews then sets up the exit, loading and success dialogs
 * and calls startPayCheck, whose QrPayResultListener finishes the page with 0, 0 on success.
 * queryPayStatus runs a separate query answered by QrPollCallback, which either shows the success
 * dialog or restarts the check. Every exit goes through QrPayManager.finishWithResult with a
 * result pair, and onDestroy resets polling.
 */
package com.prirara.pay.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.pay.dialog.ExitDialog;
import com.prirara.pay.dialog.LoadingDialog;
import com.prirara.pay.dialog.SuccessDialog;
import com.prirara.pay.flow.PayParams;
import com.prirara.pay.qr.encode.QrCodeEncoder;
import com.prirara.pay.qr.retry.QrPayManager;

public class MagicQRPayActivity extends Activity {
    // 支付参数
    PayParams payParams;
    /**
     * Its confirm button leaves with -1, -103 through QrCancelListener; its cancel button restarts
     * the check through QrRetryListener.
     */
    ExitDialog exitDialog;
    /**
     * Non-cancelable loading dialog shown during queryPayStatus and dismissed by QrPollCallback.
     */
    LoadingDialog checkDialog;
    /**
     * Non-cancelable success dialog; closing it finishes with 0, 0.
     */
    SuccessDialog resultDialog;

    Button finishButton;

    private Bitmap qrBitmap;

    /**
     * Cleared during a manual query so the back key cannot open the exit dialog; QrPollCallback
     * sets it again.
     */
    boolean backAllowed = true;

    class QrPayResultListener implements QrPayManager.PayResultCallback {
        @Override
        public void onSuccess(String extra) {
            // 0, 0 is the pair used for success here and in QrCloseListener.
            QrPayManager.finishWithResult(MagicQRPayActivity.this, payParams, 0, 0);
        }

        /**
         * Failures are ignored, so the page stays open on the QR code.
         */
        @Override
        public void onFailed(int code, String msg) {}
    }

    final void queryPayStatus() {
        // Shown only if not already visible, so repeated queries do not stack it.
        if (checkDialog != null && !checkDialog.isShowing()) {
            checkDialog.show();
        }
        // The finish button and back key stay locked until QrPollCallback answers.
        finishButton.setClickable(false);
        backAllowed = false;
        QrPayManager.queryPayResult(payParams.orderId, new QrPollCallback(this));
    }
    // 校验Intent及页面参数
    private boolean validateIntent(Intent intent) {
        if (intent != null) {
            payParams = intent.getParcelableExtra("extra_qr_pay_params");
            // Codes: -100 for no params (finishWithResult receives the null params), -101 for
            // empty QR content, -102 when no bitmap comes back. Each returns false, so onCreate
            // skips the layout.
            if (payParams == null) {
                QrPayManager.finishWithResult(this, payParams, -1, -100);
                return false;
            }
            String qrContent = intent.getStringExtra("extra_qr_pay_content");
            if (TextUtils.isEmpty(qrContent)) {
                QrPayManager.finishWithResult(this, payParams, -1, -101);
                return false;
            }
            // A 720 by 720 bitmap in opaque black on opaque white, built before any layout so a
            // failure can still finish cleanly.
            qrBitmap = QrCodeEncoder.createQrBitmap(qrContent,720,  720, "UTF-8", "L", "1", 0xff000000, 0xffffffff);
            if (qrBitmap == null) {
                QrPayManager.finishWithResult(this, payParams, -1, -102);
                return false;
            }
        }
        return true;
    }

    // 初始化界面
    private void initViews() {
        // 创建结果查询弹窗
        checkDialog = new LoadingDialog(this, getResources().getString(res("magic_pay_qr_result_check", "string")));
        // Neither dialog can be dismissed by the user; the code decides when they close.
        checkDialog.setCancelable(false);
        resultDialog = new SuccessDialog(this);
        resultDialog.setCancelable(false);
        resultDialog.setCloseListener(new QrCloseListener(this));
        exitDialog = new ExitDialog.Builder(MagicQRPayActivity.this).
                setTitle2(getResources().getString(res("magic_pay_qr_tips", "string"))).
                setConfirmText(getResources().getString(res("magic_pay_qr_exit", "string"))).
                setCancelText(getResources().getString(res("magic_pay_qr_cancel", "string"))).
                build();
        exitDialog.setConfirmListener(new QrCancelListener(this));
        exitDialog.setCancelListener(new QrRetryListener(this));

        findViewById(res("magic_pay_qr_back")).setOnClickListener(new QrBackListener(this));


        TextView productNameView = findViewById(res("magic_pay_qr_product_name"));
        productNameView.setText(payParams.productName);
        TextView productPriceView = findViewById(res("magic_pay_qr_product_price"));
        // Same conversion as the payment page: 1999 shows as "19.99".
        float realPrice = payParams.price/100f;
        String priceString = String.valueOf(realPrice);
        productPriceView.setText(priceString);

        TextView descView = findViewById(res("magic_pay_qr_desc"));
        // setText receives the id from getIdentifier, so it is read as a string resource.
        // Platforms other than these two keep the layout's text.
        if("WECHAT_NATIVE".equals(payParams.platform)){
            descView.setText(getResources().getIdentifier("magic_pay_qr_wechat_desc", "string", getPackageName()));
        }else if("111".equals(payParams.platform)){
            descView.setText(getResources().getIdentifier("magic_pay_qr_alipay_desc", "string", getPackageName()));
        }

        ImageView imageView = findViewById(res("magic_pay_qr_code"));
        imageView.setImageBitmap(qrBitmap);

        // The check starts as soon as the code is shown, and its success closes the page without
        // showing the success dialog.
        QrPayManager.startPayCheck(payParams.orderId, new QrPayResultListener());
        finishButton = findViewById(res("magic_pay_qr_finish"));
        finishButton.setOnClickListener(new QrFinishListener(this));

    }

    // 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!validateIntent(getIntent())) {
            return;
        }
        setContentView(res("magic_pay_qr_activity_layout", "layout"));
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any of the dialogs may be null if validation finished the page before initViews.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog.cancel();
        }
        if (checkDialog != null) {
            checkDialog.dismiss();
            checkDialog.cancel();
        }

        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog.cancel();
        }
        // Called on every destroy, whatever state the check is in.
        QrPayManager.resetPolling();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. It only reopens the exit dialog, and only
        // while no manual query is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backAllowed) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                    exitDialog.show();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is neither stored nor validated, so the page keeps its first order.
        super.onNewIntent(intent);
    }

    // 按名称查找id资源
    private int res(final String key) {
        return res(key, "id");
    }

    // 按名称和类型查找资源
    private int res(final String key, final String type) {
        // Resources are looked up by name in the running package through getIdentifier, which
        // returns 0 when no such resource exists.
        return getResources().getIdentifier(key, type, getPackageName());
    }
}
