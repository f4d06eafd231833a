// Stand-in for IndexableRecyclerView (not served): a small working replacement with the members this app calls.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an IndexableLayout: a title row for each letter and a content row for each item.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    private List<T> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mOnItemContentClickListener;
    private IndexableLayout mLayout;

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition the item's position in the list given to setDatas
         * @param currentPosition  the row's position in the indexed list
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas;
        if (mLayout != null) {
            mLayout.onDatasChanged();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mOnItemContentClickListener = listener;
    }

    List<T> getDatas() {
        return mDatas;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mOnItemContentClickListener;
    }

    void setLayout(IndexableLayout layout) {
        mLayout = layout;
    }
}
