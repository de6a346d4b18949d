/*
 * Builds the indulgence notice dialog from an IndulgenceInfo: a title, body text with two tappable
 * notice phrases, two optional item lines, a close view, a main button and an update link. The
 * constructor only stores the info and creates the detail dialog. onCreate inflates and fills the
 * views, and onContentChanged sizes the window. The listener and span classes in this package read
 * the package-private info and callback fields and route taps to the ActionCallback or to
 * showDetail. Each listener skips a null callback, so setCallback must come before the user taps.
 */
package com.zeus.indulgence.impl.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.indulgence.impl.limit.IndulgenceInfo;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy2.PolicyDetailDialog;

public class IndulgenceDialog extends BaseDialog {

    public interface ActionCallback {

        void cancel();

        void onConfirm();

        void onUpdate();
    }

    /**
     * One detail dialog, reused for every notice link tap.
     */
    private PolicyDetailDialog detailDialog;

    /**
     * Nullable; every view setup in onCreate checks it and keeps the layout defaults when it is
     * null.
     */
    IndulgenceInfo info;
    /**
     * Set through setCallback; when it is null, taps only dismiss the dialog.
     */
    ActionCallback callback;

    public IndulgenceDialog(Context context, IndulgenceInfo info) {
        this(context, false, info);
    }

    public IndulgenceDialog(Context context, boolean cancelable, IndulgenceInfo info) {
        super(context, cancelable);
        this.info = info;
        LogUtils.d(TAG, "[IndulgenceInfo] " + info);
        detailDialog = new PolicyDetailDialog(context);
    }

    /**
     * Opens the URL in the detail dialog when NetworkUtils reports a connection; otherwise it
     * shows a short no-network toast and opens nothing.
     */
    void showDetail(String url) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (detailDialog != null) {
                // Dismisses before loading, so an already open detail dialog is closed and then
                // shown again with the new URL.
                detailDialog.dismiss();
                detailDialog.loadUrl(url).show();
            }
        } else {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public IndulgenceDialog setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = 0;
            int height = 0;
            // Landscape height is 90% of the screen height, and the width is 1.5 times that,
            // capped at 80% of the screen width. On a 2000x1000 px screen: height 900, width
            // min(1350, 1600) = 1350.
            if (mLandscape) {
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.9);
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                width = (int) Math.min(maxHeight * 1.5, maxWidth);
                height = maxHeight;
            } else {
                // Portrait mirrors landscape: width is 90% of the screen width, and the height is
                // 1.5 times that, capped at 80% of the screen height. On a 1000x2000 px screen:
                // width 900, height min(1350, 1600) = 1350.
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = maxWidth;
                height = (int) Math.min(maxWidth * 1.5, maxHeight);
            }
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootContainer = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources()
                        .getIdentifier("zeus_dialog_indulgence", "layout", mContext.getPackageName()), null,
                        false);
        setContentView(rootContainer);
        TextView title = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_title", "id", mContext.getPackageName()));
        // A null or empty title keeps the layout's own text.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTitle())) {
                title.setText(info.getTitle());
            }
        }
        View close = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_close", "id", mContext.getPackageName()));
        if (info != null) {
            // Under force exit the close view is hidden, so the user cannot cancel from it.
            if (info.isForceExit()) {
                close.setVisibility(View.GONE);
            }
        }
        close.setOnClickListener(new CloseClickListener(this));
        TextView next = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_next", "id", mContext.getPackageName()));
        String toRealName = mContext.getResources()
                .getString(mContext.getResources()
                        .getIdentifier("zeus_indulgence_to_real_name", "string", mContext.getPackageName()));
        String exitGame = mContext.getResources()
                .getString(mContext.getResources()
                        .getIdentifier("zeus_indulgence_exit_game", "string", mContext.getPackageName()));
        // Real-name takes priority over force exit; with neither flag set, the button keeps its
        // layout text.
        if (info != null) {
            if (info.isNeedRealName()) {
                next.setText(toRealName);
            } else {
                if (info.isForceExit()) {
                    next.setText(exitGame);
                }
            }
        }
        // The real-name label is passed as the expected text. Only a button showing that label
        // confirms; any other label cancels.
        next.setOnClickListener(new ConfirmClickListener(this, next, toRealName));
        TextView updateInfo = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_update_info", "id", mContext.getPackageName()));
        // Hidden by default and shown only when info asks for it.
        updateInfo.setVisibility(View.GONE);
        if (info != null) {
            if (info.isShowUpdateInfo()) {
                updateInfo.setVisibility(View.VISIBLE);
            }
        }
        updateInfo.setOnClickListener(new UpdateClickListener(this));
        TextView content = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_content", "id", mContext.getPackageName()));
        // Needed so the clickable spans set below receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        if (info != null) {
            String value = info.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value);
            int color = Color.parseColor("#FFCC03");
            String notice = mContext.getResources()
                    .getString(mContext.getResources()
                            .getIdentifier("zeus_indulgence_notice", "string", mContext.getPackageName()));
            // indexOf returns -1 when the phrase is absent, and then no span is added.
            int startIndex = value.indexOf(notice);
            if (startIndex > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                FirstNoticeSpan actionSpan = new FirstNoticeSpan(this, color);
                // The colour span and the clickable span cover the same range.
                // SPAN_INCLUSIVE_EXCLUSIVE extends them over text inserted at their start but not
                // at their end.
                spannableStringBuilder
                        .setSpan(colorSpan, startIndex, startIndex + notice.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder
                        .setSpan(actionSpan, startIndex, startIndex + notice.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The second phrase gets the same styling but its span opens the second notice URL.
            String notice2 = mContext.getResources()
                    .getString(mContext.getResources()
                            .getIdentifier("zeus_indulgence_notice2", "string", mContext.getPackageName()));
            int startIndex2 = value.indexOf(notice2);
            if (startIndex2 > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                ClickableSpan actionSpan = new SecondNoticeSpan(this, color);
                spannableStringBuilder
                        .setSpan(colorSpan, startIndex2, startIndex2 + notice2.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder
                        .setSpan(actionSpan, startIndex2, startIndex2 + notice2.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            content.setText(spannableStringBuilder);
        }
        // Each item line starts hidden and appears only when its text is non-empty.
        TextView item1 = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_item_1", "id", mContext.getPackageName()));
        item1.setVisibility(View.GONE);
        if (info != null) {
            String itemText1 = info.getItem1();
            if (!TextUtils.isEmpty(itemText1)) {
                item1.setText(itemText1);
                item1.setVisibility(View.VISIBLE);
            }
        }
        TextView item2 = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_item_2", "id", mContext.getPackageName()));
        item2.setVisibility(View.GONE);
        if (info != null) {
            String itemText2 = info.getItem2();
            if (!TextUtils.isEmpty(itemText2)) {
                item2.setText(itemText2);
                item2.setVisibility(View.VISIBLE);
            }
        }
    }
}
