package com.qualetix.zxsj.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for a RecyclerView placed inside a scrolling page: it measures all its rows
 * (the support library's auto-measure does this when the RecyclerView wraps its content).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
