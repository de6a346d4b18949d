/*
 * Builds the user center popup: user id and app version, customer-service contact rows, an
 * account-binding hint, and links to the policies, settings and a redeem-code entry. onCreate
 * inflates a layout found by name and then fills each row in turn. Most rows read flags or strings
 * from ZeusStorageManager and hide their row when the value is empty or the flag is off. Each link
 * pairs a ForegroundColorSpan with a clickable span over the same range, and the clickable spans
 * reach back into the activity field when tapped. onContentChanged, which the window calls during
 * setContentView, sets the window width from the screen size.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.user.impl.login.callback.AccountManager;

public class UserCenterDialog extends BaseDialog {

    /**
     * Activity that the click spans pass to the policy and account managers. It is set once in the
     * constructor and read only when a span is tapped.
     */
    Activity activity;

    public UserCenterDialog(Context context, boolean landscape) {
        super(context, landscape);
        // A non-Activity context falls back to the platform's current activity, so the value of
        // this field depends on ZeusPlatform having one at construction time.
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    /**
     * Called when content is set, which here is the setContentView call in onCreate, so the width
     * is applied once the layout exists. Only the width is changed; the height keeps whatever the
     * window attributes already held.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width;
            // In landscape, the width is 1.5 times 80% of the screen height, capped at 80% of the
            // screen width. On a 2340x1080 screen: height 864, times 1.5 gives 1296, cap 1872, so
            // the width is 1296. In portrait the width is 95% of the screen width, so 1080 gives
            // 1026.
            if (mLandscape) {
                int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.80);
                width = Math.min((int) (height * 1.5), (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.80));
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            }
            params.width = width;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id below are resolved by resource name through getIdentifier,
        // so renaming a resource breaks the lookup at runtime rather than at compile time. The
        // inflated root must be a LinearLayout, or this cast fails.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("zeus_dialog_user_center",
                        "layout", mContext.getPackageName()), null, false);
        setContentView(layout);
        // One highlight color shared by every ForegroundColorSpan and clickable span in this
        // dialog.
        int linkColor = Color.parseColor("#FFCC03");
        // The kefu flag gates every contact row below (group number, kefuqq, kefutel, kefuwx,
        // kefumail). The channelsign flag decides whether the channel name is appended to the user
        // id.
        boolean iskefu = ZeusStorageManager.getInstance().getBoolean("kefu");
        boolean showChannel = ZeusStorageManager.getInstance().getBoolean("channelsign");

        // Shows the user id, followed by the channel name in parentheses when channelsign is set.
        // For example, id 1001 on channel abc reads 1001(abc).
        TextView uidTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_id", "id", mContext.getPackageName()));
        //用户账号
        uidTv.setText(LoginManager.getUserId() + (showChannel ? "(" + ZeusSDK.getInstance().getChannelName() + ")" : ""));
        TextView versionTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_version", "id", mContext.getPackageName()));
        versionTv.setText(AppUtils.getAppVersionName(getContext()));

        //qq群号
        View qqGroupItem = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_group_item", "id", mContext.getPackageName()));
        // The group row starts visible and is hidden only by the else branch below, when the
        // number is empty or kefu is off.
        qqGroupItem.setVisibility(View.VISIBLE);
        TextView qqGroupNumTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_group", "id", mContext.getPackageName()));
        // The transparent highlight removes the background Android draws on a pressed link.
        // LinkMovementMethod is what lets the clickable span receive taps at all; without it the
        // text only looks like a link.
        qqGroupNumTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        qqGroupNumTv.setMovementMethod(LinkMovementMethod.getInstance());
        qqGroupNumTv.setVisibility(View.VISIBLE);
        String qqGroupNum = ZeusStorageManager.getInstance().getString("qqgroup_number");
        if (!TextUtils.isEmpty(qqGroupNum) && iskefu) {
            // indexOf of a string within itself is 0 for any non-empty string, so both spans run
            // from 0 to the full length and cover the whole text. The same pattern recurs for
            // every link row below.
            int start = qqGroupNum.indexOf(qqGroupNum);
            SpannableStringBuilder builder = new SpannableStringBuilder(qqGroupNum);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, start + qqGroupNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // QqGroupSpan receives this dialog and the color, but not the number itself.
            builder.setSpan(new QqGroupSpan(this, linkColor), start, start + qqGroupNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            qqGroupNumTv.setText(builder);
        } else {
            qqGroupItem.setVisibility(View.GONE);
        }

        //客服qq
        View qqItemView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_kefu_item", "id", mContext.getPackageName()));
        qqItemView.setVisibility(View.GONE);
        TextView qqTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_kefu", "id", mContext.getPackageName()));
        qqTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        qqTv.setMovementMethod(LinkMovementMethod.getInstance());
        qqTv.setVisibility(View.VISIBLE);
        // Needs both a non-empty kefuqq value and the kefu flag. Unlike the group span, QqChatSpan
        // also receives the number.
        String qq = ZeusStorageManager.getInstance().getString("kefuqq");
        if (!TextUtils.isEmpty(qq) && iskefu) {
            int start = qq.indexOf(qq);
            SpannableStringBuilder builder = new SpannableStringBuilder(qq);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, start + qq.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new QqChatSpan(this, qq, linkColor), start, start + qq.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            qqTv.setText(builder);
        } else {
            qqItemView.setVisibility(View.GONE);
        }
        //客服电话
        View phoneItemView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_phone_kefu_item", "id", mContext.getPackageName()));
        phoneItemView.setVisibility(View.GONE);
        TextView phoneTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_phone_kefu", "id", mContext.getPackageName()));
        phoneTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        phoneTv.setMovementMethod(LinkMovementMethod.getInstance());
        phoneTv.setVisibility(View.VISIBLE);
        String phone = ZeusStorageManager.getInstance().getString("kefutel");
        // An empty kefutel is replaced by a fixed default, so the emptiness test below always
        // passes and only the kefu flag decides whether the number gets its PhoneSpan.
        if (TextUtils.isEmpty(phone))
            phone = "000000000000";
        if (!TextUtils.isEmpty(phone) && iskefu) {
            int start = phone.indexOf(phone);
            SpannableStringBuilder builder = new SpannableStringBuilder(phone);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, start + phone.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new PhoneSpan(this, phone, linkColor), start, start + phone.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            phoneTv.setText(builder);
        } else {
            phoneItemView.setVisibility(View.GONE);
        }

        //客服微信
        View wxItemView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_wx_kefu_item", "id", mContext.getPackageName()));
        final TextView wxTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_wx_kefu", "id", mContext.getPackageName()));
        wxTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        wxTv.setMovementMethod(LinkMovementMethod.getInstance());
        wxTv.setVisibility(View.VISIBLE);
        String wx = ZeusStorageManager.getInstance().getString("kefuwx");
        // The stored value must be non-empty and must not be the literal string false, and kefu
        // must be on. The fixed label 联系客服 is displayed, while UrlSpan opens the stored value
        // itself as a URI, so that value is never shown on screen.
        if (!TextUtils.isEmpty(wx) && !"false".equals(wx) && iskefu) {
            String textClick = "联系客服";
            SpannableStringBuilder builder = new SpannableStringBuilder(textClick);
            builder.setSpan(new ForegroundColorSpan(linkColor), 0, textClick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UrlSpan(this, wx, linkColor), 0, textClick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wxTv.setText(builder);
        } else {
            // This item is not hidden up front, unlike the other contact items, so it stays
            // visible whenever the condition above holds.
            wxItemView.setVisibility(View.GONE);
        }

        //客服邮件
        View emailItemView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_email_kefu_item", "id", mContext.getPackageName()));
        emailItemView.setVisibility(View.GONE);
        TextView emailTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_email_kefu", "id", mContext.getPackageName()));
        String email = ZeusStorageManager.getInstance().getString("kefumail");
        // Falls back to a built-in address when kefumail is empty. This row gets no click span, so
        // the address is plain text.
        emailTv.setText(TextUtils.isEmpty(email) ? "service@support.example" : email);
        if (iskefu) {
            emailTv.setVisibility(View.VISIBLE);
        } else {
            emailItemView.setVisibility(View.GONE);
        }
        //账号绑定
        View phoneLoginView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_account_item", "id", mContext.getPackageName()));
        phoneLoginView.setVisibility(View.GONE);
        // The binding row appears only when AccountManager reports phone-login support; otherwise
        // it keeps the GONE state set just above.
        if (AccountManager.isPhoneLoginSupported()) {
            phoneLoginView.setVisibility(View.VISIBLE);
            TextView phoneLoginTv = layout.findViewById(mContext.getResources().getIdentifier(
                    "zeus_dialog_user_center_account_bind", "id", mContext.getPackageName()));
            phoneLoginTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            phoneLoginTv.setMovementMethod(LinkMovementMethod.getInstance());
            phoneLoginTv.setVisibility(View.VISIBLE);
            String hinText = "建议尽快绑定";
            SpannableStringBuilder builder = new SpannableStringBuilder(hinText);
            // The hint has six characters, and indices 4 to 6 cover only the last two, 绑定, so only
            // that word is colored and opens account binding. Shortening the hint below five
            // characters would make setSpan throw.
            builder.setSpan(new ForegroundColorSpan(linkColor), 4, hinText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BindAccountSpan(this, linkColor), 4, hinText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            phoneLoginTv.setText(builder);
        }
        //用户协议
        TextView protocolTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_protocol", "id", mContext.getPackageName()));
        // The agreement, privacy, third-party, info-list and settings links take their text from
        // string resources, and none of them depends on the kefu flag.
        protocolTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        String protocol = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_settings_policy_user", "string", mContext.getPackageName()));
        int whiteStart = protocol.indexOf(protocol);
        SpannableStringBuilder protocolBuilder = new SpannableStringBuilder(protocol);
        protocolBuilder.setSpan(new ForegroundColorSpan(linkColor), whiteStart, whiteStart + protocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // UserPolicySpan receives this dialog and opens the user agreement through its activity
        // field.
        protocolBuilder.setSpan(new UserPolicySpan(this, linkColor), whiteStart, whiteStart + protocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolTv.setText(protocolBuilder);

        //隐私政策
        TextView policyTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_policy", "id", mContext.getPackageName()));
        policyTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyTv.setMovementMethod(LinkMovementMethod.getInstance());
        String policy = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_settings_policy", "string", mContext.getPackageName()));
        int whiteStart2 = policy.indexOf(policy);
        SpannableStringBuilder builder3 = new SpannableStringBuilder(policy);
        builder3.setSpan(new ForegroundColorSpan(linkColor), whiteStart2, whiteStart2 + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // PrivacyPolicySpan opens the privacy policy on this dialog's activity.
        builder3.setSpan(new PrivacyPolicySpan(this, linkColor), whiteStart2, whiteStart2 + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        policyTv.setText(builder3);

        //第三方SDK
        TextView thirdSdk = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_third_party", "id", mContext.getPackageName()));
        // Hidden unless isYunbu() returns true, but the span is built either way, so only
        // visibility decides whether the link can be tapped.
        thirdSdk.setVisibility(View.GONE);
        if (ZeusSDK.getInstance().isYunbu()) {
            thirdSdk.setVisibility(View.VISIBLE);
        }
        thirdSdk.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        thirdSdk.setMovementMethod(LinkMovementMethod.getInstance());
        String thirdSdkText = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_settings_third_sdk", "string", mContext.getPackageName()));
        int thirdSdkStart = thirdSdkText.indexOf(thirdSdkText);
        SpannableStringBuilder thirdSdkBuilder = new SpannableStringBuilder(thirdSdkText);
        thirdSdkBuilder.setSpan(new ForegroundColorSpan(linkColor), thirdSdkStart, thirdSdkStart + thirdSdkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // ThirdPartyListSpan opens the third-party SDK detail page on this dialog's activity.
        thirdSdkBuilder.setSpan(new ThirdPartyListSpan(this, linkColor), thirdSdkStart, thirdSdkStart + thirdSdkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdSdk.setText(thirdSdkBuilder);

        //个人信息收集说明
        TextView userListTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_info_list", "id", mContext.getPackageName()));
        // Same rule as the third-party row: visible only when isYunbu() returns true.
        userListTv.setVisibility(View.GONE);
        if (ZeusSDK.getInstance().isYunbu()) {
            userListTv.setVisibility(View.VISIBLE);
        }
        userListTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        userListTv.setMovementMethod(LinkMovementMethod.getInstance());
        String userListText = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_settings_user_info_list", "string", mContext.getPackageName()));
        int userListStart = userListText.indexOf(userListText);
        SpannableStringBuilder userListBuilder = new SpannableStringBuilder(userListText);
        userListBuilder.setSpan(new ForegroundColorSpan(linkColor), userListStart, userListStart + userListText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // InfoListSpan opens the personal-information list on this dialog's activity.
        userListBuilder.setSpan(new InfoListSpan(this, linkColor), userListStart, userListStart + userListText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        userListTv.setText(userListBuilder);

        //设置选项
        TextView settingsTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_settings", "id", mContext.getPackageName()));
        settingsTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        settingsTv.setMovementMethod(LinkMovementMethod.getInstance());
        String settings = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_user_center_more_settings", "string", mContext.getPackageName()));
        int settingsStart = settings.indexOf(settings);
        SpannableStringBuilder builder4 = new SpannableStringBuilder(settings);
        builder4.setSpan(new ForegroundColorSpan(linkColor), settingsStart, settingsStart + settings.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // SettingsSpan receives this dialog, and the whole settings string is the link.
        builder4.setSpan(new SettingsSpan(this, linkColor), settingsStart, settingsStart + settings.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        settingsTv.setText(builder4);

        //兑换码
        TextView cdKeyTv = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_cdkey", "id", mContext.getPackageName()));
        cdKeyTv.setVisibility(View.GONE);
        cdKeyTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        cdKeyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Shown only when the userCenterCdKey flag is stored as true. The label 兑换码 is a fixed
        // string rather than a resource, and the whole label is clickable.
        if (ZeusStorageManager.getInstance().getBoolean("userCenterCdKey")) {
            cdKeyTv.setVisibility(View.VISIBLE);
        }
        String cdKey = "兑换码";
        SpannableStringBuilder builder5 = new SpannableStringBuilder(cdKey);
        builder5.setSpan(new ForegroundColorSpan(linkColor), 0, cdKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder5.setSpan(new CdKeySpan(this, linkColor), 0, cdKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cdKeyTv.setText(builder5);


        ImageView closeView = layout.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_close", "id", mContext.getPackageName()));
        // The close icon's listener receives this dialog so it can act on it when tapped.
        closeView.setOnClickListener(new UserCenterCloseListener(this));
    }
}
