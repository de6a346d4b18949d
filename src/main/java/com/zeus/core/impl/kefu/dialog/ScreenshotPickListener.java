/*
 * Receives a picked image for the grid and inserts it just before the add cell; a file already in
 * the grid is skipped.
 */
package com.zeus.core.impl.kefu.dialog;

import com.zeus.log.api.LogUtils;

import java.util.List;

class ScreenshotPickListener implements ImagePicker.PickListener {

    final AddScreenshotClickListener owner;

    ScreenshotPickListener(AddScreenshotClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onImagePicked(ScreenshotInfo screenshot) {
        LogUtils.d(ScreenshotAdapter.ScreenshotViewHolder.TAG, "[Screenshot Pick] " + screenshot);
        if (screenshot != null) {
            List<ScreenshotInfo> screenshots = owner.holder.adapter.getData();
            // contains relies on ScreenshotInfo.equals, so a path picked twice is ignored.
            if (screenshots == null || !screenshots.contains(screenshot)) {
                // 在+按钮之前 (当前位置的上一个位置)
                int position = Math.max(owner.holder.adapter.getCount() - 1, 0);
                owner.holder.adapter.insertItem(screenshot, position);
                // Example with maxCount 3: [A, B, +] plus C becomes [A, B, C, +]. Count 4 exceeds
                // 3, so the add cell is removed, leaving [A, B, C].
                if (owner.holder.adapter.getCount() > owner.holder.maxCount) {
                    // 删除+按钮
                    if (!owner.screenshot.showDelete) {
                        owner.holder.adapter.removeItem(owner.screenshot);
                    }
                }
            }
        }
    }
}
