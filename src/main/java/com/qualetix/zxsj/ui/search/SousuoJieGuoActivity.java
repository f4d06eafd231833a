/*
 * Runs a search for the text in the edit box and shows paged results in a RecyclerView, where each
 * row is either a video (type "2") or a question entry. Rows let the user toggle a per-account
 * concern flag, share a video, play it inline or open detail, answer, shop or web screens. sousuo
 * saves the query into a recent-query list of at most 10 entries in shared preferences, then posts
 * Title, userid and page; page decides whether the response replaces mrecvle or is appended to it.
 * Pull-to-refresh resets page to 1, load-more raises it, and a failed request lowers it again.
 * Concern changes are posted as SXTDGZEvent, and onEvent applies them to every row of that
 * account.
 */
package com.qualetix.zxsj.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.event.ShuaxinsousuoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.HomeBean;
import com.qualetix.zxsj.model.bean.SouSuoJGBean;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BofangliangBean;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.answer.QualetixAnswerActivity;
import com.qualetix.zxsj.ui.my.SPXQActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.EditTextUtils;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ScrollCalculatorHelper;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.StandardGSYVideoPlayer;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SousuoJieGuoActivity extends BaseVideoActivity implements View.OnClickListener{
    /**
     * When true, onScrolled skips the helper's auto-play calculation.
     */
    boolean mFull = false;
    /**
     * Video ids whose browse count has already been posted, so setLiuLanLiang reports each id at
     * most once per activity instance.
     */
    List<String> vids = new ArrayList<>();
    private RecyclerView homerecycler;
    private ImageView mIvLeft;
    private EditText mSousuoEt;
    private String title;
    /**
     * Last parsed search response; its data list becomes or extends mrecvle.
     */
    private SouSuoJGBean souSuoJGBean;
    /**
     * List bound to mAdapter; null until the first page-1 response assigns it, replaced on page 1
     * and appended to on later pages.
     */
    private List<HomeBean.DataBean.QuesairemainBean> mrecvle;
    BaseQuickAdapter<HomeBean.DataBean.QuesairemainBean, BaseViewHolder> mAdapter;
    private RelativeLayout nodata;
    private SmartRefreshLayout smartrefreshlayout;
    /**
     * Fixed tag id forwarded as the "tagid" extra to the answer screen.
     */
    private String tagid="1";
    /**
     * 1-based page number sent with each search request.
     */
    private int page=1;
    /**
     * Decides which row's video plays from the scroll position; built in initAdater with a
     * vertical band around the screen centre.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Set back to true whenever a first page arrives.
     */
    private boolean ONE_LOAD_BANNER=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuojg);
        // Views must be looked up before setSwipeRefresh and the editor listener use them, and
        // initAdater must run before sousuo because the response handler calls
        // mAdapter.setNewData.
        initView();
        setSwipeRefresh();
        // The query passed in the "data" extra pre-fills the box, and the search at the end of
        // onCreate runs with it straight away.
        String data = getIntent().getStringExtra("data");
        mSousuoEt.setText(data);
        EditTextUtils.setButtonTextSousuo(mSousuoEt, new TextView.OnEditorActionListener() {
            @Override
            //监听
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input only shows a toast; returning false leaves the key unhandled and
                    // no request is sent.
                    if(StringUtils.isNullEmpty(mSousuoEt.getText().toString())) {
                        toast("请输入内容");
                        return false;
                    }
                    title = mSousuoEt.getText().toString();
                    // The playing video is paused and page reset to 1 so the new response replaces
                    // the list instead of being appended.
                    GSYVideoManager.onPause();
                    page=1;
                    sousuo();
                    return true;
                }
                return false;
            }
        });
        initAdater();
        sousuo();
    }

    /**
     * "0" gets the orange "+" style; any other value, including "1", gets the grey style.
     * isGuanZhu must be non-null.
     */
    void setGuanzhuType(String isGuanZhu, TextView tvFollowBuy) {
        if (isGuanZhu.equals("0")) {
            tvFollowBuy.setText("+关注");
            tvFollowBuy.setBackgroundResource(R.drawable.st_cheng_3dp_corner);
            tvFollowBuy.setTextColor(getResources().getColor(R.color.cheng));
        } else {
            tvFollowBuy.setText("已关注");
            tvFollowBuy.setBackgroundResource(R.drawable.st_hui_3dp_corner);
            tvFollowBuy.setTextColor(getResources().getColor(R.color.hui));
        }
    }

    private void guanzhu(String isGuanZhu, final String aid, final TextView tvFollowBuy,int position) {
        // The value sent is the flipped flag: "0" becomes "1", anything else becomes "0". Example:
        // a row with concern "0" sends type "1", and the event then sets that row's concern to
        // "1".
        String type = isGuanZhu.equals("0")?"1":"0";
        JSONObject jsonObject = new JSONObject();
        // User type "1" sends its own userid and type "2" sends the bound user id; any other type
        // leaves the JSON object empty.
        if (getUserInfo().getUserType().equals("1")){
            try {
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("accountId", aid);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (getUserInfo().getUserType().equals("2")){
            try {
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("accountId", aid);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            post(jsonObject, ConstantUtil.API_GUANZHU, new MyOnNext2() {
                @Override
                public void onSuccess(String response) {
                    // On success the server's data text is shown, then the event carries aid and
                    // the new flag so onEvent updates every row of that account before the adapter
                    // redraws.
                    GuanzhuBean guanzhuBean = new Gson().fromJson(response, GuanzhuBean.class);
                    toast(guanzhuBean.getData());
                    EventBus.getDefault().post(new SXTDGZEvent(aid,type));
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String e) {

                }
            });
    }

    /**
     * Both branches set every view because rows are recycled and a row may switch between video
     * and question types.
     */
    void showAndHideUI(BaseViewHolder helper, HomeBean.DataBean.QuesairemainBean item, StandardGSYVideoPlayer videoPlayer) {
        ImageView homeImg = helper.getView(R.id.home_img);
        if (item.getQuesairemainType().equals("2")) {
            helper.getView(R.id.tv_guanzhu).setVisibility(View.GONE);
            helper.getView(R.id.tv_follow_buy).setVisibility(View.GONE);
            helper.getView(R.id.ll_video_ui).setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
            homeImg.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_guanzhu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_follow_buy).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_video_ui).setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            homeImg.setVisibility(View.VISIBLE);
        }
    }

    void setVideo(final StandardGSYVideoPlayer gsyVideoPlayer, final HomeBean.DataBean.QuesairemainBean item, final TextView tvBofangl) {
        // A new thumbnail ImageView is built on each bind and loaded with the item's cover image.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(getContext(), item.getVideoImg(), imageView);
        gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        gsyVideoPlayer.setThumbImageView(imageView);
        // Only the video URL is given here; the empty title leaves the player's title blank.
        gsyVideoPlayer.setUpLazy(item.getVideoUrl(), true, null, null,"");
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen button opens the player in a full-screen window with the action
                // bar and status bar flags passed as false and true.
                gsyVideoPlayer.startWindowFullscreen(getContext(),false,true);
            }
        });
        gsyVideoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        gsyVideoPlayer.setShowFullAnimation(true);
        //小屏时不触摸滑动
        gsyVideoPlayer.setIsTouchWiget(false);
        //是否需要显示WIFI的状态
        gsyVideoPlayer.setNeedShowWifiTip(false);


        // Each time the player reports playback through this listener, the item's browse count is
        // sent, which setLiuLanLiang limits to once per id.
        gsyVideoPlayer.setonPlayListener(new MyOnNext() {
            @Override
            public void onNext(String s) {
                setLiuLanLiang(item.getId(),tvBofangl);
            }
        });
    }
    void setLiuLanLiang(String videoid,TextView BofangBiaoQian) {

        // Linear scan over vids; an id already present returns at once without a request.
        for (String vid:vids){
            if (vid.equals(videoid)) {
                return;
            }
        }
        // The id is recorded before the request is sent, so an id whose request fails is not sent
        // again.
        vids.add(videoid);

        JSONObject object = new JSONObject();
        try {
            object.put("id", videoid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(object, ConstantUtil.updateBrowseNumber, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                BofangliangBean bofangliangBean = fJson(response, BofangliangBean.class);
                // The returned count is written into the TextView that was passed in at bind time.
                BofangBiaoQian.setText("播放量："+bofangliangBean.getData().getBrowseNumber());
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }
    /**
     * Builds a web share of the link with the given title, a thumbnail loaded from the icon URL
     * and a fixed description, then opens a share board limited to five platforms.
     */
    public void share(String lianjie,String title,String icon) {
        UMWeb web = new UMWeb(lianjie);
        web.setTitle(title);//标题
        UMImage image = new UMImage(getContext(), icon);//网络图片
        web.setThumb(image);
        web.setDescription("分享智慧 创造价值");
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(ShareUtils.getListener(getContext())).open();
    }
    private void initAdater() {
        // The auto-play band is half the screen height minus and plus 180dp. Example: a 1920px
        // screen at density 3 gives 180dp = 540px, so start = 960 - 540 = 420 and end = 960 + 540
        // = 1500.
        int start = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int end = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        Log.i("zidong", "开始获取的两个值" + start + "   " + end);
        Log.i("zidong", "屏幕高度" + CommonUtil.getScreenHeight(getContext()));
        // R.id.video is the player's id inside each row, which the helper uses to find the player
        // to start.
        scrollCalculatorHelper=new ScrollCalculatorHelper(R.id.video, start,end);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        homerecycler.setLayoutManager(layoutManager);
        mAdapter = new BaseQuickAdapter<HomeBean.DataBean.QuesairemainBean, BaseViewHolder>(R.layout.item_home_more_news_video, mrecvle) {
            @Override
            protected void convert(final BaseViewHolder holder, final HomeBean.DataBean.QuesairemainBean item) {
                // Shared header fields are bound first, then the video branch overwrites
                // home_saysomething with the video name, so this order decides which text shows.
                setTiMuData(holder, item);
                final StandardGSYVideoPlayer videoPlayer = holder.getView(R.id.video);
                showAndHideUI(holder, item, videoPlayer);
                if (item.getQuesairemainType().equals("2")) {
                    setVideo(videoPlayer, item, holder.getView(R.id.tv_bofangliang));
                    // tv_type holds the row type as text, "2" for video rows and "1" for the rest.
                    holder.setText(R.id.tv_type, "2");
                    holder.setText(R.id.home_saysomething, item.getVideoName());

                    holder.getView(R.id.ll_fenxiang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The video URL itself is used as the shared link, with the video name
                            // and cover image.
                            share(item.getVideoUrl(), item.getVideoName(), item.getVideoImg());
                        }
                    });
                    // Shows the count from the list data; a later play may replace it with the
                    // count returned by setLiuLanLiang.
                    holder.setText(R.id.tv_bofangliang, "播放量：" + item.getBrowseNumber());
                } else {
                    holder.setText(R.id.tv_type, "1");
                }
            }
        };
        // Shown by the adapter whenever its data is empty.
        View span = View.inflate(getActivity(), R.layout.include_no_data, null);
        mAdapter.setEmptyView(span);
        homerecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if  (mAdapter.getData().size() > 0) {
                    if (!mAdapter.getData().isEmpty()) {
                        // Video rows open the video detail screen with an SPXQBean serialized to
                        // JSON in the "data" extra.
                        if (mAdapter.getData().get(position).getQuesairemainType().equals("2")) {
                            SPXQBean spxqBean = new SPXQBean();
                            spxqBean.setVfengmian(mrecvle.get(position).getVideoImg());
                            spxqBean.setvLink(mrecvle.get(position).getVideoLink());
                            spxqBean.setvName(mrecvle.get(position).getVideoName());
                            spxqBean.setvUrl(mrecvle.get(position).getVideoUrl());
                            Intent intent = new Intent(getActivity(), SPXQActivity.class);
                            intent.putExtra("data", new Gson().toJson(spxqBean));
                            startActivity(intent);
                        } else {
                            // Question rows copy the tapped row's fields into the activity fields
                            // below, then branch on questionState.
                            thumbnalis = mAdapter.getData().get(position).getThumbnails();
                            // The single thumbnail string is wrapped in a one-element list because
                            // the answer screen receives it as a string array list extra.
                            ArrayList<String> thumbnalisList = new ArrayList<>();
                            thumbnalisList.add(thumbnalis);
                            name = mAdapter.getData().get(position).getNickName();
                            img = mAdapter.getData().get(position).getFaceImg();
                            timu = mAdapter.getData().get(position).getTitle();
                            choice = mAdapter.getData().get(position).getOption();
                            choiceid = mAdapter.getData().get(position).getOptionid();
                            quesAireMainId = mAdapter.getData().get(position).getQuesaireMainId();
                            questionState = mAdapter.getData().get(position).getQuestionState();
                            analysisUrl = mAdapter.getData().get(position).getAnalysisUrl();
                            // State "0" opens the answer screen with the question, its options and
                            // the owner account details.
                            if (questionState.equals("0")) {
                                Intent intent = new Intent(getActivity(), QualetixAnswerActivity.class);
                                intent.putStringArrayListExtra("thumbnalis", thumbnalisList);
                                intent.putExtra("name", name);
                                intent.putExtra("img", img);
                                intent.putExtra("timu", timu);
                                intent.putExtra("choice", choice);
                                intent.putExtra("choiceid", choiceid);
                                intent.putExtra("quesAireMainId", quesAireMainId);  //问卷id
                                intent.putExtra("tagid", tagid); //问卷标签id
                                intent.putExtra("questionState", questionState);  // 问卷状态码
                                intent.putExtra("analysisUrl", analysisUrl);   //答案解析链接
                                intent.putExtra("accountId", mAdapter.getData().get(position).getAccountId());// 用户主账户id
                                intent.putExtra("tenantType", mAdapter.getData().get(position).getTenantType()); //商户类型
                                intent.putExtra("merchantWebsite", mAdapter.getData().get(position).getMerchantWebsite());  //店铺域名地址
                                intent.putExtra("shareQuesairemainUrl", mAdapter.getData().get(position).getShareQuesairemainUrl()); //链接
                                startActivity(intent);
                            } else if (questionState.equals("1")) {
                                if ("0".equals(analysisUrl)) {
                                    anarl = "http://www.quizapp.example/wap/";
                                    WbviewActivity.startActivity(getContext(), "答案解析", anarl);
                                } else if (analysisUrl != null && !analysisUrl.isEmpty()) {
                                    WbviewActivity.startActivity(getContext(), "答案解析", analysisUrl);
                                } else {
                                    ToastUtil.showShort(getContext(), "服务器出问题了");
                                }
                            } else if (questionState.equals("2")){
                                Log.e("questionState","2答过");
                                if ("0".equals(analysisUrl)) {
                                    anarl = "http://www.quizapp.example/wap/";
                                    WbviewActivity.startActivity(getContext(), "答案解析", anarl);
                                } else if (analysisUrl != null && !analysisUrl.isEmpty()) {
                                    WbviewActivity.startActivity(getContext(), "答案解析", analysisUrl);
                                } else {
                                    ToastUtil.showShort(getContext(), "服务器出问题了");
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort(getContext(), "数据异常,请联系相关工作人员");
                    }
                }
            }
        });
        setOnScrollListener(layoutManager,homerecycler);
    }
    /**
     * Binds the header shared by both row types: name, date, title, banner image, concern button,
     * avatar and answer-state image.
     */
    void setTiMuData(BaseViewHolder helper, final HomeBean.DataBean.QuesairemainBean item) {
        helper.setText(R.id.user_name, item.getNickName());
        helper.setText(R.id.home_date, item.getCreateTime());
        helper.setText(R.id.home_saysomething, item.getTitle());
        final TextView tvFollowBuy = helper.getView(R.id.tv_guanzhu);
        ImageView icon = helper.getView(R.id.home_img);
        GlideUtils.load(getContext(), item.getBannerPic(), icon, R.drawable.headpportrait);
        setGuanzhuType(item.getConcern(), tvFollowBuy);
        tvFollowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getConcern is read at click time from the row's item, which onEvent updates, so
                // repeated clicks keep flipping the flag.
                guanzhu(item.getConcern(), item.getAccountId(), tvFollowBuy,helper.getAdapterPosition());
            }
        });
        ImageView imageView = helper.getView(R.id.iv_head_portrait);
        GlideUtils.load(getContext(), item.getFaceImg(), imageView, R.drawable.headpportrait);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tenant type "1" opens the shop detail screen with the account id, "2" opens the
                // merchant website in a web screen, "-1" shows a toast; other values do nothing.
                switch (item.getTenantType()) {
                    case "1":
                        Intent intent = new Intent(SousuoJieGuoActivity.this, DPXQActivity.class);
                        intent.putExtra("data", item.getAccountId());
                        startActivity(intent);
                        break;
                    case "2":
                        WebActivity.start(SousuoJieGuoActivity.this, "", item.getMerchantWebsite());
                        break;
                    case "-1":
                        toast("该用户没有店铺");
                        break;
                }
            }
        });
        ImageView imgAnswerState = helper.getView(R.id.tv_follow_buy);
        // An empty state leaves whatever image the recycled view already held; "0" shows one
        // red-packet drawable and any other value the other.
        if (!item.getQuestionState().isEmpty()) {
            if (item.getQuestionState().equals("0")) {
                Glide.with(getContext()).load(R.drawable.hongbao).into(imgAnswerState);
            } else {
                Glide.with(getContext()).load(R.drawable.wei_hongbao).into(imgAnswerState);
            }
        }
    }

    void setOnScrollListener(final LinearLayoutManager layoutManager,RecyclerView homeRecycler) {
        homeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes go straight to the helper, which acts on them when
                // scrolling stops.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }
            int firstVisibleItem, lastVisibleItem;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Log.i("zidong", "第一个："+firstVisibleItem+"最后一个"+lastVisibleItem);
                if (!mFull) {
                    // The count passed is last minus first; example: first 2 and last 4 give 2.
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });
    }

    private  void sousuo(){
        // The current box text is used for the history entry even on load-more, so each page
        // request also refreshes the history.
        title=mSousuoEt.getText().toString();
        String json = SharedPrefenceUtil.read(this, "sousuo", "");
        List<String> list;
        if (StringUtils.isNullEmpty(json)) {
            list = new ArrayList<>();
        }else {
            // The stored JSON array of strings is read back as a list of strings.
            list = new Gson().fromJson(json, List.class);
        }
        int index=-1;
        // The loop keeps the last matching index, so only that entry is moved.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(title)){
                index = i;
            }
        }
        // An existing query moves to the front; a new one is appended, dropping element 0 first
        // when the list already holds 10. Example: [a, b, c] searched with b becomes [b, a, c].
        if (index!=-1){
            list.remove(index);
            list.add(0, title);
        }else {
            if (list.size() == 10) {
                list.remove(0);
            }
            list.add(title);
        }

        SharedPrefenceUtil.write(this, "sousuo", new Gson().toJson(list));
        // Posted after the write so subscribers reading the history see the new entry.
        EventBus.getDefault().post(new ShuaxinsousuoEvent());
        JSONObject object = new JSONObject();
        // isYonghu picks the user's own id, otherwise the bound user id; the Title sent is
        // trimmed, unlike the history entry.
        if (isYonghu()) {
            try {
                object.put("Title", mSousuoEt.getText().toString().trim());
                object.put("userid",getUserInfo().getUserid());
                object.put("page",page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                object.put("Title", mSousuoEt.getText().toString().trim());
                object.put("userid",getUserInfo().getBindUserId());
                object.put("page",page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        post(object, ConstantUtil.API_ssjg, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                Gson gson=new Gson();
                 souSuoJGBean=gson.fromJson(response,SouSuoJGBean.class);
               // Only a message of "OK" counts as results; anything else stops both animations and
               // keeps page and list as they are.
               if (souSuoJGBean.getMessage().equals("OK")) {
                   nodata.setVisibility(View.GONE);
                   homerecycler.setVisibility(View.VISIBLE);
                   Log.e("relativeonerelativeone", "relativeonerelativeone");
                   // Page 1 replaces the whole list and ends the refresh animation.
                   if (page==1){
                       ONE_LOAD_BANNER=true;
                       if (smartrefreshlayout!=null){
                           smartrefreshlayout.finishRefresh();
                       }
                       mrecvle = souSuoJGBean.getData();
                       mAdapter.setNewData(mrecvle);
                   }else if (page>1){
                       if (smartrefreshlayout!=null){
                           smartrefreshlayout.finishLoadMore();
                       }

                       // An empty later page marks the end, so the layout stops offering
                       // load-more.
                       if (souSuoJGBean.getData()!=null&&souSuoJGBean.getData().size()==0){
                           if (smartrefreshlayout!=null){
                               smartrefreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                           }
                       }
                       if (souSuoJGBean.getData()!=null){
                           for (HomeBean.DataBean.QuesairemainBean item : souSuoJGBean.getData()) {
                               mrecvle.add(item);
                           }
                       }
                       // Playback is paused before the grown list is rebound to the adapter.
                       GSYVideoManager.onPause();
                       mAdapter.setNewData(mrecvle);
                   }else {
                       // Reached for any page value below 1, showing the server message.
                       ToastUtil.showShort(SousuoJieGuoActivity.this, souSuoJGBean.getMessage());
                   }
               }else {
                   if (smartrefreshlayout!=null) {
                       smartrefreshlayout.finishLoadMore();
                       smartrefreshlayout.finishRefresh();
                   }
                   mAdapter.getData().size();

               }
            }

            @Override
            public void onFailure(String e) {
                // A failed request stops both animations, shows why, and gives a load-more page
                // back, so the next load-more asks for the same page again.
                if (smartrefreshlayout!=null) {
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.finishRefresh();
                }
                toast(e);
                if (page>1){
                    page=page-1;
                }
            }
        });

    }
    private void initView() {
        // The back arrow uses this activity as its click listener, handled in onClick.
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mSousuoEt = findViewById(R.id.et_sousuo);
        homerecycler = findViewById(R.id.home_recyclerView);
        smartrefreshlayout = ((SmartRefreshLayout) findViewById(R.id.smartrefreshlayout));
        nodata=findViewById(R.id.nodata_layout);
    }
    private void setSwipeRefresh() {
        // Refresh pauses playback and restarts at page 1 so the response replaces the list.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                page=1;
                sousuo();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request and is lowered again if the
                // request fails.
                page=page+1;
                sousuo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SXTDGZEvent sxtdgzEvent) {
        for (HomeBean.DataBean.QuesairemainBean data : mrecvle) {
            if (data.getAccountId().equals(sxtdgzEvent.getAid())) {
                data.setConcern(sxtdgzEvent.getFinalType());
            }
        }
        // Rebinding the list redraws each concern button from its updated flag.
        mAdapter.setNewData(mrecvle);
    }

    /**
     * These fields hold the values of the last tapped question row and are read only inside the
     * item click handler.
     */
    private String choice;
    private String choiceid;
    private String thumbnalis;
    private String analysisUrl;
    private String img;
    private String name;
    private String quesAireMainId;
    private String questionState;
    private String anarl;
    private String timu;

    /**
     * Returns this activity so anonymous listeners can pass it as a Context or Activity.
     */
    SousuoJieGuoActivity getActivity() {
        return this;
    }
}
