/*
 * Shows a paged, pull-to-refresh list of videos for the account supplied by DPXQActivity, where
 * each row has an inline player, a play-count label and a share button. onCreateView inflates the
 * layout and has the inner Manager bind views, wire refresh and load-more, and build the adapter
 * and scroll listener; the first page is then requested from an mWait callback. Pages come from
 * findVideo and are keyed by the shared page counter, which refresh resets and each non-empty
 * response advances. The first play of a video reports a view to the server, and the returned
 * count replaces that row's label.
 */
package com.qualetix.zxsj.ui.shop;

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
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.BofangliangBean;
import com.qualetix.zxsj.net.bean.MyVideoBean;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.my.SPXQActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ScrollCalculatorHelper;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.widget.StandardGSYVideoPlayer;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STab6Fragment extends BaseFragment {

    /**
     * Rows currently shown: page 1 replaces the list and later pages append to it. The item click
     * handler indexes into this list by adapter position, so it must be the same list last passed
     * to setNewData.
     */
    List<MyVideoBean.DataBean> dataBeans;
    /**
     * Next page to request. It is reset to 1 on refresh or after a delete, and incremented only
     * after a non-empty response, so an empty or failed load asks for the same page again next
     * time.
     */
    int page = 1;
    BaseQuickAdapter adapter;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    Manager manager;

    public static STab6Fragment newInstance() {
        Bundle args = new Bundle();
        STab6Fragment fragment = new STab6Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab6, container, false);
        manager = new Manager();
        manager.initView();
        manager.initSR();
        manager.initRV();
        // The first load runs from mWait's callback rather than inline, after initRV has created
        // the adapter that the response writes into.
        mWait(300, new MyOnNext() {
            @Override
            public void onNext(String str) {
                manager.getData();
            }
        });
        return view;
    }

    /**
     * Manager reads and writes the fragment's fields (page, dataBeans, adapter, mSr, mRv)
     * directly. initView must run before initSR and initRV because both dereference mRv and mSr.
     */
    class Manager {
        ScrollCalculatorHelper scrollCalculatorHelper;

        /**
         * Refresh and load-more both pause the shared GSY player and call getData. Only refresh
         * rewinds page to 1; load-more continues from the counter left by the last successful
         * response.
         */
        private void initSR() {
            mSr.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    GSYVideoManager.onPause();
                    page = 1;
                    manager.getData();
                }
            });
            mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    GSYVideoManager.onPause();
                    manager.getData();
                }
            });
        }

        /**
         * Sets up a row's player lazily: setUpLazy records the URL, and the thumbnail is a new
         * ImageView loaded from the video image. The play listener captures this item and this
         * row's label, so playing it routes through setLiuLanLiang.
         */
        void setVideo(final StandardGSYVideoPlayer gsyVideoPlayer, MyVideoBean.DataBean item, final TextView bofangliang) {

            ImageView thumbImage = new ImageView(getContext());
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.load(getContext(), item.getVideoImg(), thumbImage);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            gsyVideoPlayer.setThumbImageView(thumbImage);
            gsyVideoPlayer.setUpLazy(item.getVideoUrl(), true, null, null, "");
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gsyVideoPlayer.startWindowFullscreen(getContext(), false, true);
                }
            });
            gsyVideoPlayer.setAutoFullWithSize(true);
            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            gsyVideoPlayer.setShowFullAnimation(true);
            gsyVideoPlayer.setIsTouchWiget(false);
            gsyVideoPlayer.setNeedShowWifiTip(false);
            gsyVideoPlayer.setonPlayListener(new MyOnNext() {
                @Override
                public void onNext(String str) {
                    setLiuLanLiang(item.getId() + "", bofangliang);
                }
            });

        }

        /**
         * Ids already reported as played. A new Manager is built in each onCreateView, so this
         * list starts empty whenever the view is recreated.
         */
        List<String> vids = new ArrayList<>();

        /**
         * A linear scan makes a repeat id return without any request. The id is recorded before
         * posting, so a failed request is not retried for that id.
         */
        void setLiuLanLiang(String id, final TextView bofangliang) {
            for (String temp : vids) {
                if (temp.equals(id)) {
                    return;
                }
            }
            vids.add(id);

            JSONObject jo = new JSONObject();
            try {
                jo.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postNoLoading(jo, ConstantUtil.updateBrowseNumber, new MyOnNext2() {
                @Override
                public void onSuccess(String str) {
                    BofangliangBean bo = fJson(str, BofangliangBean.class);
                    // The server's count overwrites the label in the same "播放量：" format that
                    // convert uses for the stored count.
                    bofangliang.setText("播放量：" + bo.getData().getBrowseNumber());
                }

                @Override
                public void onFailure(String str) {

                }
            });

        }

        /**
         * The request carries the account id from the DPXQActivity instance, the current page as
         * pagingBegan, and state 1. The userid is the user's own id when isYonghu() is true,
         * otherwise the bound user id.
         */
        private void getData() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("accountId", DPXQActivity.getInstance().getAccountid());
                jo.put("pagingBegan", page);
                jo.put("state", 1);
                if (isYonghu()) {
                    jo.put("userid", getUserInfo().getUserid());
                } else {
                    jo.put("userid", getUserInfo().getBindUserId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(jo, ConstantUtil.findVideo, new MyOnNext2() {
                @Override
                public void onSuccess(String str) {
                    // Both indicators are finished whichever gesture started the call, which also
                    // covers the initial load where neither is active.
                    mSr.finishLoadMore();
                    mSr.finishRefresh();
                    MyVideoBean mb = new Gson().fromJson(str, MyVideoBean.class);
                    // An empty or missing page leaves page unchanged and marks load-more as
                    // exhausted. On page 1 the list is cleared, so the empty view appears; on
                    // later pages the existing rows stay, e.g. page 3 returning [] keeps rows and
                    // page at 3.
                    if (mb.getData() == null || mb.getData().size() == 0) {
                        if (page == 1) {
                            dataBeans = new ArrayList<>();
                        }
                        adapter.setNewData(dataBeans);
                        mSr.finishLoadMoreWithNoMoreData();
                    } else {
                        // With page 1 returning 10 rows, dataBeans becomes those 10 and page
                        // becomes 2; the next load-more appends page 2's rows to the same list.
                        if (page == 1) {
                            dataBeans = mb.getData();
                        } else {
                            dataBeans.addAll(mb.getData());
                        }
                        adapter.setNewData(dataBeans);
                        page++;
                    }

                }

                @Override
                public void onFailure(String str) {
                    // Failure only stops the indicators; rows and page are untouched.
                    mSr.finishLoadMore();
                    mSr.finishRefresh();
                }
            });
        }

        /**
         * While true, scroll movement is not forwarded to scrollCalculatorHelper, so it does not
         * pick a video to play.
         */
        boolean mFull = false;

        /**
         * The play band spans 180 dp above and below the screen's vertical midpoint. For example,
         * a 1920 px screen at density 3 gives 540 px each way, a band from 420 to 1500, passed to
         * the helper together with the player id R.id.video.
         */
        private void initRV() {

            //要播放视频的上沿
            int firstVisibleTop = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 40 + 140);
            //要播放视频的下沿
            int firstVisibleBottom = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 40 + 140);

            // This local LinearLayoutManager shadows the fragment's Manager field, which is why
            // convert reaches the helper through STab6Fragment.this.manager. It is also handed to
            // setOnScrollListener for visible-position lookups.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRv.setLayoutManager(manager);
            scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video, firstVisibleTop, firstVisibleBottom);
            adapter = new BaseQuickAdapter<MyVideoBean.DataBean, BaseViewHolder>(R.layout.item_stab6, dataBeans) {
                @Override
                protected void convert(BaseViewHolder helper, final MyVideoBean.DataBean item) {
                    setTiMuData(helper, item);
                    StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video);
                    STab6Fragment.this.manager.setVideo(gsyVideoPlayer, item, (TextView) helper.getView(R.id.tv_bofangliang));
                    helper.getView(R.id.ll_fenxiang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Manager.this.share(item.getVideoUrl(), item.getVideoName(), item.getVideoImg());
                        }
                    });
                    // This runs after setVideo, so each rebind shows the item's stored count until
                    // a play replaces it.
                    helper.setText(R.id.tv_bofangliang, "播放量：" + item.getBrowseNumber());
                }
            };
            // The detail screen receives image, link, name and URL copied into an SPXQBean and
            // serialized as JSON in the "data" extra.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SPXQBean sp = new SPXQBean();
                    sp.setVfengmian(dataBeans.get(position).getVideoImg());
                    sp.setvLink(dataBeans.get(position).getVideoLink());
                    sp.setvName(dataBeans.get(position).getVideoName());
                    sp.setvUrl(dataBeans.get(position).getVideoUrl());

                    Intent intent = new Intent(getActivity(), SPXQActivity.class);
                    intent.putExtra("data", new Gson().toJson(sp));
                    startActivity(intent);
                }
            });
            // Shown by the adapter whenever it has no rows, for example after an empty first page.
            View view = View.inflate(getActivity(), R.layout.include_no_data, null);
            adapter.setEmptyView(view);
            setOnScrollListener(manager, mRv);
            mRv.setAdapter(adapter);
        }

        /**
         * Scroll-state changes go straight to the helper. Each scroll step passes the first and
         * last visible positions and their difference, e.g. positions 2 to 4 give 2.
         */
        void setOnScrollListener(final LinearLayoutManager layoutManager, RecyclerView rv) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int firstVisibleItem, lastVisibleItem;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    Log.i("zidong", "第一个：" + firstVisibleItem + "最后一个" + lastVisibleItem);
                    if (!mFull) {
                        scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                    }
                }
            });
        }



        /**
         * Builds a web share card pointing at the video URL, with the video name as title, the
         * image as thumbnail and a fixed description. It opens the share panel for the five listed
         * SHARE_MEDIA targets, with results handled by ShareUtils' listener.
         */
        public void share(String videoUrl, String vName, String imgUrl) {
            UMWeb web = new UMWeb(videoUrl);
            web.setTitle(vName);
            UMImage image = new UMImage(getContext(), imgUrl);
            web.setThumb(image);
            web.setDescription("分享智慧 创造价值");
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                    .setCallback(ShareUtils.getListener(getContext()))
                    .open();
        }

        /**
         * Kept as a field so netDelete's callbacks can dismiss the same dialog.
         */
        YNDialog ynDialog;

        /**
         * Cancel only closes the dialog. Confirm sends the row's id with the logged-in user's
         * account id, and the dialog stays open until the request finishes.
         */
        private void shanchu(BaseViewHolder helper, final MyVideoBean.DataBean item) {
            ynDialog = new YNDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_quxiao:
                            ynDialog.dismiss();
                            break;
                        case R.id.tv_queding:
                            netDelete(item.getId() + "", getUserInfo().getAccountId());
                            break;
                        default:
                            break;
                    }
                }
            }, "是否删除");

            ynDialog.show();
        }

        /**
         * Posts id, accountId and isDelete 0. On success it shows the server message, reloads from
         * page 1 and closes the dialog; on failure it only closes the dialog.
         */
        private void netDelete(String id, String aid) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", id);
                jo.put("accountId", aid);
                jo.put("isDelete", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(jo, ConstantUtil.updateVideoIsDelete, new MyOnNext2() {
                @Override
                public void onSuccess(String str) {
                    BaseBean bb = fJson(str, BaseBean.class);
                    toast(bb.getData());
                    page = 1;
                    getData();
                    ynDialog.dismiss();
                }

                @Override
                public void onFailure(String str) {
                    ynDialog.dismiss();
                }
            });
        }


        void initView() {
            mRv = findViewById(R.id.rv);
            mSr = findViewById(R.id.sr);
        }

        /**
         * Fills the row header with nickname, creation time and video name, and loads the avatar
         * through GlideUtils with R.drawable.headpportrait passed as well.
         */
        void setTiMuData(BaseViewHolder holder, MyVideoBean.DataBean item) {
            holder.setText(R.id.user_name, item.getNickName());
            holder.setText(R.id.home_date, item.getCreateTime());
            holder.setText(R.id.home_saysomething, item.getVideoName());
            ImageView iv_head_portrait = holder.getView(R.id.iv_head_portrait);
            GlideUtils.load(getContext(), item.getFaceImg(), iv_head_portrait, R.drawable.headpportrait);
        }
    }
}
