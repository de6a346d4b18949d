/*
 * Shows the privacy consent dialog: it inflates a layout found by resource name and turns the
 * user-agreement and privacy-policy phrases in two texts into highlighted links. A tap on a link
 * opens the URL in the shared detail dialog through showDetail. Agreement flows through
 * StartClickListener, which needs the checkbox ticked. Rejection flows through CancelClickListener
 * and, when isYunbu is false, the exit-check popup with CancelListener. The cancelCount and
 * exitDialog fields are shared with those listeners. Window size is derived from the game's
 * orientation setting, not from the current screen rotation.
 */
package com.zeus.policy.impl.privacy2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.common.dialog.ExitCheckDialog;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy.PrivacyInfo;

public class PolicyCheckDialog extends PolicyDialogBase {

    /**
     * Number of cancel clicks so far. CancelClickListener increments it and, when isYunbu is true,
     * rejects once it reaches 3.
     */
    int cancelCount;

    /**
     * Popup shown on cancel when isYunbu is false; its listener turns a confirm into a rejection.
     */
    final ExitCheckDialog exitDialog;

    public PolicyCheckDialog(Context context, PrivacyInfo policy) {
        super(context, policy);
        // Created with its listener in the constructor, so it is ready before the first cancel
        // click.
        exitDialog = new ExitCheckDialog(context);
        exitDialog.setListener(new CancelListener(this));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width, height;
            // The two screen sides are sorted by the game's orientation, so a landscape game
            // always treats the longer side as width even if the device currently reports
            // portrait.
            int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
            if (ZeusSDK.getInstance().isLandscapeGame()) {
                width = Math.max(widthPixels, heightPixels);
                height = Math.min(widthPixels, heightPixels);
            } else {
                width = Math.min(widthPixels, heightPixels);
                height = Math.max(widthPixels, heightPixels);
            }
            LogUtils.d(TAG, "[PrivacyPolicyDialog] width=" + width + ",height=" + height);
            if (ZeusSDK.getInstance().isLandscapeGame()) {
                // Worked example for landscape on a 2400x1080 screen: height becomes 864, and
                // width becomes min(1.5 × 864 = 1296, 1920) = 1296. That gives a 1296x864 window
                // capped at a 3:2 ratio.
                height = (int) (height * 0.8);
                width = (int) Math.min(1.5 * height, (int) (width * 0.8));
                lp.width = width;
                lp.height = height;
            } else {
                // Portrait sets only the width, to 95% of the short side (1080 gives 1026), and
                // leaves lp.height as the window already had it.
                width = (int) (width * 0.95);
                lp.width = width;
            }
            LogUtils.d(TAG, "[PrivacyPolicyDialog] lp.width=" + lp.width + ",lp.height=" + lp.height);
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view, string and ID here are looked up by name with getIdentifier,
        // which returns 0 for an unknown name. Each named resource must therefore exist in the app
        // package.
        LinearLayout container = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy", "layout", mContext.getPackageName()), null, false);
        setContentView(container);
        View checkBoxItem = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox_item", "id", mContext.getPackageName()));
        CheckBox checkBox = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox", "id", mContext.getPackageName()));
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        // The checkbox row is shown when the stored flag exists and is true, or whenever isYunbu
        // is false. Otherwise it is hidden and pre-checked, so the start button agrees without it.
        // For example, isYunbu true with no stored key gives a hidden, checked box.
        if ((ZeusStorageManager.getInstance().containsKey("privacy_policy_check_box_show") && ZeusStorageManager.getInstance().getBoolean("privacy_policy_check_box_show")) || !ZeusSDK.getInstance().isYunbu()) {
            checkBoxItem.setVisibility(View.VISIBLE);
            // This show event is recorded only on the visible branch.
            AnalyticsManager.getInstance().postRecordEvent("privacy_policy_check_box_show");
        } else {
            checkBoxItem.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }
        String userProtocol = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string", mContext.getPackageName()));
        String secretPolicy = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string", mContext.getPackageName()));
        TextView policyContent = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_content", "id", mContext.getPackageName()));
        String content = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_content", "string", mContext.getPackageName()));
        // LinkMovementMethod is what delivers taps to the ClickableSpan objects, and the
        // transparent highlight colour stops a tapped link from being shaded.
        policyContent.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder contentSpan = new SpannableStringBuilder(content);
        int highlight = Color.parseColor("#FFCC03");
        // indexOf finds only the first occurrence, so only that one is styled, and a missing
        // phrase (-1) gets no spans. The bold, colour and click spans all cover the same range; a
        // phrase at index 10 with length 6 spans 10 to 16.
        int index = content.indexOf(userProtocol);
        if (index >= 0) {
            contentSpan.setSpan(new StyleSpan(Typeface.BOLD), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(new ForegroundColorSpan(highlight), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(new UserProtocolSpan(this, highlight), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The privacy-policy phrase gets the same three spans, but its click span opens the
        // privacy policy URL instead of the user agreement.
        index = content.indexOf(secretPolicy);
        if (index >= 0) {
            contentSpan.setSpan(new StyleSpan(Typeface.BOLD), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(new ForegroundColorSpan(highlight), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(new PrivacyPolicySpan(this, highlight), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        policyContent.setText(contentSpan);
        // The tips text gets the same phrase styling using the Tips span classes, and a tap on the
        // tips view as a whole records the checkbox-click event.
        TextView policyTips = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_tips", "id", mContext.getPackageName()));
        String tips = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips", "string", mContext.getPackageName()));
        policyTips.setOnClickListener(new TipsClickListener(this));
        policyTips.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyTips.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder tipsSpan = new SpannableStringBuilder(tips);
        index = tips.indexOf(userProtocol);
        if (index >= 0) {
            tipsSpan.setSpan(new StyleSpan(Typeface.BOLD), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsSpan.setSpan(new ForegroundColorSpan(highlight), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsSpan.setSpan(new UserProtocolTipsSpan(this, highlight), index, index + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        index = tips.indexOf(secretPolicy);
        if (index >= 0) {
            tipsSpan.setSpan(new StyleSpan(Typeface.BOLD), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsSpan.setSpan(new ForegroundColorSpan(highlight), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsSpan.setSpan(new PrivacyPolicyTipsSpan(this, highlight), index, index + secretPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        policyTips.setText(tipsSpan);
        View cancel = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_cancel", "id", mContext.getPackageName()));
        cancel.setOnClickListener(new CancelClickListener(this));
        View start = container.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_start", "id", mContext.getPackageName()));
        // The listener gets this CheckBox instance and reads its live state on each tap, including
        // the pre-checked state set when the row is hidden.
        start.setOnClickListener(new StartClickListener(this, checkBox));

    }

}
