/*
 * Feeds a two-level expandable list in which categories are the groups and their DebugItems are
 * the children. Each row is inflated from a layout looked up by name, and its holder is kept in
 * the view's tag so that recycled rows are rebound rather than searched again. Binding a child
 * sets its label and result icon. It then may attach a click listener that opens a DebugDialog
 * with messages from the pay or user debug helpers, or with the item's detail. Those dialogs carry
 * callbacks that lead back to the helpers' confirm handlers.
 */
package com.zeus.core.impl.debug.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.PayDebugHelper;
import com.zeus.user.impl.UserDebugHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DebugToolAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<DebugCategory> categories;

    public DebugToolAdapter(Context context, List<DebugCategory> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Guards against a null list, a null category and a null item list, but not against
        // out-of-range positions, which would throw from List.get.
        if (categories != null && categories.get(groupPosition) != null &&
                categories.get(groupPosition).items != null) {
            return categories.get(groupPosition).items.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, unique only within one group; hasStableIds returns false, so
        // the list does not rely on them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; its holder goes into the tag
        // so later calls reuse the views it already found.
        if (convertView == null) {
            // The layout is resolved by name at runtime in the app's own package, so a resource
            // with exactly this name must exist there.
            View view = inflater.inflate(context.getResources().getIdentifier("zeus_dialog_debug_tool_state_item", "layout",
                    context.getPackageName()), parent, false);
            convertView = view;
            convertView.setTag(new ChildViewHolder(context, groupPosition, childPosition, view));
        }
        final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        DebugCategory category = (DebugCategory) getGroup(groupPosition);
        final DebugItem childItem = (DebugItem) getChild(groupPosition, childPosition);
        // Binding runs for fresh and recycled rows alike, so the label, icon and click action are
        // all reset for the current item.
        holder.bind(convertView, category, childItem);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (categories != null && categories.get(groupPosition) != null &&
                categories.get(groupPosition).items != null) {
            return categories.get(groupPosition).items.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (categories != null) {
            // Returns the element itself, which may be null; the group holder then leaves the
            // recycled header's text and icon as they were.
            return categories.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            View view = inflater.inflate(context.getResources().getIdentifier("zeus_dialog_debug_tool_category_item", "layout",
                    context.getPackageName()), parent, false);
            convertView = view;
            convertView.setTag(new GroupViewHolder(groupPosition, view));
        }
        final GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        holder.bind(convertView, (DebugCategory) getGroup(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header's name and arrow views, plus two drawable ids resolved once for each
     * inflated header.
     */
    static class GroupViewHolder {
        TextView nameView;
        ImageView stateView;

        int closeIcon;
        int openIcon;

        GroupViewHolder(int groupPosition, View view) {
            Context context = view.getContext();
            nameView = view.findViewById(context.getResources()
                    .getIdentifier("zeus_dialog_debug_tool_category_item_name", "id", context.getPackageName()));
            stateView = view.findViewById(context.getResources()
                    .getIdentifier("zeus_dialog_debug_tool_category_item_state", "id", context.getPackageName()));
            closeIcon = context.getResources().getIdentifier("zeus_ic_debug_item_close", "drawable", context.getPackageName());
            // Starts in the closed state, so a header shows an icon even when bind skips a null
            // category.
            stateView.setImageResource(closeIcon);
            openIcon = context.getResources().getIdentifier("zeus_ic_debug_item_open", "drawable", context.getPackageName());
        }

        void bind(View view, DebugCategory category, boolean isExpanded) {
            if (category != null) {
                nameView.setText(category.name);
                // Expanded groups show the open icon and collapsed ones the closed icon, updated
                // on every bind.
                stateView.setImageResource(isExpanded ? openIcon : closeIcon);
            }
        }
    }

    static class ChildViewHolder {
        Context context;

        TextView nameView;
        TextView stateView;

        int okIcon;
        int errorIcon;
        int unknownIcon;

        ChildViewHolder(Context context, int groupPosition, int childPosition, View view) {
            this.context = context;
            nameView = view.findViewById(context.getResources()
                    .getIdentifier("zeus_dialog_debug_tool_state_item_name", "id", context.getPackageName()));

            stateView = view.findViewById(context.getResources()
                    .getIdentifier("zeus_dialog_debug_tool_state_item_result", "id", context.getPackageName()));
            stateView.setCompoundDrawablePadding(20);
            okIcon = context.getResources().getIdentifier("zeus_ic_debug_result_ok", "drawable", context.getPackageName());
            errorIcon = context.getResources().getIdentifier("zeus_ic_debug_result_error", "drawable", context.getPackageName());
            unknownIcon = context.getResources().getIdentifier("zeus_ic_debug_result_unknown", "drawable", context.getPackageName());
        }

        /**
         * Sets the label and result icon, then attaches at most one click listener chosen by
         * result and type. For example, a LOGIN row with result ERROR and two pending login
         * messages opens a two-line dialog, while an UNKNOWN row or one with a null result gets no
         * listener.
         */
        public void bind(View view, DebugCategory category, DebugItem childItem) {
            if (childItem != null) {
                nameView.setText(childItem.title);
                Drawable drawable;
                if (childItem.result == DebugItem.CheckResult.OK) {
                    stateView.setText("检测通过");
                    drawable = view.getResources().getDrawable(okIcon);
                } else if (childItem.result == DebugItem.CheckResult.ERROR) {
                    stateView.setText("检测未通过");
                    drawable = view.getResources().getDrawable(errorIcon);
                } else {
                    stateView.setText("未检测");
                    drawable = view.getResources().getDrawable(unknownIcon);
                }
                //设置图标的位置
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds set
                // just above are what give the icon its size.
                stateView.setCompoundDrawables(drawable, null, null, null);
                // Cleared first, so a recycled row does not keep the previous item's click action.
                view.setOnClickListener(null);
                // Only ERROR rows, and OK rows inside the analytics category, become clickable;
                // every other row keeps the null listener set above.
                if (childItem.result == DebugItem.CheckResult.ERROR) {
                    if (childItem.type == DebugItem.CheckType.PAY) {
                        // The messages are read at bind time, so the dialog shows them as of the
                        // row's last bind; a null or empty list leaves the row without a click
                        // action.
                        final List cacheClear = PayDebugHelper.getPayCheckMessages();
                        if (cacheClear != null && cacheClear.size() > 0) {
                            view.setOnClickListener(new PayCacheClearClickListener(this, cacheClear));
                        }
                    } else if (childItem.type == DebugItem.CheckType.ORDER_COMPLETE) {//点击查看支付检测到的订单信息
                        // Each uncompleted order becomes one dialog line, a fixed prefix followed
                        // by the order's string form, so two pending orders give two lines in map
                        // iteration order.
                        Map<String, PayOrderInfo> payOrders = PayDebugHelper.getUncompletedOrders();
                        if (payOrders != null && payOrders.size() > 0) {
                            List payOrdersShow = new ArrayList();
                            for (Map.Entry<String, PayOrderInfo> entry : payOrders.entrySet()) {
                                String show = "此订单检测到未调用订单核销接口：" + entry.getValue();
                                payOrdersShow.add(show);
                            }
                            if (payOrdersShow.size() > 0) {
                                view.setOnClickListener(new PayOrdersClickListener(this, payOrdersShow));//点击查看支付订单信息
                            }
                        }
                    } else if (childItem.type == DebugItem.CheckType.LOGIN) {
                        // Follows the same pattern as the PAY branch, using the login check
                        // messages and a callback into the user helper.
                        List list = UserDebugHelper.getLoginCheckMessages();
                        if (list != null && list.size() > 0) {
                            view.setOnClickListener(new LoginClickListener(this, list));
                        }
                    } else {
                        // Other failed checks show their detail as a single-line dialog; isEmpty
                        // covers both null and empty text.
                        if (!TextUtils.isEmpty(childItem.detail)) {
                            List list = new ArrayList();
                            list.add(childItem.detail);
                            view.setOnClickListener(new MessageClickListener(this, list));
                        }
                    }
                } else if (childItem.result == DebugItem.CheckResult.OK) {
                    // Passed rows are clickable only inside an analytics category, and only when
                    // there is detail text to show under the item's title.
                    if (category != null && category.type == DebugCategory.FeatureType.ANALYTICS) {
                        if (!TextUtils.isEmpty(childItem.detail)) {
                            List list = new ArrayList();
                            list.add(childItem.detail);
                            view.setOnClickListener(new AnalyticsClickListener(this, list, childItem));    //点击展开统计参数
                        }
                    }
                }
            }
        }
    }
}
