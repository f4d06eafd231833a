/*
 * Binds one list to RecyclerView rows that all use one layout id. onCreateViewHolder builds a
 * holder from that layout, onBindViewHolder hooks the click and hands the row's item to the
 * subclass's bindData, and setData, add and clear change the list behind them.
 */
package com.qualetix.zxsj.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout RecyclerView adapter: subclasses fill each row in bindData. A row click goes to
 * the OnItemClickListener unless bindData sets its own listener on the row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context mContext;
    private int mLayoutId;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes a new empty one; otherwise the caller's own list is kept, so add and
        // clear change that list too.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract void bindData(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.getHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Set before bindData runs, so a listener that bindData puts on itemView replaces this
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays right after rows move
                    // without a rebind.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the rows; the caller calls notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter,
        // unlike the list given to the constructor.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /**
     * Appends the rows; the caller calls notifyDataSetChanged.
     */
    public void add(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void clear() {
        mData.clear();
        // Unlike setData and add, clear notifies the view itself.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy, so changes to it change the rows.
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
