// Stand-in for SmartRefreshLayout (not served): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling down at its top refreshes, pulling up at its end loads more;
 * the header or footer row shows while the listener works, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView mHeader;
    private final Footer mFooter;
    private final int mBarHeight;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private float mDownY;
    // 1: pulling down, -1: pulling up, 0: not dragging
    private int mDragDirection;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mFooter = new Footer(context);
        addBar(mHeader, Gravity.TOP);
        addBar(mFooter, Gravity.BOTTOM);
    }

    private void addBar(TextView bar, int gravity) {
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight, gravity));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Shows the header and calls the refresh listener on the next turn of the main loop, so a
     * listener set right after this call is the one called.
     */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        updateBars();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    return;
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    // With no refresh listener this stub ends the refresh at once.
                    // SmartRefreshLayout itself ends it only after a fixed wait.
                    finishRefresh();
                }
            }
        });
        return true;
    }

    /**
     * Ends the refresh; a refreshed list may have more pages again, so this also clears no-more-data.
     */
    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        mNoMoreData = false;
        updateBars();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        updateBars();
        return this;
    }

    /**
     * Ends the load and stops further loads until the next finishRefresh.
     */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        updateBars();
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mFooter;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * The view that scrolls: the content itself, or the first scrolling view inside it.
     */
    private View getScrollTarget(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = getScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContent();
        // In this stub, pulling down does nothing until a refresh listener is set.
        // SmartRefreshLayout itself still lets the header be pulled, and ends that refresh on its
        // own after a fixed wait.
        if (content == null || mOnRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        View target = getScrollTarget(content);
        return target == null || !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        if (content == null || mOnLoadMoreListener == null || !mEnableLoadMore || mNoMoreData
                || mRefreshing || mLoading) {
            return false;
        }
        View target = getScrollTarget(content);
        if (target == null) {
            return mEnableLoadMoreWhenContentNotFull;
        }
        return !target.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - mDownY);
                return mDragDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragDirection == 0) {
                    startDrag(dy);
                }
                if (mDragDirection == 1) {
                    moveTo(Math.max(0, dy / 2));
                } else if (mDragDirection == -1) {
                    moveTo(Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                updateBars();
                break;
        }
        return true;
    }

    private void startDrag(float dy) {
        if (dy > mTouchSlop && canPullDown()) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mDragDirection = -1;
        }
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        boolean far = Math.abs(offset) >= mBarHeight;
        if (mDragDirection == 1) {
            mHeader.setText(far ? "释放立即刷新" : "下拉刷新");
            mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        } else {
            mFooter.setText(far ? "释放立即加载" : "上拉加载更多");
            mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }

    private void release() {
        int direction = mDragDirection;
        mDragDirection = 0;
        if (direction == 1 && mOffset >= mBarHeight) {
            mRefreshing = true;
            updateBars();
            mOnRefreshListener.onRefresh(this);
        } else if (direction == -1 && -mOffset >= mBarHeight) {
            mLoading = true;
            updateBars();
            mOnLoadMoreListener.onLoadMore(this);
        } else {
            updateBars();
        }
    }

    /**
     * Puts the header, the footer and the content where the state says.
     */
    private void updateBars() {
        // The header, footer and content jump straight to these places. SmartRefreshLayout itself
        // animates them back into place.
        mOffset = 0;
        if (mRefreshing) {
            mOffset = mBarHeight;
            mHeader.setText("正在刷新...");
        } else if (mLoading) {
            mOffset = -mBarHeight;
            mFooter.setText("正在加载...");
        }
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        mFooter.setVisibility(mLoading ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mOffset);
        }
    }

    private static class Footer extends TextView implements RefreshFooter {

        Footer(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
