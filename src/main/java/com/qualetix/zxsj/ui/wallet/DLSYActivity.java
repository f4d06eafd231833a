/*
 * Fetches one earnings summary for the current account, then builds three chart pages and their
 * tab titles from it. Everything after the request depends on dlssysyBean, so onCreate runs
 * initFm, initVp and initTab only inside the callback that getData fires on a successful response.
 * Until then no adapter or tabs are attached to the pager.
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

import com.qualetix.zxsj.OnNextInterface;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.DLSSYSYBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.zxsj.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DLSYActivity extends ParentActivity implements View.OnClickListener {
    private ImageView mIv1Left;
    private TextView mTitleTv;
    private SlidingTabLayout mTabLayoutSliding;
    private ViewPager mPagerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlsy);
        initView();
        // Order inside the callback matters: initVp needs the fragments list filled, and initTab
        // binds the tabs to the pager, which needs its adapter set first.
        getData(new OnNextInterface() {
            @Override
            public void onNext(int msg) {
                initFm();
                initVp();
                initTab();
            }
        });

    }


    private void initTab() {
        // Each title is a label followed by the amount in parentheses, e.g. a today value of 12.5
        // makes the first title end in "(12.5)". The three titles line up with the three pages by
        // position.
        String[] titles = {"今日收益(" + dlssysyBean.getData().getMerchantProfitAccountPrice().getTodaysEarnings() + ")",
                "本周收益(" + dlssysyBean.getData().getMerchantProfitAccountPrice().getEarningsWeek() + ")",
                "上月收益(" + dlssysyBean.getData().getMerchantProfitAccountPrice().getLastMonthEarnings() + ")"};
        mTabLayoutSliding.setViewPager(mPagerView, titles);

    }

    /**
     * Filled once by initFm, in the same order as the getters used for the tab titles.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void initFm() {
        fragments.add(DLSYFragment.newInstance(dlssysyBean.getData().getGraph().getTodaysEarnings()));
        fragments.add(DLSYFragment.newInstance(dlssysyBean.getData().getGraph().getEarningsWeek()));
        fragments.add(DLSYFragment.newInstance(dlssysyBean.getData().getGraph().getLastMonthEarnings()));
    }

    private void initVp() {

        mPagerView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);

            }

            @Override
            public int getCount() {
                // Fixed at 3 to match the three fragments added by initFm and the three tab
                // titles.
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_1_left:
                finish();
                break;
        }
    }

    /**
     * Set only by getData's success callback and null before then, so nothing may read it earlier.
     */
    DLSSYSYBean dlssysyBean;

    private void getData(OnNextInterface onNextInterface) {
        JSONObject object = new JSONObject();
        try {
            // The request asks for type "0" and page "1" for the logged-in account; page is sent
            // as a string.
            object.put("type", "0");
            object.put("accountid", getUserInfo().getAccountId());
            object.put("page", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        postLight(object, ConstantUtil.merchantProfitAccountPrice, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                // The response is parsed before the callback continues, so initFm and initTab see
                // a filled bean. The 0 passed to onNext is not used by the receiver.
                dlssysyBean = fJson(json, DLSSYSYBean.class);
                onNextInterface.onNext(0);

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }
}
