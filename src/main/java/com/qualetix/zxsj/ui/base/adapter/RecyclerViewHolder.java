/*
 * A general RecyclerView holder that finds child views by id and keeps each view it finds in a
 * SparseArray, so later lookups of that id skip the tree search. Two static getHolder factories
 * either wrap an existing item view or inflate a layout into one. The setters all go through the
 * cached lookup and return the holder, so calls can be chained while binding one row.
 */
package com.qualetix.zxsj.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id, filled lazily by findViewById and never cleared, so entries live as
     * long as the holder.
     */
    private final SparseArray<View> mView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mView = new SparseArray<>();
    }

    public static RecyclerViewHolder getHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }



    /**
     * Inflates layoutId against parent without attaching it, because RecyclerView adds the item
     * view itself.
     */
    public static RecyclerViewHolder getHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int viewId) {
        View view = mView.get(viewId);
        // An id that is not in the layout stores null, so each later call for that id searches the
        // tree again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mView.put(viewId, view);
        }
        // Unchecked cast: a T that does not match the real view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public RecyclerViewHolder setTextViewText(int viewId, String text) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }
    public RecyclerViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int colorId) {
        TextView view = (TextView) getView(viewId);
        // setTextColor takes a packed ARGB color value, so the caller must pass a resolved color
        // and not a color resource id.
        view.setTextColor(colorId);
        return this;
    }

   public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public RecyclerViewHolder setVisibility(int viewId,int visible){
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    /**
     * Acts on the whole item view, while the overloads that take an id act on one child.
     */
    public RecyclerViewHolder setClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }
    public RecyclerViewHolder setLongClickListener(View.OnLongClickListener onClickListener) {
        itemView.setOnLongClickListener(onClickListener);
        return this;
    }
    public RecyclerViewHolder setClickListener(int viewId, View.OnClickListener onClickListener) {
        // An id missing from the layout yields null here and a NullPointerException.
        findViewById(viewId).setOnClickListener(onClickListener);
        return this;
    }
    public RecyclerViewHolder setLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        findViewById(viewId).setOnLongClickListener(onLongClickListener);
        return this;
    }


}
