/*
 * Closes the comment dialog on a click and, if a callback is set, reports true, the same as the
 * action button.
 */
package com.zeus.core.impl.comment.dialog;

import android.view.View;

class GiftClickListener implements View.OnClickListener {

	final CommentDialog dialog;

	GiftClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		if (this.dialog.listener != null) {
			this.dialog.listener.onResult(true);
		}
	}

}
