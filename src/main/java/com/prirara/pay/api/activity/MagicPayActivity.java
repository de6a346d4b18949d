/*
 * Payment page that lets the user pick one of up to four platforms and starts the payment through
 * PayManager. onCreate validates the intent extras, then initViews builds the exit dialog, reveals
 * only the rows named in the platform extra, chooses a selection and may start paying at once. The
 * small listener classes write selectedPlatform and call updateRadios or startPay. startPay locks
 * the pay button and back key until PayResultHandler or onActivityResult releases them, and every
 * result is reported through PayManager before the page finishes. Two PrefsHelper keys carry the
 * last chosen platform and the last successful platform from one opening to the next.
 */
package com.prirara.pay.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirara.pay.log.Logger;
import com.prirara.pay.util.PrefsHelper;
import com.prirara.pay.util.WechatUtils;
import com.prirara.pay.dialog.ExitDialog;
import com.prirara.pay.flow.PayCallback;
import com.prirara.pay.flow.PayManager;
import com.prirara.pay.flow.PayParams;
import com.prirara.pay.core.flow.launcher.PayDialogLauncher;
import com.prirara.pay.qr.retry.QrPayManager;

import java.util.ArrayList;

/**
 * 支付界面
 */
public class MagicPayActivity extends Activity {
    /**
     * Log tag used here and by PayResultHandler.
     */
    static final String TAG = MagicPayActivity.class.getName();

    // 支付参数
    private PayParams payParams;

    // 支付结果: 支付成功/失败
    private PayCallback payCallback = new PayResultHandler(MagicPayActivity.this);
    // 支付平台
    private ArrayList<String> platforms;

    /**
     * Radio markers for the four rows. For a known platform, updateRadios gives exactly one of
     * them the checked shape; for any other value it leaves them all unchanged.
     */
    private ImageView wechatRadio;

    private ImageView alipayRadio;

    private ImageView wechatQrRadio;

    private ImageView alipayQrRadio;

    /**
     * Built in initViews and shared with the back arrow, the back key, onDestroy and
     * DialogCancelListener. Each of them null-checks it because validation can finish the page
     * before it is built.
     */
    ExitDialog dialog;

    /**
     * Made unclickable while a payment call runs; PayResultHandler and the missing-WeChat branch
     * make it clickable again.
     */
    Button payButton;

