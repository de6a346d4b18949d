/*
 * Builds the real-name form as a dialog. It inflates a portrait or landscape layout found by
 * resource name and attaches input filters and text watchers to the name and ID fields. It styles
 * the user-agreement and privacy-policy phrases in the tips text as bold, colored, clickable spans
 * and attaches close and confirm handlers. The helper listeners are given this dialog and read its
 * package-private fields. The outcome leaves through the CertificationCallback the caller supplies
 * with setListener, and showError reuses one policy dialog to display a URL.
 */
package com.zeus.realname.impl.certification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.core.impl.utils.SensitiveWordUtils;
import com.zeus.policy.impl.privacy2.PolicyDetailDialog;

/**
 * 实名认证弹窗
 */
public class RealNameDialog extends BaseDialog {

    static final String TAG = "com.zeus.realname.impl.a.n";

    EditText nameInput;
    EditText idInput;
    TextView tipsView;

    TextView enterButton;

    boolean isSubmitting;

    LoadingDialog loadingDialog;

    /**
     * Receives onCancel or onSuccess; stays null until setListener is called.
     */
    CertificationCallback listener;

    SensitiveWordUtils sensitiveWordFilter;

    /**
     * Created once in the constructor and reused by showError for every URL.
     */
    private PolicyDetailDialog errorDialog;

    public RealNameDialog(Context context) {
        this(context, false);
    }

    public RealNameDialog(Context context, boolean landscape) {
        super(context, landscape);
        loadingDialog = new LoadingDialog(context, "认证中...");
        errorDialog = new PolicyDetailDialog(context);
    }

    /**
     * Returns this so it can be chained, e.g. new RealNameDialog(ctx, true).setListener(cb).
     */
    public RealNameDialog setListener(CertificationCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Dismissing before loading means a dialog already on screen is reloaded with the new URL and
     * shown again.
     */
    protected void showError(String url) {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog.loadUrl(url);
            errorDialog.show();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();

            // Landscape width is the smaller of twice 90% of the screen height and 80% of the
            // width: on 1920x1080 that is min(1944, 1536) = 1536 px. Portrait uses 95% of the
            // width, e.g. 1026 px on a 1080 px wide screen.
            if (mLandscape) {
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.9);
                maxHeight *= 2;
                lp.width = Math.min(maxHeight, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8));
            } else {
                lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            }
            // Edited attributes only take effect once written back to the window.
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layouts, view ids and strings are all found by name through getIdentifier, which returns
        // 0 for an unknown name, so a renamed resource shows up only at run time.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier(mLandscape ? "zeus_dialog_certification_landscape" : "zeus_dialog_certification", "layout", mContext.getPackageName()),
                null, false
        );
        setContentView(rootView);

        View checkBoxLayout = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox_item", "id", mContext.getPackageName()));
        CheckBox checkBox = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox", "id", mContext.getPackageName()));
        checkBox.setOnClickListener(new NoOpClickListener(this));
        if (ZeusSDK.getInstance().isYunbu()) {
            // 云堡 无需用户协议和隐私政策
            checkBoxLayout.setVisibility(View.GONE);
            // With the row hidden the user cannot tick the box, so it starts checked; the same
            // checkbox is handed to ConfirmClickListener at the end of onCreate.
            checkBox.setChecked(true);
        } else {
            // 非云堡可以选择用户协议和隐私政策相关勾选
            checkBoxLayout.setVisibility(View.VISIBLE);
        }

        String userProtocolString = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string", mContext.getPackageName()));
        String privacyPolicyString = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string", mContext.getPackageName()));
        // This color is used both for the ForegroundColorSpan and for the two click spans below.
        int color = Color.parseColor("#FFCC03");

        TextView policyTipsView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_tips", "id", mContext.getPackageName()));
        String html = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips", "string", mContext.getPackageName()));
        policyTipsView.setOnClickListener(new NoOpSecondClickListener(this));
        // A transparent highlight keeps a tapped phrase from showing a colored background.
        policyTipsView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod routes taps inside the text to any ClickableSpan it holds.
        policyTipsView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannable = new SpannableStringBuilder(html);
        // indexOf finds only the first occurrence; a phrase absent from the tips string gives -1
        // and stays plain. If the phrase starts at index 9 with length 4, the spans cover 9 to 13,
        // end exclusive.
        int indexOfUser = html.indexOf(userProtocolString);
        if (indexOfUser >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), indexOfUser,
                    indexOfUser + userProtocolString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), indexOfUser,
                    indexOfUser + userProtocolString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Bold, color and this click span share one range, so the whole styled phrase responds
            // to taps.
            spannable.setSpan(new UserProtocolSpan(RealNameDialog.this, color), indexOfUser,
                    indexOfUser + userProtocolString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Same three spans as above, applied to the privacy-policy phrase.
        int indexOfPrivacy = html.indexOf(privacyPolicyString);
        if (indexOfPrivacy >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), indexOfPrivacy,
                    indexOfPrivacy + privacyPolicyString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), indexOfPrivacy,
                    indexOfPrivacy + privacyPolicyString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PrivacyPolicySpan(RealNameDialog.this, color), indexOfPrivacy,
                    indexOfPrivacy + privacyPolicyString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        policyTipsView.setText(spannable);

        nameInput = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_certification_name", "id", mContext.getPackageName()));
        // setFilters replaces any filters declared in the layout, such as a maxLength, with this
        // single filter.
        nameInput.setFilters(new InputFilter[]{new NameInputFilter(RealNameDialog.this)});
        nameInput.addTextChangedListener(new SensitiveWordWatcher(RealNameDialog.this));
        idInput = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_certification_id", "id", mContext.getPackageName()));
        // The ID field likewise keeps only its own filter, with a separate watcher added below.
        idInput.setFilters(new InputFilter[]{new IdCardInputFilter(RealNameDialog.this)});
        idInput.addTextChangedListener(new IdTextWatcher(RealNameDialog.this));
        tipsView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_certification_tips", "id", mContext.getPackageName()));
        // The tips line starts hidden whatever the layout says.
        tipsView.setVisibility(View.GONE);

        boolean skipCertification = ZeusStorageManager.getInstance().getBoolean("real_name_certification_skip");

        ImageView closeButton = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_certification_close", "id", mContext.getPackageName()));
        // Hidden by default and made visible only when the stored skip flag is true.
        closeButton.setVisibility(View.GONE);
        if (skipCertification) {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Attached even while hidden; a GONE view receives no clicks, so it only fires once the
        // button is visible.
        closeButton.setOnClickListener(new CloseClickListener(RealNameDialog.this));

        enterButton = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_certification_enter", "id", mContext.getPackageName()));
        // The checkbox is passed along so the confirm handler can read the agreement state.
        enterButton.setOnClickListener(new ConfirmClickListener(RealNameDialog.this, checkBox));
    }

    /**
     * Implemented by CertificationResultHandler; a negative age passed to onSuccess leaves the
     * stored age untouched.
     */
    public interface CertificationCallback {
        void onCancel();

        void onSuccess(String name, String id, int age);
    }

}
