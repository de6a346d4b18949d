/*
 * The three public constructors fill in the default title or a null callback and delegate to one
 * private constructor. That constructor joins the items into the message and chooses the buttons.
 */
package com.zeus.core.impl.debug.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Shows the lines of one debug check, one per line. With a callback, a confirm button runs it;
 * otherwise there is only a close button.
 */
public class DebugDialog extends AlertDialog {

    public DebugDialog(Context context, List items) {
        this(context, items, "检测详情", null);
    }

    public DebugDialog(Context context, List items, String title) {
        this(context, items, title, null);
    }

    public DebugDialog(Context context, List items, DialogCallback callback) {
        this(context, items, "检测详情", callback);
    }

    private DebugDialog(Context context, List items, String title, DialogCallback callback) {
        super(context);
        setTitle(title);
        StringBuilder message = new StringBuilder();
        if (items != null) {
            // Items are untyped and each one is shown through its string form, so a null element
            // prints "null".
            for (Object item : items) {
                // A newline goes only between items, never before the first or after the last; a
                // null or empty list gives an empty message.
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(item);
            }
        }
        setMessage(message.toString());
        // With a callback, the positive button runs it and the negative button only closes;
        // without one there is a single close button.
        if (callback != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, "确定", new ConfirmClickListener(callback));
            setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        } else {
            setButton(DialogInterface.BUTTON_POSITIVE, "关闭", (DialogInterface.OnClickListener) null);
        }
    }

    public interface DialogCallback {
        void run();
    }
}
