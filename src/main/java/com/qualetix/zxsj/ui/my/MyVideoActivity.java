/*
 * Shows the user's videos on three tabs, one MyVideoFragment per review status, under a back arrow
 * that closes the screen. onCreate must run its steps in order: views are looked up first, the
 * fragment list is filled before the pager adapter reads it, and the tab strip is bound last, once
 * the pager has its adapter. Switching pages pauses the shared video playback.
 */
package com.qualetix.zxsj.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.zxsj.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseVideoActivity implements View.OnClickListener {
    private ImageView mIv1Left;
    private TextView mTitleTv;
    private SlidingTabLayout mTabLayoutSliding;
    private ViewPager mPagerView;

    /**
     * Position in this list is the page position, matching the order of the titles in initTab.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_viedo);
        initView();//初始化view
        initFm();//初始化fragment
        initVp();//初始化viewpager
        initTab();//初始化tab
    }

    private void initTab() {
        String[] stringArray = {"审核中", "已通过", "未通过"};
        mTabLayoutSliding.setViewPager(mPagerView, stringArray);
    }

    private void initFm() {
        //一次性生成3个fragment
        fragments.add(MyVideoFragment.newInstance(MyVideoFragment.shenhezhong));
        fragments.add(MyVideoFragment.newInstance(MyVideoFragment.yitongguo));
        fragments.add(MyVideoFragment.newInstance(MyVideoFragment.weitongguo));
    }

    private void initVp() {
        mPagerView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at 3 to match the list and the three titles; adding a page means changing
                // all three.
                return 3;
            }

        });

        // A limit of 5 exceeds the 3 pages, so every page's view stays created rather than being
        // destroyed when it goes off screen.
        mPagerView.setOffscreenPageLimit(5);//缓存页数

        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pauses whatever GSYVideoManager is playing so that a video on the page just left
                // doesn't keep playing.
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initView() {
        mIv1Left = findViewById(R.id.iv_1_left);

        mIv1Left.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mTabLayoutSliding = findViewById(R.id.tab_layout_sliding);
        mPagerView = findViewById(R.id.pager_view);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener.
        switch (v.getId()) {
            case R.id.iv_1_left:
                finish();
                break;
        }
    }

}
