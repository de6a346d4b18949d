/*
 * Builds a customer-contact dialog whose WeChat, phone and email rows are filled from values held
 * by ZeusStorageManager. Each row starts hidden and is shown only when the stored "kefu" flag is
 * true, and the WeChat row also needs a stored WeChat value. Phone and email fall back to built-in
 * values when nothing is stored. The WeChat and phone texts get a colored clickable span, and the
 * close icon gets DialogCloseListener. The window width is set in onContentChanged from the
 * display size and the inherited landscape flag.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class ContactDialog extends BaseDialog {

    /**
     * Activity for the dialog's actions: the context when it is an Activity, otherwise
     * ZeusPlatform's current activity.
     */
    private Activity activity;

    public ContactDialog(Context context) {
        // Defaults to the portrait layout.
        this(context, false);
    }

    public ContactDialog(Context context, boolean landscape) {
        super(context, landscape);
        activity = (context instanceof Activity) ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    /**
     * Window calls this once setContentView has run in onCreate, so the width below applies to the
     * inflated contact layout.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mLandscape) {
                //横版
                int widthLimit = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                int heightLimit = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                // In landscape the width is the smaller of 1.2 times 80% of the display height and
                // 80% of the display width; a 1920x1080 display gives min(864*1.2, 1536) = 1036
                // px.
                lp.width = (int) (Math.min(widthLimit * 1.2, heightLimit));
            } else {
                //竖版
                lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
            }
            // Writes the width back; in portrait it is 85% of the display width, for example 918
            // px on a 1080 px wide screen.
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and every view id are looked up by name, so these names must exist in the
        // host package, or getIdentifier returns 0 and inflation throws or the view lookup comes
        // back null.
        LinearLayout contactLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_contacts", "layout", mContext.getPackageName()), null, false);
        setContentView(contactLayout);

        // One link color shared by the WeChat and phone spans.
        int linkColor = Color.parseColor("#FFCC03");

        //微信客服
        boolean kefu = ZeusStorageManager.getInstance().getBoolean("kefu");

        View wxKefuItemView = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_wx_kefu_item", "id", mContext.getPackageName()));
        // Hidden up front and made visible only when both the WeChat value and the kefu flag are
        // present.
        wxKefuItemView.setVisibility(View.GONE);

        TextView wxKefu = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_wx_kefu", "id", mContext.getPackageName()));
        // A transparent highlight avoids a colored block on press, and LinkMovementMethod is what
        // makes the clickable span respond to taps.
        wxKefu.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        wxKefu.setMovementMethod(LinkMovementMethod.getInstance());
        wxKefu.setVisibility(View.VISIBLE);

        String kefuWx = ZeusStorageManager.getInstance().getString("kefuwx");
        // An empty or missing WeChat value keeps the row hidden, and the text view keeps its
        // layout text.
        if (!TextUtils.isEmpty(kefuWx) && kefu) {
            wxKefuItemView.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("联系客服");
            int start = 0;
            // The span covers the whole four-character label, from 0 to 4.
            int end = start + 4;
            spannableStringBuilder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The color span and the click span share one range, so the whole label is both
            // colored and tappable.
            spannableStringBuilder.setSpan(new ContactLinkSpan(this, kefuWx, linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            wxKefu.setText(spannableStringBuilder);
        }

        //电话客服
        View phoneKefuItemView = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_phone_kefu_item", "id", mContext.getPackageName()));
        phoneKefuItemView.setVisibility(View.GONE);

        TextView phoneKefu = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_phone_kefu", "id", mContext.getPackageName()));
        phoneKefu.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        phoneKefu.setMovementMethod(LinkMovementMethod.getInstance());
        phoneKefu.setVisibility(View.VISIBLE);

        String kefutel = ZeusStorageManager.getInstance().getString("kefutel");
        if (TextUtils.isEmpty(kefutel)) {
            // A fixed fallback number is used when none is stored.
            kefutel = "075512345678";
        }

        // After the fallback the number is never empty, so the row's visibility depends only on
        // the kefu flag.
        if (!TextUtils.isEmpty(kefutel) && kefu) {
            phoneKefuItemView.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(kefutel);
            // A string's index within itself is 0, so the span runs from 0 to the length, for
            // example 0 to 12 for a twelve-digit number.
            int start = kefutel.indexOf(kefutel);
            int end = start + kefutel.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new PhoneCallSpan(this, kefutel, linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            phoneKefu.setText(spannableStringBuilder);
        }

        // 邮箱联系客服
        View emailKefuItemView = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_email_kefu_item", "id", mContext.getPackageName()));
        emailKefuItemView.setVisibility(View.GONE);

        TextView emailKefuContentView = contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_email_kefu", "id", mContext.getPackageName()));
        String kefumail = ZeusStorageManager.getInstance().getString("kefumail");
        if (TextUtils.isEmpty(kefumail)) {
            kefumail = "support@mail.example";
        }
        // The email is set as plain text with a fallback value, and it gets no clickable span.
        emailKefuContentView.setText(kefumail);
        // Unlike the WeChat row, the email row needs only the kefu flag.
        if (kefu) {
            emailKefuItemView.setVisibility(View.VISIBLE);
        }
        ((ImageView) contactLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_contacts_close", "id", mContext.getPackageName()))).setOnClickListener(new DialogCloseListener(this));
    }

}
