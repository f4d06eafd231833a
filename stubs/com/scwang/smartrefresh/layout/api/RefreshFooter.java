// Stand-in for SmartRefreshLayout (not served): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The row shown under the content while it loads more.
 */
public interface RefreshFooter {

    View getView();
}
