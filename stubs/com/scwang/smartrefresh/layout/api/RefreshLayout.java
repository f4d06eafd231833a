// Stand-in for SmartRefreshLayout (not served): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as the listeners receive it.
 */
public interface RefreshLayout {

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshFooter getRefreshFooter();
}
