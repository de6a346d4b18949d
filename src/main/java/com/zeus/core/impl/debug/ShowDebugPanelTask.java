/*
 * A Runnable that builds the check categories and shows them as an expandable list inside an
 * AlertDialog with a single close button.
 */
package com.zeus.core.impl.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ExpandableListView;

import com.zeus.core.impl.debug.panel.DebugToolAdapter;

/** Shows the debug panel: an expandable list of the check categories. */
class ShowDebugPanelTask implements Runnable {

    final Activity activity;

    ShowDebugPanelTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity may have started finishing between posting and running, so the task quits
        // rather than attach a dialog to it.
        if (activity.isFinishing()) {
            return;
        }
        ExpandableListView listView = new ExpandableListView(activity);
        // Categories are built at this point, so the panel shows the state at display time.
        listView.setAdapter(new DebugToolAdapter(activity, DebugHelper.buildCategories()));
        new AlertDialog.Builder(activity)
                .setTitle("接入检测工具")
                .setView(listView)
                .setPositiveButton("关闭", (DialogInterface.OnClickListener) null)
                .show();
    }
}
