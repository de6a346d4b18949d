/*
 * Backs a list view with a mutable List of items. The mutators change the list and then call
 * notifyDataSetChanged. getView builds a row once through the two subclass factories, keeps the
 * holder in the view's tag and rebinds it on every call. The list passed in is held, not copied,
 * so outside changes to it show only at the next notify.
 */
package com.zeus.core.impl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items. A subclass makes the item view (createItemView) and its
 * holder (createViewHolder) once per view; a reused view keeps its holder, which binds the item
 * of the position shown.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    private List<T> dataList;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getCount and the mutators never meet null.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public abstract View createItemView(Context context, int position, ViewGroup parent);

    public abstract ViewHolder<T> createViewHolder(int position, View view);

    public void setData(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public void addItem(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void insertItem(T item, int position) {
        // position may range from 0 to the current size; outside that range, List.add throws
        // IndexOutOfBoundsException.
        dataList.add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first equal item. An absent item leaves the list as it is, yet listeners are
        // still notified.
        dataList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed before it.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder<T> holder;
        if (view == null) {
            view = createItemView(context, position, parent);
            holder = createViewHolder(position, view);
            view.setTag(holder);
        } else {
            // A reused view is taken to carry the holder that this adapter's createViewHolder set
            // as its tag.
            holder = (ViewHolder<T>) view.getTag();
        }
        holder.bindView(view, dataList.get(position));
        return view;
    }

    public static abstract class ViewHolder<T> {

        protected final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public abstract void bindView(View view, T data);
    }
}
