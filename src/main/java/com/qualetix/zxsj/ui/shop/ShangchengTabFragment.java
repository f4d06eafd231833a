/*
 * Shop screen: a ViewPager of one or two web pages under a header whose selected title grows from
 * 15 to 20 while the other shrinks back. onCreateView binds views, applies setChenjin to the root,
 * asks androidAudit how many pages to show, and marks title 0 as selected. A reply of "1" gives a
 * single page with a plain title; any other reply, or a failed call, keeps two pages with the tab
 * header. Title taps and page swipes both go through changeType, which keeps the header in step
 * with the pager.
 */
package com.qualetix.zxsj.ui.shop;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.YincangDuobaoBean;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.web.WebOnlyJXFragment;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ShangchengTabFragment extends BaseFragment implements View.OnClickListener {


    private ImageView mXiaoxiIv;
    private ImageView mRedCircleHome;
    private RelativeLayout mXiaoxiRl;
    private TextView mTandianTv;
    private TextView mJingxuanTv;
    private ImageView mSaomaIv;
    private RelativeLayout mToolbarRl;
    private ViewPager mVp;
    private LinearLayout mRoot;
    private TextView mXianTv;
    /**
     * Both page fragments are created on first request in getItem and then reused for later calls.
     */
    private WebOnlyJXFragment duobaoFragment;
    private WebOnlyJXFragment shangchengFragment;
    private LinearLayout mTitleLl;
    private TextView mTitleTv;

    public static ShangchengTabFragment newInstance() {
        Bundle args = new Bundle();
        ShangchengTabFragment fragment = new ShangchengTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangchengtab, container, false);
        initView();
        setChenjin(mRoot);
        getType();
        changeType(0);
        return view;
    }

    private void getType() {
        postNoLoading(new JSONObject(), ConstantUtil.androidAudit, new MyOnNext2() {
            @Override
            public void onSuccess(String str) {
                YincangDuobaoBean ydb = new Gson().fromJson(str, YincangDuobaoBean.class);
                // For example, data "1" sets vpSize to 1, so only the 商城 page exists and mTitleTv
                // replaces the two-tab header; any other value shows both pages.
                if (ydb.getData().equals("1")) {
                    vpSize = 1;
                } else {
                    vpSize = 2;
                }
                setVp();
            }

            @Override
            public void onFailure(String str) {
                setVp();
            }
        });
    }

    /**
     * Hold the most recent grow and shrink animators; each call to setTextSizeAnimD or
     * setTextSizeAnimX overwrites its field.
     */
    ValueAnimator animator, animatorX;

    /**
     * The type matches the page index: 0 enlarges mTandianTv, whose tap selects page 0, and 1
     * enlarges mJingxuanTv for page 1.
     */
    private void changeType(int type) {
        if (type == 0) {
            setTextSizeAnimD(mTandianTv);
            setTextSizeAnimX(mJingxuanTv);
        } else {
            setTextSizeAnimD(mJingxuanTv);
            setTextSizeAnimX(mTandianTv);
        }
    }

    /**
     * Steps the text size from 15 to 20 over 300 ms, once. setTextSize(float) interprets each
     * value in sp.
     */
    private void setTextSizeAnimD(final TextView textView) {
        textView.clearAnimation();
        animator = ValueAnimator.ofFloat(15, 20);
        animator.setDuration(300);// 设置动画时长
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);// 重复模式：重新开始
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                Log.d("1111", "onAnimationUpdate: " + animatedValue);
                textView.setTextSize(animatedValue);
            }
        });
        animator.start();// 开始执行
    }

    /**
     * Mirror of setTextSizeAnimD, stepping from 20 back down to 15.
     */
    private void setTextSizeAnimX(final TextView textView) {
        textView.clearAnimation();
        animatorX = ValueAnimator.ofFloat(20, 15);
        animatorX.setDuration(300);// 设置动画时长
        animatorX.setRepeatCount(0);
        animatorX.setRepeatMode(ValueAnimator.RESTART);// 重复模式：重新开始
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                Log.d("1111", "onAnimationUpdate: " + animatedValue);
                textView.setTextSize(animatedValue);
            }
        });
        animatorX.start();// 开始执行
    }

    /**
     * Page count returned by getCount; it stays at 2 unless androidAudit answers "1".
     */
    int vpSize = 2;

    /**
     * The header switch must happen alongside the adapter so the visible title matches the number
     * of pages.
     */
    private void setVp() {
        if (vpSize == 1) {
            mTitleLl.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
        }
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (shangchengFragment == null) {
                            shangchengFragment = WebOnlyJXFragment.newInstance("商城", "2");
                        }
                        return shangchengFragment;
                    case 1:
                        if (duobaoFragment == null) {
                            duobaoFragment = WebOnlyJXFragment.newInstance("夺宝", "7");
                        }
                        return duobaoFragment;
                    default:
                        break;
                }
                return null;
            }

            @Override
            public int getCount() {
                return vpSize;
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        mXiaoxiIv = findViewById(R.id.iv_xiaoxi);
        mRedCircleHome = findViewById(R.id.home_red_circle);
        mXiaoxiRl = findViewById(R.id.rl_xiaoxi);
        mTandianTv = findViewById(R.id.tv_tandian);
        mJingxuanTv = findViewById(R.id.tv_jingxuan);
        mSaomaIv = findViewById(R.id.iv_saoma);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mVp = findViewById(R.id.vp);
        mRoot = findViewById(R.id.root);
        mXianTv = findViewById(R.id.tv_xian);
        mTitleLl = findViewById(R.id.ll_title);
        mTitleTv = findViewById(R.id.tv_title);


        mTandianTv.setOnClickListener(this);
        mJingxuanTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_jingxuan selects page 1 and tv_tandian page 0, each animating the titles before
        // moving the pager.
        switch (v.getId()) {
            case R.id.tv_jingxuan:
                changeType(1);
                mVp.setCurrentItem(1);
                break;
            case R.id.tv_tandian:
                changeType(0);
                mVp.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
}
