/*
 * Returning false from onGroupClick tells ExpandableListView that the click was not consumed, so
 * the list applies its own expand or collapse.
 */
package com.zeus.core.impl.faq;

import android.view.View;
import android.widget.ExpandableListView;

/** Leaves group clicks to the list's default handling. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CommonQuestionDialog dialog;

    GroupClickListener(CommonQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
