/*
 * Closes the comment dialog on a click and, if a callback is set, reports true to it.
 */
package com.zeus.core.impl.comment.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final CommentDialog dialog;

	ActionClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs, so the callback always sees it already
		// closed.
		this.dialog.dismiss();
		if (this.dialog.listener != null) {
			this.dialog.listener.onResult(true);
		}
	}

}
