/*
 * Generic RecyclerView adapter that owns its item list and leaves layout, holder creation and
 * binding to subclasses. setData copies the given list into the internal one and refreshes every
 * row. Each bind sets a whole-row click listener that reports the item and its current position to
 * the registered listener.
 */
package com.tormetra.publiccode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类给出行布局、ViewHolder 和绑定，点击整行回调 OnItemClickListener
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * Internal copy; getData returns this live list, so outside changes show only after a notify
     * call.
     */
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract VH onCreateHolder(View view);

    protected abstract void onBindData(VH holder, T data, int position);

    protected abstract int getLayoutId();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        onBindData(holder, item, position);
        // The item is captured at bind time, but the position and the listener are read at click
        // time, so a listener set after binding still fires.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<T> list) {
        data.clear();
        // A null list acts like an empty one.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
