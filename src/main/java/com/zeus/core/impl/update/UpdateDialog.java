/*
 * An update prompt dialog that is built through a nested builder. The builder collects texts,
 * flags and listeners, and create() copies them into a new dialog. The dialog inflates a layout
 * looked up by name at runtime, sizes it by orientation, and binds views that are also looked up
 * by resource name. The sure, cancel and close views each get a listener object that is handed the
 * dialog itself. The package-private listener fields and forceUpdate are readable by those classes
 * in the same package. An empty text hides its view.
 */
package com.zeus.core.impl.update;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.ZeusUtils;

public class UpdateDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence content;
    private CharSequence version;
    private CharSequence size;
    private CharSequence sureText;
    private CharSequence cancelText;
    private boolean showClose;

    /**
     * These fields are package-private, so click-listener classes in this package can read them
     * from the dialog they are given.
     */
    DialogInterface.OnClickListener sureListener;
    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener closeListener;

    /**
     * Set together with the sure text and listener through setSure; this class only stores it.
     */
    boolean forceUpdate;

    private UpdateDialog(Context context, UpdateDialogBuilder builder) {
        // The builder's cancelable flag goes straight to the BaseDialog constructor.
        super(context, builder.cancelable);

        this.title = builder.title;
        this.content = builder.content;
        this.version = builder.version;
        this.size = builder.size;
        this.sureText = builder.sureText;
        this.forceUpdate = builder.forceUpdate;
        
        this.cancelText = builder.cancelText;
        this.sureListener = builder.sureListener;
        this.cancelListener = builder.cancelListener;
        this.closeListener = builder.closeListener;
        this.showClose = builder.showClose;

        // The layout id is resolved by name from the context's package resources. getIdentifier
        // returns 0 for an unknown name, and inflating that fails.
        View view = View.inflate(context, context.getResources().getIdentifier("zeus_dialog_update_layout", "layout", context.getPackageName()), null);

        // The long side is at most 1.5 times the short side, bounded by 90% of the screen width and 80% of its height
        int dialogWidth;
        int dialogHeight;
        // Worked example in portrait, on a 1080x1920 screen: width = 972 and height = min(1458,
        // 1536) = 1458. In landscape, on a 1920x1080 screen: height = 864 and width = min(1296,
        // 1728) = 1296.
        if (mLandscape) {
            dialogHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
            // The inner cast truncates the screen bound before the comparison, and the outer cast
            // truncates the double result.
            dialogWidth = (int) Math.min(dialogHeight * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9));
        } else {
            dialogWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
            dialogHeight = (int) Math.min(dialogWidth * 1.5, (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
        }

        // The content view gets explicit pixel dimensions. The window is then set to WRAP_CONTENT
        // so that it fits around them.
        addContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));

        // This must follow addContentView, because findViewById searches the view that was just
        // added.
        initView(context);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView(Context context) {
        TextView dialog_title = findViewById(context.getResources().getIdentifier("zeus_dialog_update_title", "id", context.getPackageName()));
        // An empty or null title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }

        ((TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_update_version", "id", context.getPackageName()))).setText(version);
        ((TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_update_size", "id", context.getPackageName()))).setText(size);

        TextView uiUpdateContent = findViewById(context.getResources().getIdentifier("zeus_dialog_update_content", "id", context.getPackageName()));
        if (TextUtils.isEmpty(content)) {
            uiUpdateContent.setVisibility(View.GONE);
        } else {
            // The text goes through ZeusUtils.showClickableTextView instead of setText, and this
            // branch does not set visibility explicitly.
            ZeusUtils.showClickableTextView(uiUpdateContent, content.toString());
        }

        TextView sure = findViewById(context.getResources().getIdentifier("zeus_dialog_update_sure", "id", context.getPackageName()));
        // A hidden button still gets its click listener below.
        if (TextUtils.isEmpty(sureText)) {
            sure.setVisibility(View.GONE);
        } else {
            sure.setVisibility(View.VISIBLE);
            sure.setText(sureText);
        }

        // The listener receives this dialog, whose package-private listener fields and forceUpdate
        // it can read.
        sure.setOnClickListener(new UpdateSureClickListener(this));

        TextView cancel = findViewById(context.getResources().getIdentifier("zeus_dialog_update_cancel", "id", context.getPackageName()));
        if (TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelText);
        }

        cancel.setOnClickListener(new UpdateCancelClickListener(this));

        ImageView uiClose = findViewById(context.getResources().getIdentifier("zeus_dialog_update_close", "id", context.getPackageName()));
        // The close icon shows only after setShowClose(true); it defaults to false.
        uiClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        uiClose.setOnClickListener(new UpdateCloseClickListener(this));
    }

    /**
     * Until a setter is called, every text is null and every flag is false. A dialog built this
     * way shows no title, buttons or close icon, and it is not cancelable.
     */
    public static class UpdateDialogBuilder {

        private Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence version;
        private CharSequence size;
        private CharSequence cancelText;
        private CharSequence sureText;
        private boolean showClose;
        private boolean forceUpdate;
        private boolean cancelable;

        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener sureListener;
        private DialogInterface.OnClickListener closeListener;

        public UpdateDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog from the builder's current values; repeated calls share
         * the same listener objects.
         */
        public UpdateDialog create() {
            return new UpdateDialog(context, this);
        }

        public UpdateDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public UpdateDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Version and size take String but are stored as CharSequence; unlike the title, they are
         * set even when null or empty.
         */
        public UpdateDialogBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public UpdateDialogBuilder setSize(String size) {
            this.size = size;
            return this;
        }

        public UpdateDialogBuilder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        /**
         * The sure text, the force flag and the listener are set together, so a later call
         * replaces all three.
         */
        public UpdateDialogBuilder setSure(CharSequence sureText, boolean forceUpdate, DialogInterface.OnClickListener listener) {
            this.sureText = sureText;
            this.forceUpdate = forceUpdate;
            this.sureListener = listener;
            return this;
        }

        /**
         * Leaving cancelText empty hides the cancel button, but the listener is still stored.
         */
        public UpdateDialogBuilder setCancel(CharSequence cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        /**
         * This is read only when create() runs, where it is passed to the BaseDialog constructor.
         */
        public UpdateDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        
        /**
         * This is independent of setShowClose: the listener is kept even when the close icon stays
         * hidden.
         */
        public UpdateDialogBuilder setCloseListener(DialogInterface.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }
    }
}
