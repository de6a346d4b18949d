/*
 * Toggles one group of the FAQ list open or closed when its row is tapped, using the list view
 * held by the row's CategoryHolder, and records an analytics event when a group expands. The
 * adapter builds a new instance on each bind, so the position and category it holds always match
 * the group the row currently shows.
 */
package com.zeus.core.impl.faq;

import android.view.View;
import android.widget.ExpandableListView;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class CategoryClickListener implements View.OnClickListener {
    final CategoryListAdapter.CategoryHolder holder;
    final int groupPosition;
    final QuestionCategory category;

    CategoryClickListener(CategoryListAdapter.CategoryHolder holder, int groupPosition,
                          QuestionCategory category) {
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        ExpandableListView listView = this.holder.listView;
        // With no list view in the holder, the tap does nothing.
        if (listView != null) {
            // The list's current expanded state decides the direction, so repeated taps alternate
            // between expand and collapse.
            if (listView.isGroupExpanded(groupPosition)) {
                this.holder.listView.collapseGroup(groupPosition);
            } else {
                this.holder.listView.expandGroup(groupPosition);
                // An event is recorded only when a group expands and its category is not null. For
                // a categoryId "pay" the event name is "click_common_question_category_pay".
                if (this.category != null) {
                    AnalyticsManager.getInstance().postRecordEvent("click_common_question_category_" + this.category.categoryId);
                }
            }
        }
    }
}
