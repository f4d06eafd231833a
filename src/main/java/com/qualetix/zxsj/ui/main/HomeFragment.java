/*
 * Builds the home tab by inflating its layout and handing the view to a HomeManager, which holds
 * the views, adapters, paging state and loading logic. The fragment then forwards everything to
 * that manager: clicks open other screens, EventBus events trigger partial refreshes, and the
 * region-change result is passed on. The manager's fields and init steps are set up in
 * onCreateView before any of these callbacks can use it. Lifecycle calls start and stop the banner
 * and marquee and pause, resume and release all videos through the shared GSYVideoManager.
 */
package com.qualetix.zxsj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.event.SXTDZYDZEvent;
import com.qualetix.zxsj.event.ShuaxinxiaoxiEvent;
import com.qualetix.zxsj.event.ShuaxinzhuyeEvent;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.ui.answer.NewdataActivity;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.search.SousuoActivity;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.zxsj.R;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    View mainView;
    HomeManager manager;

    public HomeFragment() {
    }


    public static HomeFragment instance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_home, container, false);
        manager = new HomeManager(this, mainView);
        // The preferences are assigned directly on the manager before any init call, so they are
        // already in place when those steps run.
        manager.sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        manager.initView();
        manager.initHeadView();
        manager.initAdater();
        manager.horizontalAdater();
        // The string the location request delivers is ignored; any callback simply triggers a
        // programmatic pull-to-refresh on the manager's refresh layout.
        manager.TestForLocationInterface(new MyOnNext() {
            @Override
            public void onNext(String s) {
                manager.smartrefreshlayout.autoRefresh();
            }
        });
        manager.initListeners();
        manager.setSwipeRefresh();
        manager.initmsg();
        setChenjin(manager.root);

        return mainView;
    }




    @Override
    public void onClick(View v) {
        // 点击相应的事件
        switch (v.getId()) {
            // 搜索
            case R.id.rl_sousuo:
                startActivity(new Intent(getActivity(), SousuoActivity.class));
                break;
            // 切换地区
            case R.id.home_diqu:
                // Request code 1 is sent, but onActivityResult checks only the result code, not
                // this value.
                startActivityForResult(new Intent(getActivity(), CityChoiceActivity.class), 1);
                break;
            // 我要提问
            case R.id.home_new_datatimu:
                startActivity(new Intent(getActivity(), NewdataActivity.class));
                break;
            // 消息
            case R.id.home_msg:
                startActivity(new Intent(getActivity(), HomemsgActivity.class));
                break;
        }
    }

    /**
     * 刷新消息
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ShuaxinxiaoxiEvent event) {
        manager.initmsg();
    }


    /**
     * 关注与取消关注
     *
     * @param event
     */
    @Subscribe
    public void onEvent(SXTDGZEvent event) {
        manager.sxtdguanzhu(event);
    }

    /**
     * 点赞和取消点赞
     *
     * @param event
     */
    @Subscribe
    public void onEvent(SXTDZYDZEvent event) {
        manager.sxdz();
    }


    /**
     * 刷新主页的接口
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ShuaxinzhuyeEvent event) {
        manager.sxZhuYe();
    }


    /**
     * 收到MessageEvent后刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void data(MessageEvent event) {
        // Reloads page 1 of the selected category. It runs on the main thread because the manager
        // updates views.
        manager.page = 1;
        // The manager's page counter is reset first so the reload starts from the top;
        // initReference receives pos plus one, so pos 0 passes 1.
        manager.initReference(manager.pos + 1);
        Log.e("MessageEvent", event.getMessage() + "收到");
    }


    /**
     * 启动轮播和跑马灯
     */
    @Override
    public void onStart() {
        super.onStart();
        manager.startBannerAndPMD();

    }

    /**
     * 停止轮播和跑马灯
     */
    @Override
    public void onStop() {
        super.onStop();
        manager.endBannerAndPMD();
    }

    /**
     * 视频Resume事件
     */
    @Override
    public void onResume() {
        super.onResume();
        // GSYVideoManager is a shared static manager, so this resumes whatever video it currently
        // holds, not only the ones in this fragment.
        GSYVideoManager.onResume();

    }

    /**
     * 视频Pause事件
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * 释放视频
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing all videos on destroy affects every player the shared manager tracks.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 切换地区回调函数
     *
     * @param requestCode 回调时特定的requestCode
     * @param resultCode  回调时特定的resultCode
     * @param data        回调的intent需要的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 999 is forwarded, whatever the request code, and the intent passed on
        // may be null if the picker set none.
        if (resultCode == 999) {
            manager.afterChangeDingwei(data);
        }
    }

    /**
     * 视频全屏时返回键先退出全屏
     */
    @Override
    public boolean onBackPressedSupport() {
        // When a video is in full-screen mode, the first back press only leaves full screen and is
        // consumed; otherwise handling falls through to the base fragment.
        if (GSYVideoManager.backFromWindowFull(getContext())) {
            Logger.t("quanping").i("onBackPressedSupport1");
            return true;
        }
        Logger.t("quanping").i("onBackPressedSupport2");
        return super.onBackPressedSupport();
    }
}
