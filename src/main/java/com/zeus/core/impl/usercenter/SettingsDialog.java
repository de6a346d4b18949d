/*
 * Full-screen settings dialog whose rows each start hidden and are then shown according to SDK
 * mode, login state and stored flags. Listeners are attached whether or not a row ends up visible.
 * The package's listeners and callbacks read the shared activity and questions fields. When
 * isYunbu is true, onCreate fetches the common questions through ServerApi, and
 * QuestionListCallback refills questions in place, which CommonQuestionClickListener later hands
 * to the question dialog. The account group row stays visible only if its bind, switch or destroy
 * entry is shown.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.faq.QuestionCategory;
import com.zeus.user.impl.login.callback.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsDialog extends BaseDialog {
    /**
     * Activity handed to the dialogs and managers opened from the rows: the context when it is an
     * Activity, otherwise ZeusPlatform's current activity.
     */
    final Activity activity;

    /**
     * Starts empty and is filled in place by QuestionListCallback, so a tap on common questions
     * before a successful fetch opens the question dialog with an empty list.
     */
    List<QuestionCategory> questions = new ArrayList<>();

    public SettingsDialog(Context context) {
        // The theme is resolved by name from the host package's styles.
        super(context, context.getResources().getIdentifier("ZeusFullscreenTransparentTheme", "style", context.getPackageName()), true);
        activity = (context instanceof Activity) ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isLandscape = mLandscape;
        ViewGroup settingsLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_settings", "layout", mContext.getPackageName()), (ViewGroup) null, false);
        setContentView(settingsLayout);

        Window window = getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            // Zero decor padding and a MATCH_PARENT window size make the content fill the screen
            // instead of the default inset dialog size.
            decorView.setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The close button dismisses the dialog and then cancels it.
        settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_close", "id", mContext.getPackageName())).setOnClickListener(new DismissClickListener(this));

        //用户协议
        View privacyUserView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_policy_user", "id", mContext.getPackageName()));
        // This row, like the privacy and third-party SDK rows below, is set to GONE and is not
        // made visible again in onCreate, yet its listener is still attached.
        privacyUserView.setVisibility(View.GONE);
        privacyUserView.setOnClickListener(new PolicyUserClickListener(this));

        //隐私政策
        View privacyPolicyView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_policy", "id", mContext.getPackageName()));
        privacyPolicyView.setVisibility(View.GONE);
        privacyPolicyView.setOnClickListener(new PolicyClickListener(this));

        //第三方sdk信息
        View thirdSdkView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_third_sdk", "id", mContext.getPackageName()));
        thirdSdkView.setVisibility(View.GONE);
        thirdSdkView.setOnClickListener(new ThirdSdkClickListener(this));

        //个性化
        View personalizedView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_personalized", "id", mContext.getPackageName()));
        // Hidden only when the switch key is stored and false, so a missing key leaves the row
        // visible.
        if (ZeusStorageManager.getInstance().containsKey("personalized_switch") && !ZeusStorageManager.getInstance().getBoolean("personalized_switch")) {
            personalizedView.setVisibility(View.GONE);
        }

        TextView personalizedTextView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_personalized_text", "id", mContext.getPackageName()));
        personalizedTextView.setText(ZeusStorageManager.getInstance().getString("personalized_text"));
        ImageView personalizedSwitchView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_personalized_switch", "id", mContext.getPackageName()));
        // The switch image reflects the current state before its click listener is attached.
        UserCenterHelper.updatePersonalizedSwitch(personalizedSwitchView);
        personalizedSwitchView.setOnClickListener(new PersonalizedSwitchClickListener(this, personalizedSwitchView));

        //账号操作
        View accountItemView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_account_item", "id", mContext.getPackageName()));
        accountItemView.setVisibility(View.GONE);
        // The group row first follows isYunbu and is hidden again below if none of its three
        // entries is shown.
        if (ZeusSDK.getInstance().isYunbu()) {
            accountItemView.setVisibility(View.VISIBLE);
        }
        //账号绑定
        View accountBindView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_bind_account", "id", mContext.getPackageName()));
        accountBindView.setVisibility(View.GONE);
        // The bind, switch and destroy flags feed the group check after the destroy entry.
        boolean bindVisible = false;
        if (AccountManager.isPhoneLoginSupported()) {
            accountBindView.setVisibility(View.VISIBLE);
            bindVisible = true;
        }
        accountBindView.setOnClickListener(new BindAccountClickListener(this));
        //账号切换
        View accountSwitchView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_account_switch", "id", mContext.getPackageName()));
        accountSwitchView.setVisibility(View.GONE);
        boolean switchVisible = false;
        // Switching needs both an authenticated login and AccountManager support.
        if (LoginManager.isAuthed() && AccountManager.isSwitchAccountSupported()) {
            accountSwitchView.setVisibility(View.VISIBLE);
            switchVisible = true;
        }
        accountSwitchView.setOnClickListener(new AccountSwitchClickListener(this));
        //账号注销
        View accountDestroyView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_account_destroy", "id", mContext.getPackageName()));
        accountDestroyView.setVisibility(View.GONE);
        boolean destroyVisible = false;
        // Destroy needs login, isYunbu and the stored show_account_destroy flag all to be true.
        if (LoginManager.isAuthed() && ZeusSDK.getInstance().isYunbu() && ZeusStorageManager.getInstance().getBoolean("show_account_destroy")) {
            accountDestroyView.setVisibility(View.VISIBLE);
            destroyVisible = true;
        }
        accountDestroyView.setOnClickListener(new AccountDestroyClickListener(this));
        // For example, with phone login unsupported, no login and no destroy flag, all three flags
        // are false and the group row is hidden even if isYunbu showed it.
        if (!bindVisible && !switchVisible && !destroyVisible) {
            accountItemView.setVisibility(View.GONE);
        }

        //在线客服
        View kefuItemView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_kefu_item", "id", mContext.getPackageName()));
        kefuItemView.setVisibility(View.GONE);
        if (ZeusSDK.getInstance().isYunbu()) {
            kefuItemView.setVisibility(View.VISIBLE);
        }
        kefuItemView.setOnClickListener(new ContactClickListener(this));

        //常见问题
        View commonQuestionView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_common_question", "id", mContext.getPackageName()));
        commonQuestionView.setVisibility(View.GONE);
        if (ZeusSDK.getInstance().isYunbu()) {
            commonQuestionView.setVisibility(View.VISIBLE);
            // The fetch starts only when isYunbu is true; otherwise questions stays empty and the
            // row stays hidden.
            ServerApi.fetchCommonQuestions(new QuestionListCallback(this));
        }
        commonQuestionView.setOnClickListener(new CommonQuestionClickListener(this));

        //提交问题
        View submitQuestionView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_submit_question", "id", mContext.getPackageName()));
        submitQuestionView.setVisibility(View.GONE);
        // Needs isYunbu and the stored kefu_submit_question flag.
        if (ZeusSDK.getInstance().isYunbu() && ZeusStorageManager.getInstance().getBoolean("kefu_submit_question")) {
            submitQuestionView.setVisibility(View.VISIBLE);
        }
        submitQuestionView.setOnClickListener(new SubmitQuestionClickListener(this));

        //QQ频道
        View qqChannelView = settingsLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_settings_qq_channel", "id", mContext.getPackageName()));
        qqChannelView.setVisibility(View.GONE);
        boolean qqChannelEnable = ZeusStorageManager.getInstance().getBoolean("qq_channel_switch");
        String qqChannelUrl = ZeusStorageManager.getInstance().getString("qq_channel_url");
        // Needs isYunbu, the channel switch and a non-empty stored URL.
        if (ZeusSDK.getInstance().isYunbu() && qqChannelEnable && !TextUtils.isEmpty(qqChannelUrl)) {
            qqChannelView.setVisibility(View.VISIBLE);
        }
        // Attached even when the row is hidden, with the URL read above, so a later change to the
        // stored URL is not picked up by this dialog.
        qqChannelView.setOnClickListener(new OpenUrlClickListener(this, qqChannelUrl));
    }

}
