/*
 * Supplies the FAQ list with one group row per QuestionCategory and one child row per
 * QuestionItem, reading straight from the list handed to the constructor. Row layouts and view ids
 * are looked up by name at runtime in the app's package. Each inflated row keeps a holder in its
 * tag, so a recycled view is rebound instead of searched again. Group rows get their own click
 * listener that expands or collapses the list, and child rows are display only.
 */
package com.zeus.core.impl.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

/**
 * 分组列表Adapter,自定义的BaseExpandableListAdapter,实现分组在group和child布局展示.
 */
public class CategoryListAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<QuestionCategory> categories;
    /**
     * Handed to every CategoryHolder so that a tap on a group row can expand or collapse this
     * list.
     */
    protected ExpandableListView listView;

    public CategoryListAdapter(Context context, ExpandableListView listView, List<QuestionCategory> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null categories list, a null entry or a null questions list gives null instead of an
        // exception. Positions are expected to be in range, since they come from the counts
        // reported below.
        if(categories != null && categories.get(groupPosition) != null && categories.get(groupPosition).questions != null) {
            return categories.get(groupPosition).questions.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and given a holder; a recycled view reuses the holder in
        // its tag and is only rebound.
        if (null == convertView) {
            int layoutId = context.getResources().getIdentifier("zeus_dialog_kefu_common_question_item", "layout", context.getPackageName());
            convertView = inflater.inflate(layoutId, parent, false);
            ItemHolder holder = new ItemHolder(context, groupPosition, childPosition, convertView);
            convertView.setTag(holder);
        }

        ItemHolder holder = (ItemHolder)convertView.getTag();
        // Binding runs on every call, for fresh and recycled views alike, so the row always shows
        // the current child.
        holder.bind(convertView, (QuestionCategory) getGroup(groupPosition), (QuestionItem) getChild(groupPosition, childPosition));

        return convertView;
    }

    static class ItemHolder {
        Context context;
        TextView titleView;
        TextView descView;

        ItemHolder(Context context, int groupPosition, int childPosition, View parent) {
            this.context = context;
            titleView = parent.findViewById(context.getResources().getIdentifier("zeus_dialog_kefu_common_question_item_title", "id", context.getPackageName()));
            descView = parent.findViewById(context.getResources().getIdentifier("zeus_dialog_kefu_common_question_item_desc", "id", context.getPackageName()));
        }

        public void bind(final View parent, QuestionCategory data, QuestionItem child) {
            // A null child leaves both text views as they were.
            if(child != null) {
                titleView.setText(child.question);
                descView.setText(child.answer);
            }
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null category entry counts as zero children, while getGroupCount still counts it as a
        // group.
        if(categories != null && categories.get(groupPosition) != null && categories.get(groupPosition).questions != null) {
            return categories.get(groupPosition).questions.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(categories != null) {
            return categories.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        if(categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            int layoutId = context.getResources().getIdentifier("zeus_dialog_kefu_common_question_category_item", "layout", context.getPackageName());
            convertView = inflater.inflate(layoutId, parent, false);
            CategoryHolder holder = new CategoryHolder(listView, groupPosition, convertView);
            convertView.setTag(holder);
        }

        CategoryHolder holder = (CategoryHolder)convertView.getTag();
        // bind receives the current position on every call, so a recycled group row is wired to
        // the group it now shows.
        holder.bind(convertView, (QuestionCategory) getGroup(groupPosition), groupPosition, isExpanded);
        return convertView;
    }

    static class CategoryHolder {
        ExpandableListView listView;
        TextView titleView;

        CategoryHolder(ExpandableListView listView, int groupPosition, View parent) {
            this.listView = listView;
            Context context = parent.getContext();
            titleView = parent.findViewById(context.getResources().getIdentifier("zeus_dialog_kefu_common_question_category_item_title", "id", context.getPackageName()));
        }

        void bind(View parent, QuestionCategory data, int groupPosition, boolean isExpanded) {
            // With null data the title text is left untouched, but a click listener is still
            // attached.
            if(data != null) {
                titleView.setText(data.categoryName);
            }
            // Setting a new listener replaces the one from the previous bind on this view.
            parent.setOnClickListener(new CategoryClickListener(this, groupPosition, data));
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as not selectable, so the list treats them as disabled for selection
        // and child clicks.
        return false;
    }
}