    // 校验Intent及页面参数
    private boolean validateIntent(Intent intent) {
        if (intent != null) {
            payParams = intent.getParcelableExtra("extra_pay_params");
            platforms = intent.getStringArrayListExtra("extra_pay_platform");
            // Each failure reports its own code through PayManager and finishes, and the false
            // return stops onCreate before any layout is set.
            if (payParams == null) {
                PayManager.sendPayFailed(this.getApplicationContext(), -10102, "[pay params is null] ");
                finish();
                return false;
            }
            // A missing or empty list fails with -10101, the same code startPay uses for an
            // unknown platform.
            if (platforms == null || platforms.size() == 0) {
                PayManager.sendPayFailed(this.getApplicationContext(), -10101, "[pay platform list is empty] ");
                finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Current choice, such as "WECHAT", "ALIPAY", "WECHAT_NATIVE", "111" or whatever string was
     * saved as the default. The row listeners and initViews write it; updateRadios, startPay and
     * PayResultHandler read it.
     */
    String selectedPlatform;
    /**
     * While false, the back key does nothing; startPay clears it, and PayResultHandler,
     * onActivityResult and the missing-WeChat branch set it again.
     */
    boolean backAllowed = true;

    // 初始化界面
    private void initViews() {
        dialog = new ExitDialog(this);
        // The confirm button cancels the whole payment and closes the page.
        dialog.setConfirmListener(new DialogCancelListener(this));

        // The back arrow only reopens the exit dialog; it does not leave by itself.
        findViewById(res("magic_pay_back")).setOnClickListener(
                new DialogReopenListener(this));

        TextView productNameView = findViewById(res("magic_pay_product_name"));
        TextView productPriceView = findViewById(res("magic_pay_product_price"));
        productNameView.setText(payParams.productName);
        // price is in hundredths and is shown as a float string: 1999 becomes "19.99", while 100
        // becomes "1.0".
        float realPrice = payParams.price/100f;
        String priceString = String.valueOf(realPrice);
        productPriceView.setText(priceString);
        // Every row starts hidden and gets its select listener; the branches below reveal only the
        // rows named in platforms.
        View wechatItem = findViewById(res("magic_pay_item_wechat"));
        wechatItem.setVisibility(View.GONE);
        wechatItem.setOnClickListener(new WechatSelectListener(this));
        wechatRadio = findViewById(res("magic_pay_radio_wechat"));

        View alipayItem = findViewById(res("magic_pay_item_alipay"));
        alipayItem.setVisibility(View.GONE);
        alipayItem.setOnClickListener(new AlipaySelectListener(this));
        alipayRadio = findViewById(res("magic_pay_radio_alipay"));

        View wechatQrItem = findViewById(res("magic_pay_item_wechat_qr"));
        wechatQrItem.setVisibility(View.GONE);
        wechatQrItem.setOnClickListener(new WechatNativeSelectListener(this));
        wechatQrRadio = findViewById(res("magic_pay_radio_wechat_qr"));

        View alipayQrItem = findViewById(res("magic_pay_item_alipay_qr"));
        alipayQrItem.setVisibility(View.GONE);
        alipayQrItem.setOnClickListener(new AlipayQrSelectListener(this));
        alipayQrRadio = findViewById(res("magic_pay_radio_alipay_qr"));

        payButton = findViewById(res("magic_pay_now"));
        // The same price string fills the button label, for example "支付 19.99 元".
        payButton.setText(String.format("支付 %1$s 元", priceString));
        payButton.setOnClickListener(new PayClickListener(this));
        // 支付平台选择
        if (platforms.size() == 1) {
            // 支持单个平台支付,隐藏其他支付平台,选中支持的平台并且不能进行切换
            String payPlatform = platforms.get(0);
            // An unrecognised single value matches no branch, so every row stays hidden and
            // selectedPlatform stays null.
            if ("WECHAT".equals(payPlatform)) {
                wechatItem.setVisibility(View.VISIBLE);
                alipayItem.setVisibility(View.GONE);
                wechatQrItem.setVisibility(View.GONE);
                alipayQrItem.setVisibility(View.GONE);
                selectedPlatform = "WECHAT";
                updateRadios();
            } else if ("ALIPAY".equals(payPlatform)) {
                wechatItem.setVisibility(View.GONE);
                alipayItem.setVisibility(View.VISIBLE);
                wechatQrItem.setVisibility(View.GONE);
                alipayQrItem.setVisibility(View.GONE);
                selectedPlatform = "ALIPAY";
                updateRadios();
            } else if ("WECHAT_NATIVE".equals(payPlatform)) {
                wechatItem.setVisibility(View.GONE);
                alipayItem.setVisibility(View.GONE);
                wechatQrItem.setVisibility(View.VISIBLE);
                alipayQrItem.setVisibility(View.GONE);
                selectedPlatform = "WECHAT_NATIVE";
                updateRadios();
            } else if ("111".equals(payPlatform)) {
                wechatItem.setVisibility(View.GONE);
                alipayItem.setVisibility(View.GONE);
                wechatQrItem.setVisibility(View.GONE);
                alipayQrItem.setVisibility(View.VISIBLE);
                selectedPlatform = "111";
                updateRadios();
            }
        } else {
            // Entries matching no row are skipped; a duplicate only shows the same row again.
            for (String platform : platforms) {
                if ("WECHAT".equals(platform)) {
                    wechatItem.setVisibility(View.VISIBLE);
                } else if ("ALIPAY".equals(platform)) {
                    alipayItem.setVisibility(View.VISIBLE);
                } else if ("WECHAT_NATIVE".equals(platform)) {
                    wechatQrItem.setVisibility(View.VISIBLE);
                } else if ("111".equals(platform)) {
                    alipayQrItem.setVisibility(View.VISIBLE);
                }
            }
            // 多个支持的平台,判断上一次是否选择了某个平台
            String lastPlatform = PrefsHelper.get(this, "magic_pay_default_platform");
            // An empty or missing saved value falls back to WECHAT.
            if (!TextUtils.isEmpty(lastPlatform)) {
                selectedPlatform = lastPlatform;
            } else {
                selectedPlatform = "WECHAT";
            }
            updateRadios();
        }
        // PayResultHandler.onSuccess writes this value. A match here starts payment on the same
        // platform without a tap, after the selection above has been made.
        String lastSuccessPlatform = PrefsHelper.get(this, "magic_pay_success_platform");
        // 上次支付成功的平台和本次所支持的平台都不为空并且本次支持的平台包含上一次成功的平台
        if (!TextUtils.isEmpty(lastSuccessPlatform) && platforms.contains(lastSuccessPlatform)) {
            // 清除上次交易成功的平台
            PrefsHelper.put(MagicPayActivity.this, "magic_pay_success_platform", null);
            // WeChat without the app keeps the normal selection and waits for a tap. The saved
            // value is already cleared, so the automatic start is not tried again next time.
            if ("WECHAT".equals(lastSuccessPlatform)&&!WechatUtils.isWechatInstalled(this)) {
                return;
            }else {

                // Example: last success "ALIPAY" with platforms [WECHAT, ALIPAY] selects ALIPAY
                // here, and startPay runs while the page is still being set up.
                selectedPlatform = lastSuccessPlatform;
                updateRadios();
                startPay();
            }
        }
    }

    // 选择平台回显
    final void updateRadios() {
        // Drawables are found by name just like the ids. Exactly one marker gets the checked
        // shape, and the other three get the unchecked shape.
        if ("WECHAT".equals(selectedPlatform)) {
            wechatRadio.setBackgroundResource(res("magic_pay_shape_checked", "drawable"));
            alipayRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            wechatQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
        } else if ("ALIPAY".equals(selectedPlatform)) {
            wechatRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayRadio.setBackgroundResource(res("magic_pay_shape_checked", "drawable"));
            wechatQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
        } else if ("WECHAT_NATIVE".equals(selectedPlatform)) {
            wechatRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            wechatQrRadio.setBackgroundResource(res("magic_pay_shape_checked", "drawable"));
            alipayQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
        } else if ("111".equals(selectedPlatform)) {
            wechatRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            wechatQrRadio.setBackgroundResource(res("magic_pay_shape_unchecked", "drawable"));
            alipayQrRadio.setBackgroundResource(res("magic_pay_shape_checked", "drawable"));
        }
    }

    // 触发支付动作
    final void startPay() {
        // Both locks are set before any call, so a second tap cannot start another payment and the
        // back key cannot open the exit dialog mid-payment.
        payButton.setClickable(false);
        backAllowed = false;
        // Copies the choice into the params handed to PayManager.
        payParams.platform = selectedPlatform;
        // WECHAT goes through payAndCheck, ALIPAY through pay and WECHAT_NATIVE through
        // payVerified. Each gets payCallback, so results arrive in PayResultHandler.
        if ("WECHAT".equals(selectedPlatform)) {
            // Without the app installed, both locks are undone and a toast is shown; no payment
            // starts.
            if(WechatUtils.isWechatInstalled(this)){
                PayManager.payAndCheck(this, payParams, payCallback);
            }else {
                payButton.setClickable(true);
                backAllowed = true;
                Toast.makeText(MagicPayActivity.this, "未安装微信", Toast.LENGTH_LONG).show();
            }

        } else if ("ALIPAY".equals(selectedPlatform)) {
            PayManager.pay(this, payParams, payCallback);
        } else if ("WECHAT_NATIVE".equals(selectedPlatform)) {
            PayManager.payVerified(this, payParams, payCallback);
        } else {
            // Any platform not handled above ends the page with -10101, and the return skips
            // saving it as the default.
            PayManager.sendPayFailed(getApplicationContext(), -10101, "[unknown pay platform] ");
            finish();
            return;
        }
        // Saved for the next opening with several platforms, where initViews reads it as the
        // preselected row.
        PrefsHelper.put(this, "magic_pay_default_platform", selectedPlatform);
    }

    // 生命周期
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(TAG, "[onActivityResult] requestCode="+requestCode+",resultCode="+resultCode+",intent="+data);
        // Every result is forwarded to both PayDialogLauncher and QrPayManager, then the back key
        // is unlocked.
        PayDialogLauncher.onActivityResult(this, requestCode, resultCode, data);
        QrPayManager.onActivityResult(this, requestCode, resultCode, data);
        backAllowed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation runs before setContentView, so a rejected intent finishes without inflating
        // the layout or building the dialog.
        if (!validateIntent(getIntent())) {
            return;
        }
        setContentView(res("magic_pay_activity_layout", "layout"));
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when validation finished the page early.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        PayDialogLauncher.onActivityDestroy(this);
        QrPayManager.onActivityDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. It only reopens the exit dialog, and only
        // while backAllowed is true, so during a payment call it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backAllowed) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.show();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is neither stored nor validated, so getIntent keeps the original extras.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume, stop and destroy are all forwarded to both PayDialogLauncher and
        // QrPayManager with this activity.
        PayDialogLauncher.onActivityPause(this);
        QrPayManager.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayDialogLauncher.onActivityResume(this);
        QrPayManager.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PayDialogLauncher.onActivityStop(this);
        QrPayManager.onActivityStop(this);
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
