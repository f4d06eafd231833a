/*
 * Feeds an indexed list of CustomCityListBean rows to the IndexableAdapter library. Index header
 * rows come from item_index_contact and show the index title. Content rows come from item_contact
 * and show the city name and city id. The library calls the create methods to build holders and
 * the bind methods to fill them, and each bind casts the holder to the type its matching create
 * method returned.
 */
package com.qualetix.zxsj.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.model.bean.CustomCityListBean;
import com.qualetix.zxsj.zxsj.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactAdapter extends IndexableAdapter<CustomCityListBean> {
    /**
     * Created once from the constructor's context and reused by every holder this adapter
     * inflates.
     */
    private LayoutInflater mInflater;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Passing the parent with false takes its layout params without attaching the view, since
        // RecyclerView attaches item views itself.
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new ContactAdapter.IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContactAdapter.ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((ContactAdapter.IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CustomCityListBean entity) {
        // The cast holds because content rows only ever get the ContentVH made in
        // onCreateContentViewHolder.
        ContactAdapter.ContentVH contentVH = (ContactAdapter.ContentVH) holder;
        contentVH.tvName.setText(entity.getCityname());
        contentVH.tvMobile.setText(entity.getCityid());
    }

    /**
     * Looks up its TextView once at construction, so binding an index row only sets text.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
        }

    }

}
