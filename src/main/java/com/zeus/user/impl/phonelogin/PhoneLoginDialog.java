/*
 * Shows the phone login or binding dialog. The user enters a number, requests an SMS code, enters
 * it and submits; submitting shows a loading dialog and calls PhoneLoginApi.phoneLogin with
 * bindUserId. onCreate inflates the layout by resource name and wires listener classes from this
 * package, which receive this dialog and use its package-private fields. It chooses the title, the
 * buttons and the alternative logins from isForced, isAccountSwitch, bindUserId and the SDK
 * settings. CountdownHandler drives the get-code countdown and re-enables the button at zero.
 * LoginListener is the interface for phone, WeChat, guest and cancel outcomes.
 */
package com.zeus.user.impl.phonelogin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.policy.impl.privacy2.PolicyDetailDialog;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;
import com.zeus.user.impl.login.callback.AccountManager;

public class PhoneLoginDialog extends BaseDialog {

  static final String TAG = "com.zeus.user.impl.a.e.r";

  TextView codeButton;
  EditText numberInput;
  EditText codeInput;
  private TextView confirmButton;
  /**
   * These are drawable resource ids looked up by name in onCreate; getIdentifier returns 0 when a
   * name does not exist.
   */
  int codeButtonYellowBg;
  int codeButtonBlackBg;
  String codeButtonText;

  LoadingDialog loadingDialog;
  private PolicyDetailDialog tipsDialog;
  PhoneLoginTipsDialog authDialog;
  CountdownHandler countdownHandler;

  private boolean isForced;
  private boolean isAccountSwitch;
  /**
   * A non-zero value means a phone is being bound to this user. It switches the title and confirm
   * text to the binding ones unless isAccountSwitch is set, and it is sent as the userId in the
   * login request's extension.
   */
  long bindUserId;
  LoginListener listener;

  /**
   * Creates the helper dialogs and the countdown handler up front. Views are looked up only in
   * onCreate, so the view fields stay null until then.
   */
  public PhoneLoginDialog(Context context, long bindUserId, boolean isForced, boolean isAccountSwitch) {
    super(context, false);

    tipsDialog = new PolicyDetailDialog(context);
    this.bindUserId = bindUserId;
    this.isForced = isForced;
    this.isAccountSwitch = isAccountSwitch;
    loadingDialog = new LoadingDialog(context, "正在登录...");
    authDialog = new PhoneLoginTipsDialog(context);
    // Handler() binds to the Looper of the thread that builds the dialog, so countdown ticks run
    // on that thread and can update codeButton.
    countdownHandler = new CountdownHandler();
    setOnDismissListener(new DialogDismissListener(this));
  }

