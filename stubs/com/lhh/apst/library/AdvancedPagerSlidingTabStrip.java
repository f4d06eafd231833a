// Stand-in for AdvancedPagerSlidingTabStrip (not served): a small working replacement with the members this app calls.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page: the page title under its icon (the selected icon
 * on the current page, when the adapter is an IconTabProvider). A tap turns to that page, the tabs
 * follow the page, and the pager's page changes are handed on to setOnPageChangeListener's listener.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mDelegateListener;

    public interface IconTabProvider {
        Integer getPageIcon(int position);

        Integer getPageSelectIcon(int position);

        Rect getPageIconBounds(int position);
    }

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        // A pager with no adapter fails with a NullPointerException in the loop below, where the
        // library checks for this and throws IllegalStateException.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    private void updateTabs(int selected) {
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Text colours are fixed at black and gray here; the library takes them from its
            // attributes and also draws an indicator line under the current tab, which this stub
            // does not.
            tab.setTextColor(i == selected ? Color.BLACK : Color.GRAY);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                Integer icon = i == selected ? provider.getPageSelectIcon(i) : provider.getPageIcon(i);
                Drawable drawable = icon == null || icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon);
                Rect bounds = provider.getPageIconBounds(i);
                if (drawable != null) {
                    if (bounds != null) {
                        drawable.setBounds(bounds);
                    } else {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                }
                tab.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is only forwarded: nothing here follows the scroll, where the library slides
        // its indicator by it.
        if (mDelegateListener != null) {
            mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
        if (mDelegateListener != null) {
            mDelegateListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mDelegateListener != null) {
            mDelegateListener.onPageScrollStateChanged(state);
        }
    }
}
