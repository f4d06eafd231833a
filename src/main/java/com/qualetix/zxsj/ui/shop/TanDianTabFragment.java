/*
 * Hosts two swipeable pages under a toolbar: the shop-visit list (TanDianFragment) at position 0,
 * and a WebOnlyJXFragment built with "精选" and "6" at position 1. Swiping or tapping either title
 * goes through changeType, which animates the selected title up to 20 sp and the other down to 15
 * sp. onCreateView finds the views first, because setVp, changeType and initmsg all use them. It
 * then asks API_MSG_STATE whether the message red dot should show. The message and scan icons open
 * their own activities.
 */
package com.qualetix.zxsj.ui.shop;

import android.animation.ValueAnimator;
import android.content.Intent;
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
import com.qualetix.zxsj.model.bean.MsgstateBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.my.SaoMaActivity;
import com.qualetix.zxsj.ui.web.WebOnlyJXFragment;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TanDianTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 最外层
     */
    private LinearLayout mRoot;
    /**
     * toolbar
     */
    private RelativeLayout mToolbarRl;
    /**
     * 消息，扫码
     */
    private ImageView mXiaoxiIv;
    private ImageView mSaomaIv;
    /**
     * 首页消息小红点
     */
    private ImageView mRedCircleHome;
    private RelativeLayout mXiaoxiRl;
    /**
     * 探店，精选
     */
    private TextView mTandianTv;
    private TextView mJingxuanTv;
    /**
     * 布局
     */
    private ViewPager mVp;

    public static TanDianTabFragment newInstance() {

        Bundle args = new Bundle();

        TanDianTabFragment fragment = new TanDianTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parsed reply of the message-state request, read only inside its success callback.
     */
    private MsgstateBean msgstateBean;

    /**
     * Created lazily by the pager adapter and kept here, so getItem returns the same instance each
     * time.
     */
    TanDianFragment tanDianFragment;//探店
    WebOnlyJXFragment jingxuanFragment;//精选


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tandiantab, container, false);
        initView();
        setChenjin(mRoot);
        setVp();
        // Sets the title sizes for page 0 before any page event, matching the pager's starting
        // item.
        changeType(0);
        initmsg();
        return view;
    }

    /**
     * Sets the red dot from the message state. Data 0 shows it; otherwise state 1 hides it, and
     * any other state leaves it as it was.
     */
    private void initmsg() {
        JSONObject params = new JSONObject();
        try {
            params.put("msgUserid", getUserInfo().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(params, ConstantUtil.API_MSG_STATE, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                msgstateBean = new Gson().fromJson(s, MsgstateBean.class);
                // For example, data 0 shows the dot whatever the state is. Data 3 with state 1
                // hides it, and data 3 with state 0 changes nothing.
                if (msgstateBean.getData() == 0) {
                    mRedCircleHome.setVisibility(View.VISIBLE);
                } else {
                    if (msgstateBean.getState() == 1) {
                        mRedCircleHome.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    private void setVp() {
        // getChildFragmentManager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (tanDianFragment == null) {
                            tanDianFragment = TanDianFragment.newInstance();
                        }
                        fragment = tanDianFragment;
                        break;
                    case 1:
                        if (jingxuanFragment == null) {
                            jingxuanFragment = WebOnlyJXFragment.newInstance("精选", "6");
                        }
                        fragment = jingxuanFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Two pages, and getItem has a case for each, so it returns a fragment for every
                // position within this count.
                return 2;
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that change the page, keeping the
                // title sizes in step with the visible page.
                changeType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * type 0 enlarges the shop-visit title and shrinks the featured one; any other value does the
     * reverse.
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
     * Holds the latest grow animator; each call builds a new one and replaces it.
     */
    ValueAnimator animator;

    /**
     * Animates text size from 15 to 20 sp over 300 ms and runs once, since setTextSize(float)
     * takes sp units.
     */
    private void setTextSizeAnimD(TextView textView) {
        textView.clearAnimation();
        animator = ValueAnimator.ofFloat(15f, 20f);
        animator.setDuration(300);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                Log.d("1111", "onAnimationUpdate: " + animatedValue);
                textView.setTextSize(animatedValue);
            }
        });
        animator.start();
    }

    /**
     * Kept apart from animator so the grow and shrink animations on the two titles can run at the
     * same time.
     */
    ValueAnimator animatorX;

    /**
     * Mirror of setTextSizeAnimD, animating from 20 down to 15 sp over 300 ms.
     */
    private void setTextSizeAnimX(TextView textView) {
        textView.clearAnimation();
        animatorX = ValueAnimator.ofFloat(20f, 15f);
        animatorX.setDuration(300);
        animatorX.setRepeatCount(0);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                Log.d("1111", "onAnimationUpdate: " + animatedValue);
                textView.setTextSize(animatedValue);
            }
        });
        animatorX.start();
    }

    private void initView() {
        mXiaoxiIv = findViewById(R.id.iv_xiaoxi);
        mXiaoxiIv.setOnClickListener(this);
        mTandianTv = findViewById(R.id.tv_tandian);
        mTandianTv.setOnClickListener(this);
        mJingxuanTv = findViewById(R.id.tv_jingxuan);
        mJingxuanTv.setOnClickListener(this);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mToolbarRl.setOnClickListener(this);
        mSaomaIv = findViewById(R.id.iv_saoma);
        mSaomaIv.setOnClickListener(this);
        mRoot = findViewById(R.id.root);
        mVp = findViewById(R.id.vp);
        mRedCircleHome = findViewById(R.id.home_red_circle);
        mXiaoxiRl = findViewById(R.id.rl_xiaoxi);
        mXiaoxiRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_xiaoxi:
            // The icon and its container both open the message screen.
            case R.id.rl_xiaoxi:
                startActivity(new Intent(getActivity(), HomemsgActivity.class));
                break;
            case R.id.iv_saoma:
                startActivity(new Intent(getActivity(), SaoMaActivity.class));
                break;
            case R.id.tv_tandian:
                // Tapping a title animates the sizes and moves the pager to that page.
                changeType(0);
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_jingxuan:
                changeType(1);
                mVp.setCurrentItem(1);
                break;
        }
    }
}
