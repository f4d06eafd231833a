/*
 * Hosts three list pages, each an SHGLFragment for status code 1, 2 or 3, behind a sliding tab
 * bar, plus a back button and a button that opens a web page. onCreate builds the fragments, then
 * the pager adapter, then the tabs, since each step reads what the previous one set up.
 */
package com.qualetix.zxsj.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SHGLActivity extends ParentActivity implements View.OnClickListener {
    private ImageView mIv1Left;
    private TextView mTitleTv;
    private TextView mZhuceTv;
    private SlidingTabLayout mTabLayoutSliding;
    private ViewPager mPagerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shgl);
        initView();
        initFm();
        initVp();
        initTab();

    }


    private void initTab() {
        // Titles are matched to pages by position, so their order must follow initFm's status
        // codes 1, 2, 3.
        String[] tabs = {"已开通", "审核中", "已冻结"};
        mTabLayoutSliding.setViewPager(mPagerView, tabs);

    }

    List<Fragment> fragments = new ArrayList<>();

    private void initFm() {
        // The int passed is the status code each fragment is built for, e.g. index 0 gets code 1.
        fragments.add(SHGLFragment.newInstance(1));
        fragments.add(SHGLFragment.newInstance(2));
        fragments.add(SHGLFragment.newInstance(3));
    }

    private void initVp() {

        mPagerView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);

            }

            @Override
            public int getCount() {
                // Fixed at 3 to match the three fragments and the three tab titles.
                return 3;
            }
        });
        mPagerView.setOffscreenPageLimit(5);
    }


    private void initView() {
        mIv1Left = this.findViewById(R.id.iv_1_left);
        mIv1Left.setOnClickListener(this);
        mTitleTv = this.findViewById(R.id.tv_title);
        mTabLayoutSliding = this.findViewById(R.id.tabLayout_sliding);
        mPagerView = this.findViewById(R.id.pager_view);
        mZhuceTv = this.findViewById(R.id.tv_zhuce);
        mZhuceTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_1_left:
                finish();
                break;
            case R.id.tv_zhuce:

                // Opens WebActivity with a fixed title and the URL this activity received as its
                // "data" intent extra.
                WebActivity.start(getContext(), "商户注册", getIntent().getStringExtra("data"));
                break;
        }
    }
}
