/*
 * Builds the full-screen FAQ dialog. onCreate inflates the layout by name and stretches the
 * window. It then hooks the close view to CloseClickListener and fills the expandable list through
 * CategoryListAdapter. The categories come from the constructor and are handed to the adapter only
 * when onCreate runs.
 */
package com.zeus.core.impl.faq;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

import java.util.List;

public class CommonQuestionDialog extends BaseDialog {
    List<QuestionCategory> categories;

    public CommonQuestionDialog(Context context, List<QuestionCategory> categories) {
        // The theme is found by name in the app's package.
        super(context, context.getResources().getIdentifier("ZeusFullscreenTransparentTheme", "style", context.getPackageName()), true);
        this.categories = categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        Resources resources = this.mContext.getResources();
        int layoutId = resources.getIdentifier("zeus_dialog_kefu_common_question", "layout", this.mContext.getPackageName());
        // Inflated with no parent because the dialog window supplies the container once the
        // content is set.
        ViewGroup root = (ViewGroup)inflater.inflate(layoutId, null, false);
        this.setContentView(root);
        Window window = this.getWindow();
        if(window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // -1 is MATCH_PARENT, so the window spans the full width and height, and the zero
            // decor padding removes the default inset around the content.
            window.setLayout(-1, -1);
        }

        View view = root.findViewById(this.mContext.getResources().getIdentifier("zeus_dialog_kefu_common_question_close", "id", this.mContext.getPackageName()));
        view.setOnClickListener(new CloseClickListener(this));
        ExpandableListView listView = (ExpandableListView) root.findViewById(this.mContext.getResources().getIdentifier("zeus_dialog_kefu_common_question_list", "id", this.mContext.getPackageName()));
        listView.setClickable(false);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        CategoryListAdapter adapter = new CategoryListAdapter(this.mContext, listView, this.categories);
        // The adapter also receives the list view so that group rows can expand or collapse it on
        // their own taps.
        listView.setAdapter(adapter);

        for(int i = 0; i < adapter.getGroupCount(); ++i) {
        }

    }
}
