/*
 * Fragment that shows the zhihu_fragment_first layout, the same layout LoadFargmentActivity shows.
 */
package com.qualetix.zxsj.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.zxsj.R;

public class RootFragment extends BaseFragment {

    /**
     * Attaches an empty arguments bundle, so getArguments returns a bundle rather than null.
     */
    public static RootFragment newInstance() {
        Bundle args = new Bundle();
        RootFragment fragment = new RootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflated layout in the view field inherited from BaseFragment and attaches it
        // to no parent, since the fragment manager adds it to the container.
        view = inflater.inflate(R.layout.zhihu_fragment_first, container, false);
        return view;
    }
}