  /**
   * Each message with what 101 carries the seconds left, shows them as e.g. "5s", and re-posts
   * itself with one second less. At 0 the button gets back its yellow background, original text
   * and enabled state in the same pass, so "0s" never stays visible. For example, sendCountdown(3)
   * shows 3s, 2s and 1s at one-second steps, and the label returns after about four seconds. While
   * codeButton is null, ticks only re-post.
   */
  public class CountdownHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      // 处理手机号码获取验证码计时
      if (msg.what == 101) {
        int timeout = (int) msg.obj;
        if (codeButton != null) {
          codeButton.setText(String.format("%1$ss", timeout));
        }

        if (timeout > 0) {
          sendCountdown(timeout - 1);
        } else {
          if (codeButton != null) {
            codeButton.setBackgroundResource(codeButtonYellowBg);
            codeButton.setText(codeButtonText);
            codeButton.setEnabled(true);
          }
        }
      }
    }
  }

  /**
   * Queues the next tick one second ahead. Message.obtain reuses a pooled message, and the int is
   * boxed into obj, which handleMessage casts back.
   */
  void sendCountdown(int timeout) {
    if (countdownHandler != null) {
      Message message = Message.obtain();
      message.what = 101;
      message.obj = timeout;
      countdownHandler.sendMessageDelayed(message, 1000);
    }
  }

  public interface LoginListener {

    void onPhoneLogin(LoginResult result);

    void onWxLogin(ChannelUserInfo info);

    void onGuestLogin();

    void onCancel();
  }

  /**
   * The loading dialog appears before PhoneLoginApi validates anything. Every outcome, including
   * local validation failures, goes to LoginResultCallback.
   */
  final void loginWithCode(String phone, String code) {
    loadingDialog.show();
    PhoneLoginApi.phoneLogin(phone, code, bindUserId, new LoginResultCallback(this));
  }

  public PhoneLoginDialog setListener(LoginListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Dismissing first lets an already open page dialog load the new url before it is shown again.
   */
  protected void showTips(String url) {
    if (tipsDialog != null) {
      tipsDialog.dismiss();
      tipsDialog.loadUrl(url);
      tipsDialog.show();
    }
  }

  /**
   * Sizes the window whenever content is set. Landscape uses the smaller of 1.08 times the screen
   * height and 0.8 times the screen width; portrait uses 0.9 times the width.
   */
  @Override
  public void onContentChanged() {
    super.onContentChanged();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams wmlp = window.getAttributes();
      if (mLandscape) {
        // Example on a 2340x1080 landscape screen: 1080*0.9*1.2 = 1166.4 and 0.8*2340 = 1872, so
        // the width is 1166 px. A portrait screen 1080 px wide gives 972 px.
        int minSize = (int) Math.min(mContext.getResources().getDisplayMetrics().heightPixels * 0.9 * 1.2,
            (int) (0.8 * mContext.getResources().getDisplayMetrics().widthPixels));
        wmlp.width = minSize;
      } else {
        wmlp.width = (int) (0.9 * mContext.getResources().getDisplayMetrics().widthPixels);
      }
      window.setAttributes(wmlp);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout popupDialogView = (LinearLayout) LayoutInflater.from(mContext)
        .inflate(mContext.getResources().getIdentifier("zeus_dialog_phone_login", "layout",
            mContext.getPackageName()), null, false);
    setContentView(popupDialogView);

    View authRoot = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_checkbox_item", "id",
        mContext.getPackageName()));
    CheckBox authCheck = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_checkbox", "id",
            mContext.getPackageName()));
    // The same checkbox is also handed to the code watcher and to the submit, WeChat and guest
    // listeners below.
    authCheck.setOnClickListener(new CheckBoxClickListener(this));
    authRoot.setVisibility(View.VISIBLE);
    // The agreement row is hidden and pre-checked only when the stored flag exists and is false. A
    // missing key keeps the row visible and leaves the box in its layout state.
    if (ZeusStorageManager.getInstance().containsKey("login_privacy_policy_check_box_show")
        && !ZeusStorageManager.getInstance().getBoolean("login_privacy_policy_check_box_show")) {
      authRoot.setVisibility(View.GONE);
      authCheck.setChecked(true);
    } else {
      authRoot.setVisibility(View.VISIBLE);
    }

    String userXy = mContext.getResources()
        .getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string",
            mContext.getPackageName()));
    String privacyXy = mContext.getResources()
        .getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string",
            mContext.getPackageName()));
    int protocolColor = Color.parseColor("#FFCC03");

    // 服务协议与隐私政策
    TextView authPolicyTips = (TextView) popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_tips", "id",
            mContext.getPackageName()));
    String authPolicyTipsText = mContext.getResources()
        .getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips2", "string",
            mContext.getPackageName()));

    authPolicyTips.setOnClickListener(
        new PolicyTipsClickListener(this));
    // LinkMovementMethod makes the TextView pass taps to the clickable spans set below, and the
    // transparent highlight avoids a colored box on press.
    authPolicyTips.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    authPolicyTips.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableStringBuilder ssb = new SpannableStringBuilder(authPolicyTipsText);
    // Spans are applied only when the user-agreement name occurs in the tips text (indexOf gives
    // -1 otherwise). Only its first occurrence gets bold, the yellow color and the click span.
    int userXyIndex = authPolicyTipsText.indexOf(userXy);
    if (userXyIndex >= 0) {
      ssb.setSpan(
          new StyleSpan(android.graphics.Typeface.BOLD),
          userXyIndex,
          userXyIndex + userXy.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      ssb.setSpan(
          new ForegroundColorSpan(protocolColor),
          userXyIndex,
          userXyIndex + userXy.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // 设置点击的用户协议
      ssb.setSpan(new UserProtocolSpan(this
          , protocolColor), userXyIndex, userXyIndex + userXy.length()
          , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    // The privacy-policy name is styled the same way and is matched separately from the
    // user-agreement name.
    int privacyXyIndex = authPolicyTipsText.indexOf(privacyXy);
    if (privacyXyIndex >= 0) {
      ssb.setSpan(
          new StyleSpan(android.graphics.Typeface.BOLD),
          privacyXyIndex,
          privacyXyIndex + privacyXy.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      ssb.setSpan(
          new ForegroundColorSpan(protocolColor),
          privacyXyIndex,
          privacyXyIndex + privacyXy.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // 设置点击的隐私协议
      ssb.setSpan(new PrivacyPolicySpan(this
          , protocolColor), privacyXyIndex, privacyXyIndex + privacyXy.length()
          , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    authPolicyTips.setText(ssb);

    TextView titleText = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_title", "id",
        mContext.getPackageName()));
    // Account switching takes precedence over binding; when neither applies, the layout's default
    // title stays.
    if (this.isAccountSwitch) {
      titleText.setText(mContext.getResources()
          .getString(mContext.getResources().getIdentifier("zeus_account_switch_title", "string",
              mContext.getPackageName())));
    } else if (this.bindUserId != 0L) {
      titleText.setText(mContext.getResources()
          .getString(mContext.getResources().getIdentifier("zeus_phone_bind_title", "string",
              mContext.getPackageName())));
    }
    View otherLayout = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_layout", "id",
        mContext.getPackageName()));
    otherLayout.setVisibility(View.GONE);

    TextView otherTitleText = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_other_title", "id",
        mContext.getPackageName()));
    otherTitleText.setText("选择登录方式");
    // The alternative-login section is shown only when AccountManager.isPhoneLogin() allows
    // it, and its heading changes with it.
    boolean checkResult = AccountManager.isPhoneLogin();
    if (checkResult) {
      otherLayout.setVisibility(View.VISIBLE);
      otherTitleText.setText("其他登录方式");
    }
    // number
    numberInput = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_number", "id",
        mContext.getPackageName()));
    // The number and code filters are package classes that receive this dialog.
    numberInput.setFilters(new InputFilter[]{new PhoneNumberFilter(this)});
    // code
    codeInput = popupDialogView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_code", "id",
        mContext.getPackageName()));
    codeInput.addTextChangedListener(new CodeTextWatcher(this
        , authCheck));
    codeInput.setFilters(new InputFilter[]{new VerifyCodeFilter(this)});
    // code button background
    codeButtonYellowBg = mContext.getResources().getIdentifier(
        "zeus_shape_yellow_bg_4", "drawable",
        mContext.getPackageName());
    codeButtonBlackBg = mContext.getResources().getIdentifier(
        "zeus_shape_black_bg_4", "drawable",
        mContext.getPackageName());
    codeButtonText = mContext.getResources()
        .getString(mContext.getResources().getIdentifier("zeus_phone_login_code_get", "string",
            mContext.getPackageName()));
    // code button
    codeButton = popupDialogView.findViewById(
        mContext.getResources().getIdentifier("zeus_dialog_phone_login_code_get", "id",
            mContext.getPackageName()));
    codeButton.setBackgroundResource(codeButtonYellowBg);
    codeButton.setText(codeButtonText);
    codeButton.setEnabled(true);
    codeButton.setOnClickListener(new SendCodeClickListener(this));
    // confirm button
    confirmButton = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_enter", "id",
            mContext.getPackageName()));
    // The confirm text follows the same precedence as the title: switching first, then binding,
    // else the layout text.
    if (this.isAccountSwitch) {
      confirmButton.setText("登录");
    } else if (this.bindUserId != 0L) {
      confirmButton.setText("绑定");
    }
    confirmButton.setOnClickListener(
        new PhoneSubmitClickListener(this, authCheck));

    View otherLoginLayout = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_other_layout",
            "id", mContext.getPackageName()));
    otherLoginLayout.setVisibility(View.GONE);
    boolean isSupportWx = AccountManager.isWxLoginAvailable();
    // The alternative-login row appears when guest auto-auth applies (supported, not forced, not
    // switching) or when WeChat is available and the dialog is not forced. A forced dialog
    // therefore never shows it.
    if ((ZeusSDK.getInstance().isSupportAutoAuth() && !this.isForced && !this.isAccountSwitch) || (isSupportWx && !this.isForced)) {
      otherLoginLayout.setVisibility(View.VISIBLE);
    }
    // 微信登录
    TextView wxButton = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_wx", "id",
            mContext.getPackageName()));
    wxButton.setVisibility(View.GONE);
    if (isSupportWx) {
      wxButton.setVisibility(View.VISIBLE);
    }
    wxButton.setOnClickListener(new WxLoginClickListener(this, authCheck));
    // 游客登录 sdk 游客登录按钮点击事件
    TextView guestButton = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_guest", "id",
            mContext.getPackageName()));
    guestButton.setVisibility(View.GONE);
    // The guest button uses the same auto-auth condition as the first half of the row check above.
    if (ZeusSDK.getInstance().isSupportAutoAuth() && !this.isForced && !this.isAccountSwitch) {
      guestButton.setVisibility(View.VISIBLE);
    }
    guestButton.setOnClickListener(new GuestLoginClickListener(this, authCheck));
    ImageView closeButton = popupDialogView
        .findViewById(mContext.getResources().getIdentifier("zeus_dialog_phone_login_close", "id",
            mContext.getPackageName()));
    closeButton.setVisibility(View.GONE);
    // The close button is visible only for forced or account-switch dialogs and stays hidden
    // otherwise.
    if (this.isForced || this.isAccountSwitch) {
      closeButton.setVisibility(View.VISIBLE);
    }
    closeButton.setOnClickListener(new CancelClickListener(this));
  }
}
