/*
 * Shows a paged, pull-to-refresh list of the signed-in account's videos for one review state, and
 * each row has an inline player plus share, delete, edit and detail actions. onCreateView inflates
 * the layout and builds the inner Manager, which binds the views and wires the refresh layout and
 * the RecyclerView adapter, then asks for the first page after mWait with 300. getData posts the
 * account, page and state, then either replaces or extends the shared dataBeans list depending on
 * whether page is 1, and advances page on every non-empty reply. Pull-to-refresh, a successful
 * delete and a RefreshMyVideoEvent all pause playback, reset page to 1 and fetch again. The scroll
 * listener passes the visible row range to a ScrollCalculatorHelper built with a band around the
 * screen centre.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualetix.zxsj.event.RefreshMyVideoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.MyVideoBean;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ScrollCalculatorHelper;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoFragment extends BaseFragment {
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    /**
     * Only onScrolled reads this: while it is true, scroll positions are not passed to the helper,
     * but scroll state changes still are.
     */
    boolean mFull = false;
    /**
     * Match the values documented on type, which newInstance stores and getData sends as the state
     * field.
     */
    public static int shenhezhong = 0, yitongguo = 1, weitongguo = 2;
    /**
     * Created in onCreateView; the adapter callbacks and onEvent both reach the loading logic
     * through this reference.
     */
    Manager manager;

    /**
     * The state goes in under the "data" key, and onCreateView reads it back into type before any
     * request is built.
     */
    public static MyVideoFragment newInstance(int data) {
        Bundle args = new Bundle();
        args.putInt("data", data);
        MyVideoFragment f = new MyVideoFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the inherited view field before initView runs, because initView looks up the
        // list and the refresh layout from it.
        view = inflater.inflate(R.layout.fragment_myvideo, container, false);
        manager = new Manager();
        manager.initView();
        type = getArguments().getInt("data");
        // initView must run before initSR and initRV, since both use mSr and mRv; initRV must also
        // run before getData, which calls adapter.setNewData.
        manager.initSR();
        manager.initRV();
        // The first fetch is deferred through mWait, so type and the adapter are already set when
        // getData runs.
        mWait(300, new MyOnNext() {
            @Override
            public void onNext(String s) {
                manager.getData();
            }
        });
        return view;
    }


    /**
     * Inner class that reads and writes the fragment's page, dataBeans, adapter and type fields
     * directly, so its calls and the fragment's event handler share one paging state.
     */
    class Manager {
        /**
         * Holds the most recent delete confirmation; each shanchu replaces it, and both netDelete
         * callbacks dismiss whichever one is held here.
         */
        YNDialog ynDialog;
        /**
         * 滚动处理类
         */
        private ScrollCalculatorHelper scrollCalculatorHelper;

        void initView() {
            mRv = findViewById(R.id.rv);
            mSr = findViewById(R.id.sr);
        }

        void setOnScrollListener(final LinearLayoutManager linearLayoutManager, RecyclerView mRecyclerView) {
            //滚动监听
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State changes go to the helper unconditionally, unlike onScrolled below,
                    // which is gated by mFull.
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                }

                int firstVisibleItem, lastVisibleItem;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    Log.i("zidong", "第一个：" + firstVisibleItem + "最后一个" + lastVisibleItem);

                    // The count passed is last minus first, not the number of rows: with rows 2 to
                    // 4 visible the helper receives 2.
                    if (!mFull)
                        scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            });
        }


        /**
         * Fills the poster's name, creation time, video title and avatar, and makes the avatar
         * open that poster's shop.
         */
        void setTiMuData(BaseViewHolder helper, MyVideoBean.DataBean item) {
            /*放要显示的内容*/
            helper.setText(R.id.user_name, item.getNickName());
            helper.setText(R.id.home_date, item.getCreateTime());
            helper.setText(R.id.home_saysomething, item.getVideoName());
            ImageView view = helper.getView(R.id.iv_head_portrait);
            GlideUtils.load(getContext(), item.getFaceImg(), view, R.drawable.headpportrait);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Routes by tenant type string: "1" opens DPXQActivity with the account id
                    // under "data", "2" opens the merchant website in WebActivity, "-1" shows a
                    // toast, and any other value does nothing.
                    switch (item.getTenantType()) {
                        case "1":
                            intent = new Intent(getActivity(), DPXQActivity.class);
                            intent.putExtra("data", item.getAccountId());
                            startActivity(intent);
                            break;
                        case "2":
                            WebActivity.start(getActivity(), "", item.getMerchantWebsite());
                            break;
                        case "-1":
                            toast("该用户没有店铺");
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        /**
         * Loads the page number currently held in page; the reply decides whether the list is
         * replaced, extended or left as it is.
         */
        private void getData() {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accountId", getUserInfo().getAccountId());
                jsonObject.put("pagingBegan", page);
                jsonObject.put("state", type);
                // isYonghu picks which id goes in userid: the user's own id, or the bound user id
                // otherwise.
                if (isYonghu())
                    jsonObject.put("userid", getUserInfo().getUserid());
                else
                    jsonObject.put("userid", getUserInfo().getBindUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(jsonObject, ConstantUtil.findVideo, new MyOnNext2() {
                @Override
                public void onSuccess(String s) {
                    // Both indicators are stopped whatever started the request, because refresh
                    // and load-more share this one callback.
                    mSr.finishLoadMore();
                    mSr.finishRefresh();
                    MyVideoBean videoBean = new Gson().fromJson(s, MyVideoBean.class);
                    // A null or empty reply clears the list only on page 1, so the empty view
                    // appears; on later pages the rows stay. Either way no-more-data is flagged
                    // and page is not advanced.
                    if (videoBean.getData() == null || videoBean.getData().size() == 0) {
                        if (page == 1) {
                            dataBeans = new ArrayList<>();
                        }
                        // Any video playing through GSYVideoManager is paused before the adapter
                        // is given the list again and its rows are rebound.
                        GSYVideoManager.onPause();
                        adapter.setNewData(dataBeans);
                        mSr.finishLoadMoreWithNoMoreData();
                    } else {
                        // Page 1 takes the reply's list as dataBeans; later pages append to it.
                        // With 10 items on page 1 and 10 on page 2, the list holds 20 and page
                        // becomes 3.
                        if (page == 1) {
                            dataBeans = videoBean.getData();
                        } else {
                            dataBeans.addAll(videoBean.getData());
                        }
                        GSYVideoManager.onPause();
                        adapter.setNewData(dataBeans);
                        page++;
                    }
                }

                @Override
                public void onFailure(String s) {
                    // A failed request only stops the indicators; page and dataBeans are left
                    // unchanged, so the next load asks for the same page.
                    mSr.finishLoadMore();
                    mSr.finishRefresh();
                }
            });
        }

        /**
         * Sends the video id, the account and isDelete 0. On success it reloads from page 1 so the
         * list reflects the change, and it closes the confirmation dialog on either outcome.
         */
        private void netDelete(String videoid, String accountId) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", videoid);
                jsonObject.put("accountId", accountId);
                jsonObject.put("isDelete", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(jsonObject, ConstantUtil.updateVideoIsDelete, new MyOnNext2() {
                @Override
                public void onSuccess(String s) {
                    // The reply's data field is shown as the toast text.
                    BaseBean baseBean = fJson(s, BaseBean.class);
                    toast(baseBean.getData());
                    GSYVideoManager.onPause();
                    page = 1;
                    getData();
                    ynDialog.dismiss();
                }

                @Override
                public void onFailure(String s) {
                    ynDialog.dismiss();
                }
            });
        }


        /**
         * Binds one row's player: a new CENTER_CROP thumbnail with the cover image is built on
         * each bind, and setUpLazy only records the URL, so the video is prepared when playback
         * starts rather than when the row is bound.
         */
        void setVideo(final StandardGSYVideoPlayer gsyVideoPlayer, MyVideoBean.DataBean item) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.load(getContext(), item.getVideoImg(), imageView);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            gsyVideoPlayer.setThumbImageView(imageView);
            gsyVideoPlayer.setUpLazy(item.getVideoUrl(), true, null, null, "");

            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fullscreen button opens a window-level fullscreen copy of this player.
                    gsyVideoPlayer.startWindowFullscreen(getContext(), false, true);
                }
            });
            gsyVideoPlayer.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            //全屏动画
            gsyVideoPlayer.setShowFullAnimation(true);
            //小屏时不触摸滑动
            gsyVideoPlayer.setIsTouchWiget(false);

            gsyVideoPlayer.setNeedShowWifiTip(false);

        }


        private void initRV() {
            // The play band is the screen centre plus or minus 180dp: on a 1920px-tall screen at
            // density 3, 180dp is 540px, which gives 420 to 1500.
            int playTop = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
            int playBottom = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRv.setLayoutManager(manager);
            // The helper looks players up by R.id.video, the same id that convert reads the player
            // from.
            scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video, playTop, playBottom);
            // The adapter starts with the current dataBeans; every later load hands it a list
            // through setNewData.
            adapter = new BaseQuickAdapter<MyVideoBean.DataBean, BaseViewHolder>(R.layout.item_myvideo, dataBeans) {
                @Override
                protected void convert(BaseViewHolder helper, final MyVideoBean.DataBean item) {
                    setTiMuData(helper, item);
                    StandardGSYVideoPlayer view = helper.getView(R.id.video);
                    // Reached through MyVideoFragment.this.manager because the local
                    // LinearLayoutManager named manager hides that field here.
                    MyVideoFragment.this.manager.setVideo(view, item);
                    /*分享*/
                    helper.getView(R.id.ll_fenxiang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share(item.getVideoUrl(), item.getVideoName(), item.getVideoImg());
                        }
                    });
                    /*删除*/
                    helper.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shanchu(helper, item);
                        }
                    });
                    helper.getView(R.id.tv_bianji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), BJSPActivity.class);
                            intent.putExtra("data", new Gson().toJson(item));
                            startActivity(intent);
                        }
                    });
                    helper.setText(R.id.tv_bofangliang, "播放量：" + item.getBrowseNumber() + "");

                    // The bean is built at click time from dataBeans at the holder's current
                    // adapter position, not from the item captured at bind time, so it follows any
                    // change in position.
                    helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPXQBean spxqBean = new SPXQBean();
                            int adapterPosition = helper.getAdapterPosition();
                            spxqBean.setVfengmian(dataBeans.get(adapterPosition).getVideoImg());
                            spxqBean.setvLink(dataBeans.get(adapterPosition).getVideoLink());
                            spxqBean.setvName(dataBeans.get(adapterPosition).getVideoName());
                            spxqBean.setvUrl(dataBeans.get(adapterPosition).getVideoUrl());
                            Intent intent = new Intent(getActivity(), SPXQActivity.class);
                            intent.putExtra("data", new Gson().toJson(spxqBean));
                            startActivity(intent);
                        }
                    });
                }
            };
            // Same detail navigation as the ll_item click, indexed by the position the adapter
            // reports for the click.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SPXQBean spxqBean = new SPXQBean();
                    spxqBean.setVfengmian(dataBeans.get(position).getVideoImg());
                    spxqBean.setvLink(dataBeans.get(position).getVideoLink());
                    spxqBean.setvName(dataBeans.get(position).getVideoName());
                    spxqBean.setvUrl(dataBeans.get(position).getVideoUrl());
                    Intent intent = new Intent(getActivity(), SPXQActivity.class);
                    intent.putExtra("data", new Gson().toJson(spxqBean));
                    startActivity(intent);
                }
            });

            // Shown by the adapter whenever the list is empty, for example after page 1 comes back
            // with no videos.
            View include_no_data = View.inflate(getActivity(), R.layout.include_no_data, null);
            adapter.setEmptyView(include_no_data);
            mRv.setAdapter(adapter);
            // Attached last, because the listener uses scrollCalculatorHelper, which is created
            // above.
            setOnScrollListener(manager, mRv);

        }

        /**
         * Asks for confirmation before deleting; confirming sends the item's id as a string with
         * the current account id, and the dialog stays open until netDelete's reply dismisses it.
         */
        private void shanchu(BaseViewHolder helper, MyVideoBean.DataBean item) {
            ynDialog = new YNDialog(getContext(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_queding:
                            netDelete(item.getId() + "", getUserInfo().getAccountId());
                            break;
                        case R.id.tv_quxiao:
                            ynDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            }, "是否删除");
            ynDialog.show();
        }

        /**
         * Refresh resets page to 1 before loading. Load-more leaves page alone, so it asks for the
         * page that the last non-empty reply advanced to.
         */
        private void initSR() {
            mSr.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    GSYVideoManager.onPause();
                    page = 1;
                    getData();
                }
            });
            mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    getData();
                }
            });
        }

        /**
         * Shares the video URL as a web link, with the video name as the title, the cover as the
         * thumbnail and a fixed description, and offers a fixed list of platforms with the
         * callback from ShareUtils.
         */
        public void share(String vUrl, String vName, String vFengmian) {
            UMWeb umWeb = new UMWeb(vUrl);
            umWeb.setTitle(vName);
            umWeb.setThumb(new UMImage(getContext(), vFengmian));
            umWeb.setDescription("分享智慧 创造价值");
            new ShareAction(getActivity())
                    .withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                    .setCallback(ShareUtils.getListener(getContext()))
                    .open();
        }

    }


    /**
     * Delivered by EventBus for RefreshMyVideoEvent; it reloads from page 1 in the same way as
     * pull-to-refresh.
     */
    @Subscribe
    public void onEvent(RefreshMyVideoEvent event) {
        GSYVideoManager.onPause();
        page = 1;
        manager.getData();
    }


    /**
     * Shared with Manager: the adapter is built in initRV, dataBeans is replaced or extended by
     * getData, and page is the next page to request, starting at 1.
     */
    BaseQuickAdapter adapter;
    List<MyVideoBean.DataBean> dataBeans;
    int page = 1;
    private int type = 0;  //0审核中1已通过2未通过


}
