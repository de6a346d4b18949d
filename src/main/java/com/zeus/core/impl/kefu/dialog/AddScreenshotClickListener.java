/*
 * Reacts to a tap on the grid's add cell by starting an image pick. The result goes to a
 * ScreenshotPickListener that holds this listener, which lets the pick reach the holder and the
 * add item.
 */
package com.zeus.core.impl.kefu.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

class AddScreenshotClickListener implements View.OnClickListener {

    final ScreenshotAdapter.ScreenshotViewHolder holder;
    final Context context;
    final ScreenshotInfo screenshot;

    AddScreenshotClickListener(ScreenshotAdapter.ScreenshotViewHolder holder, Context context, ScreenshotInfo screenshot) {
        this.holder = holder;
        this.context = context;
        this.screenshot = screenshot;
    }

    @Override
    public void onClick(View view) {
        // The count includes the add cell, so with maxCount 3 a list [A, B, +] has count 3 and
        // still allows a pick.
        if (holder.adapter.getCount() <= holder.maxCount) {
            // The pick has to start from an Activity, so when the view context is not one, the
            // platform's current activity is used instead.
            Activity activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
            ImagePicker.requestImagePick(activity, new ScreenshotPickListener(this));
        }
    }
}
