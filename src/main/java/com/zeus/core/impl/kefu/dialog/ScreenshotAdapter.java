/*
 * Grid adapter for screenshots, whose list holds the picked screenshots followed by one add cell,
 * the adapter's own screenshot item, which setData appends. Every view holder shares the adapter,
 * the add item and maxCount. bindView wires a delete listener to a screenshot and an add listener
 * to the add cell, and those listeners later change the list through the adapter.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zeus.core.impl.adapter.BaseListAdapter;

import java.util.List;

public class ScreenshotAdapter extends BaseListAdapter<ScreenshotInfo> {

    /**
     * The add cell, told apart from screenshots by showDelete being false; it is appended to a
     * list passed to setData unless it is already last.
     */
    ScreenshotInfo screenshot;

    /**
     * Upper bound on screenshots: the pick listener drops the add cell once the count passes it,
     * and a delete restores the cell.
     */
    int maxCount;

    public ScreenshotAdapter(Context context, ScreenshotInfo screenshot, int maxCount) {
        super(context);
        this.screenshot = screenshot;
        this.maxCount = maxCount;
    }

    @Override
    public View createItemView(Context context, int position, ViewGroup parent) {
        String itemId = "zeus_dialog_kefu_screenshot_item";
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(itemId, "layout", context.getPackageName());
        View childView = inflater.inflate(resId, parent, false);
        return childView;
    }

    @Override
    public BaseListAdapter.ViewHolder<ScreenshotInfo> createViewHolder(int position, View view) {
        return new ScreenshotViewHolder(this, screenshot, maxCount, position, view);
    }

    @Override
    public void setData(List<ScreenshotInfo> dataList) {
        if (dataList != null && screenshot != null) {
            // The add item is appended unless it is already last. With a null or empty path only
            // the add item itself is equal to it. Note that this changes the caller's list.
            if (dataList.size() == 0 || !screenshot.equals(dataList.get(Math.max(dataList.size() - 1, 0)))) {
                dataList.add(screenshot);
            }
        }
        super.setData(dataList);
    }

    /**
     * Holds one cell's image and delete button, found by resource name. It also holds the shared
     * adapter, add item and maxCount, which the click listeners read through it.
     */
    static class ScreenshotViewHolder extends BaseListAdapter.ViewHolder<ScreenshotInfo> {

        static final String TAG = "com.zeus.core.impl.d.b.p$a";

        ScreenshotAdapter adapter;
        ScreenshotInfo screenshot;
        int maxCount;
        ImageView image;
        ImageView deleteButton;

        public ScreenshotViewHolder(ScreenshotAdapter adapter, ScreenshotInfo screenshot, int maxCount, int position, View view) {
            super(view);
            this.adapter = adapter;
            this.screenshot = screenshot;
            this.maxCount = maxCount;
            Context context = view.getContext();
            Resources resources = context.getResources();
            String imageId = "zeus_dialog_kefu_screenshot_item_image";
            int imageResId = resources.getIdentifier(imageId, "id", context.getPackageName());
            image = view.findViewById(imageResId);
            String deleteId = "zeus_dialog_kefu_screenshot_item_delete";
            int deleteResId = resources.getIdentifier(deleteId, "id", context.getPackageName());
            deleteButton = view.findViewById(deleteResId);
            // The delete button starts hidden, and bindView shows it only for screenshot items.
            deleteButton.setVisibility(View.GONE);
        }

        @Override
        public void bindView(View view, ScreenshotInfo data) {
            Context context = view.getContext();
            if (data != null) {
                // A decoded bitmap takes priority over a resource id; with neither, the image view
                // is left as it was.
                if (data.bitmap != null) {
                    image.setImageBitmap(data.bitmap);
                } else if (data.resourceId != 0) {
                    image.setImageResource(data.resourceId);
                }
                deleteButton.setVisibility(data.showDelete ? View.VISIBLE : View.GONE);
                // Both listeners are cleared first because views are recycled. A cell that used to
                // show the add item must not keep its add listener once it shows a screenshot, and
                // the same holds the other way round.
                deleteButton.setOnClickListener(null);
                image.setOnClickListener(null);
                if (data.showDelete) {
                    // screenshot item, support to delete
                    deleteButton.setOnClickListener(new DeleteClickListener(this, data));
                } else {
                    // add item, support to add a new screenshot
                    image.setOnClickListener(new AddScreenshotClickListener(this, context, data));
                }
            }
        }
    }
}
