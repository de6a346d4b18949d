/*
 * Shows a comment prompt dialog and sizes its window width to the screen. onCreate looks up the
 * layout and three button ids by resource name at run time. It wires the gift and action views to
 * listeners that report true and the close view to one that reports false. All three listeners
 * read this dialog's listener field. onContentChanged runs after setContentView and sets the
 * window width, using the mLandscape flag passed to the constructor.
 */
package com.zeus.core.impl.comment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zeus.core.impl.market.DialogCallback;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class CommentDialog extends BaseDialog {

	/**
	 * This field is read by the three click listeners in this package when they fire. If it is
	 * null, a click only dismisses the dialog.
	 */
	DialogCallback listener;

	public CommentDialog(Context context) {
		this(context, false);
	}

	public CommentDialog(Context context, boolean landscape) {
		super(context, landscape);
	}

	public CommentDialog setListener(DialogCallback callback) {
		this.listener = callback;
		return this;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		Window window = this.getWindow();
		// Without a window there are no attributes to change, so the width stays as it is.
		if (window == null) return;
		WindowManager.LayoutParams wlp = window.getAttributes();
		int width;
		if (mLandscape) {
			// landscape: 1.5 times 80% of the screen height, capped at 80% of the screen width
			int maxHeight = (int)(0.8 * mContext.getResources().getDisplayMetrics().heightPixels);
			int maxWidth = (int)(0.8 * mContext.getResources().getDisplayMetrics().widthPixels);
			int suggestWidth = (int)(1.5 * maxHeight);
			width = suggestWidth;
			// For example, a 1920x1080 screen gives maxHeight 864, maxWidth 1536 and suggestWidth
			// 1296. That is below the cap, so the width is 1296.
			if (suggestWidth > maxWidth) {
				width = maxWidth;
			}
		} else {
			// In portrait the width is 90% of the screen width, so 1080 pixels gives 972.
			width = (int)(0.9 * mContext.getResources().getDisplayMetrics().widthPixels);
		}
		wlp.width = width;
		window.setAttributes(wlp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The root of the named layout must be a LinearLayout for this cast to succeed.
		LinearLayout layout = (LinearLayout)inflater.inflate(mContext.getResources().getIdentifier("zeus_dialog_comment", "layout", mContext.getPackageName()), null, false);
		setContentView(layout);
		layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_comment_gift", "id", mContext.getPackageName())).setOnClickListener(new GiftClickListener(this));
		layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_comment_action", "id", mContext.getPackageName())).setOnClickListener(new ActionClickListener(this));
		layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_comment_close", "id", mContext.getPackageName())).setOnClickListener(new CloseClickListener(this));
	}

}
