/*
 * Removes a screenshot from the grid and frees its bitmap. It also restores the add cell if that
 * cell had been dropped because the grid was full.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final ScreenshotAdapter.ScreenshotViewHolder holder;
    final ScreenshotInfo screenshot;

    DeleteClickListener(ScreenshotAdapter.ScreenshotViewHolder holder, ScreenshotInfo screenshot) {
        this.holder = holder;
        this.screenshot = screenshot;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.removeItem(screenshot);
        if (screenshot.bitmap != null) {
            screenshot.bitmap.recycle();
        }
        // After the removal the last item is checked, because a screenshot in last place means the
        // add cell is missing. For example, [A, B, C] minus C gives [A, B], and the add cell is
        // appended back.
        ScreenshotInfo addScreenshot = (ScreenshotInfo) holder.adapter.getItem(holder.adapter.getCount() - 1);
        if (addScreenshot.showDelete) {
            // 补充+按钮
            holder.adapter.addItem(holder.screenshot);
        }
    }
}
