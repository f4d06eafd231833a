/*
 * Shows a paged list of the shop's goods below a header whose banner cycles through the shop's
 * pictures. getData posts the shop account id, the page and a user id, then replaces the list on
 * page 1 or appends to it on later pages. After each successful reply it calls initBanner, which
 * builds the banner only once for each created view. The banner that gets built is the one in the
 * header that initRV inflates, so onCreateView must run initView before initRV. Each row shows a
 * struck-through market price, the shop price and a button that opens the goods' page in
 * WebActivity.
 */
package com.qualetix.zxsj.ui.shop;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.Stab5Bean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.widget.ObservableWebView;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STab5Fargment extends BaseFragment {

    private Banner banner;
    private ObservableWebView mContentWeb;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    /**
     * Keeps the banner from being built more than once per view, even though every successful
     * load calls initBanner.
     */
    boolean ONE_LOAD_BANNER = true;
    List<String> list_img = new ArrayList<>();
    private AgentWeb agentWeb;

    public static STab5Fargment newInstance() {
        Bundle args = new Bundle();
        STab5Fargment fragment = new STab5Fargment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab5, container, false);
        // The flag is reset for each new view, so the banner in the newly inflated header is built
        // once.
        ONE_LOAD_BANNER = true;

        initView();
        initsr();
        initRV();
        // The first page loads by a direct call instead of autoRefresh, so the refresh layout's
        // animation is not started.
        getData();

        return view;
    }

    BaseQuickAdapter adapter;
    List<Stab5Bean.DataBean> dataBeans = new ArrayList<>();

    private void initRV() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<Stab5Bean.DataBean, BaseViewHolder>(R.layout.item_stab5, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final Stab5Bean.DataBean item) {

                TextView tvyuan = helper.getView(R.id.tv_yuanjia);
                // The three leading spaces are part of the struck-through text.
                String price = "   " + item.getMarketprice();
                // STRIKE_THRU_TEXT_FLAG draws a line through the text; setFlags replaces the
                // paint's other flags with this single one.
                tvyuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvyuan.setText(price);


                GlideUtils.load(getContext(), item.getOriginalimg(), (ImageView) helper.getView(R.id.iv));
                GlideUtils.load(getContext(), R.mipmap.duobaolt, (ImageView) helper.getView(R.id.iv_lt));
                helper.setText(R.id.tv_title, item.getGoodsname());

                String luckstr = "￥" + item.getShopprice();
                Spannable span = new SpannableString(luckstr);
                // Only the first character, the ￥ sign, is drawn at 12 dip (the true argument
                // means dip units), and the rest keeps the view's text size. Example: in "￥19.9"
                // only index 0 gets the span.
                span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView jg = helper.getView(R.id.tv_jiage);
                jg.setText(span);

                helper.getView(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens WebActivity with the goods name plus a fixed suffix as the title,
                        // and the goods' shopUrl as the page.
                        WebActivity.start(getContext(), item.getGoodsname() + "-商品详情", item.getShopUrl());

                    }
                });

            }
        };
        View inflate = View.inflate(getContext(), R.layout.include_stab5, null);
        // This replaces the banner found in initView. initRV must therefore run after initView so
        // that the header's banner is the one being set up. It stays hidden until initBanner
        // fills it.
        banner = inflate.findViewById(R.id.banner);
        banner.setVisibility(View.GONE);
        adapter.addHeaderView(inflate);
        // With this set, the header and its banner stay visible while the empty view shows.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(View.inflate(getContext(), R.layout.include_no_data, null));
        mRv.setAdapter(adapter);

    }

    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load each requested URL
     * itself.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String t) {
        }
    };

    private void initsr() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page makes the next successful reply replace the list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the current page, which has already moved past the last page
                // loaded.
                getData();
            }
        });
    }

    /**
     * The next page number to request, starting at 1.
     */
    private int page = 1;

    private void getData() {
        JSONObject object = new JSONObject();

        try {
            object.put("accountid", DPXQActivity.getInstance().getAccountid());
            object.put("page", page);
            if (isYonghu()) {
                object.put("userid", getUserInfo().getUserid());
            } else {
                object.put("userid", getUserInfo().getBindUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(object, ConstantUtil.findShopGoods, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                mSr.finishLoadMore();
                mSr.finishRefresh();
                Stab5Bean stab5Bean = new Gson().fromJson(json, Stab5Bean.class);


                // Only a null data list takes the else branch. An empty but non-null list adds no
                // rows, still moves page forward and does not mark the end. Example: if page 1
                // returns [], the list becomes empty and page becomes 2.
                if (stab5Bean.getData() != null) {
                    if (page == 1) {
                        dataBeans = stab5Bean.getData();
                    } else {
                        dataBeans.addAll(stab5Bean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                } else {
                    if (page == 1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                }

                // initBanner is called on both branches; ONE_LOAD_BANNER limits the build to the
                // first successful reply after the view was created. A failed reply leaves the
                // banner hidden.
                initBanner();
            }

            @Override
            public void onFailure(String errorJson) {
                // On failure neither page nor the banner changes.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    public void initBanner() {

        //轮播图
        if (ONE_LOAD_BANNER) {
            // The flag is cleared first, so later calls skip this block.
            ONE_LOAD_BANNER = false;
            // Clearing list_img first means images from an earlier build do not pile up.
            list_img.clear();
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());

            // eachPic is a comma-separated list of picture URLs from the shop info that
            // DPXQActivity holds; a null value throws when split.
            String eachPic = DPXQActivity.getInstance().getShopInfoBean().getData().getEachPic();


            // Java's split drops trailing empty strings but keeps empty ones between commas, so
            // "a,,b" gives three entries, one of them empty, and each becomes a banner page.
            String[] split = eachPic.split(",");

            for (String s : split) {

                list_img.add(s);
            }

            banner.setImages(list_img);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // The banner moves to the next page every 1500 ms.
            banner.setDelayTime(1500);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // The banner is made visible only here, after its images are set, because initRV hides
            // it.
            banner.setVisibility(View.VISIBLE);
            banner.start();
        } else {
            ONE_LOAD_BANNER = false;
        }
    }


    private void initView() {
        banner = findViewById(R.id.banner);
        mContentWeb = findViewById(R.id.webview);
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);

    }
}
