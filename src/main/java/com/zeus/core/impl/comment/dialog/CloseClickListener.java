/*
 * Closes the comment dialog on a click and, if a callback is set, reports false to it.
 */
package com.zeus.core.impl.comment.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CommentDialog dialog;

	CloseClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dismiss comes first, so the callback runs after the dialog has closed.
		this.dialog.dismiss();
		if (this.dialog.listener != null) {
			this.dialog.listener.onResult(false);
		}
	}

}
