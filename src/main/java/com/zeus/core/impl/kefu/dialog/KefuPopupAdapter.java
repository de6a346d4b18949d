/*
 * Adapter for a ListPopupWindow of items. Each row is inflated from a layout found by name and
 * shows the item's title. A row click becomes the popup's own item click at the position the row
 * holds at that moment.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListPopupWindow;

import com.zeus.core.impl.adapter.BaseListAdapter;

import java.util.List;

public class KefuPopupAdapter extends BaseListAdapter<KefuItem> {

    private ListPopupWindow popupWindow;

    public KefuPopupAdapter(Context context, ListPopupWindow popupWindow, List<KefuItem> dataList) {
        super(context, dataList);
        this.popupWindow = popupWindow;
    }

    @Override
    public View createItemView(Context context, int position, ViewGroup parent) {
        String itemId = "zeus_dialog_kefu_popup_window_item";
        Resources resources = context.getResources();
        // getIdentifier looks the layout up by name at runtime and returns 0 when the app package
        // has no such resource.
        int resId = resources.getIdentifier(itemId, "layout", context.getPackageName());
        View childView = inflater.inflate(resId, parent, false);
        return childView;
    }

    @Override
    public BaseListAdapter.ViewHolder<KefuItem> createViewHolder(int position, View view) {
        // Each holder gets the popup, which its click is routed through.
        return new PopupItemHolder(popupWindow, view);
    }

    /**
     * Clicks report the position the item view occupies in the popup list at the time of the
     * click, so recycled views report the item currently bound to them.
     */
    static class PopupItemHolder extends BaseListAdapter.ViewHolder<KefuItem> {

        TextView titleText;

        public PopupItemHolder(ListPopupWindow popupWindow, View view) {
            super(view);
            Context context = view.getContext();
            String textId = "zeus_dialog_kefu_popup_window_item_text";
            Resources resources = context.getResources();
            int textResId = resources.getIdentifier(textId, "id", context.getPackageName());
            titleText = view.findViewById(textResId);
            // getPositionForView gives INVALID_POSITION, which is -1, when the view is no longer
            // part of the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = popupWindow.getListView().getPositionForView(v);
                    new PopupItemClickListener(PopupItemHolder.this, popupWindow, current).onClick(v);
                }
            });
        }

        @Override
        public void bindView(View view, KefuItem data) {
            // A null item leaves the previous title of a recycled view in place.
            if (data != null) {
                titleText.setText(data.title);
            }
        }
    }
}
