/*
 * Shows a paged list of newly published questions in a RecyclerView inside a SmartRefreshLayout,
 * and opens either an answer screen or an analysis page when a row is tapped. Pull-to-refresh and
 * load-more both call initReference, which posts the city code, saved user id, type "1" and the
 * current page, then parses the reply into NewDataBean. Page 1 replaces the adapter's rows and
 * later pages append to them. The page field is shared by the two listeners and the response
 * callbacks: refresh sets it to 1, load-more raises it before the request, and a failed later page
 * lowers it again. Tapping an avatar routes by the row's tenant type, and tapping a row routes by
 * its questionState.
 */
package com.qualetix.zxsj.ui.answer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.NewDataBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.ui.base.adapter.BaseRecyclerAdapter;
import com.qualetix.zxsj.ui.base.adapter.RecyclerViewHolder;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewdataActivity extends BaseActivity {
    private RecyclerView newrecyclerView;
    private SmartRefreshLayout newdatasmartrefreshlayout;
    private RelativeLayout nodatalayout;
    private SharedPreferences sharedPreferences;

    /**
     * Holds every row loaded so far; the click handler, the empty check after a reply and the
     * refresh listener all work on its getData() list.
     */
    private BaseRecyclerAdapter<NewDataBean.DataBean> mAdapter;
    /**
     * These fields are filled from the tapped row inside the item click handler just before the
     * intent is built, so they hold the values of the last row tapped.
     */
    private String thumbnalis;
    private String img;
    private String name;
    private String timu;
    private String choice;
    private String choiceid;
    private String tagid;
    private String quesAireMainId;
    /**
     * Replaced by each successful reply; only the latest parsed response is kept.
     */
    private NewDataBean newDataBean;
    private String questionState;
    private String analysisUrl;
    private String anarl;
    /**
     * One-based page number sent as pagingBegan; it starts at 1 so the first request asks for page
     * 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newdata;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新题上线");
        newdatasmartrefreshlayout = findViewById(R.id.newdata_smartrefreshlayout);
        nodatalayout = findViewById(R.id.nodata_layout);
        newrecyclerView = findViewById(R.id.newdata_recyclerView);
        // The same preferences file supplies the "id" value that initReference sends as userid.
        sharedPreferences = getSharedPreferences("ZXSJUserInfo",
                Context.MODE_PRIVATE);
        // The refresh and load-more listeners call mAdapter.clear and mAdapter.add, so the adapter
        // is created before those listeners are set.
        initAdater();
        setSwipeRefresh();
    }

    private void setSwipeRefresh() {
        // Puts the layout into its refreshing state for the first load; the page-1 request itself
        // is made by the refresh listener registered below.
        newdatasmartrefreshlayout.autoRefresh();
        newdatasmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first makes a refresh replace the list instead of appending to it, and
                // lets an empty first page be detected by the size check in the reply handler.
                mAdapter.clear();
                page = 1;
                initReference();
            }
        });
        newdatasmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so pagingBegan carries the next page; after pages 1
                // and 2 have loaded, page becomes 3 and "3" is sent.
                page++;
                initReference();
            }
        });
    }

    /**
     * 最新题目
     */
    private void initReference() {
        // A JSONException from put is only printed, so the request still goes out with whichever
        // fields were added before it.
        JSONObject json = new JSONObject();
        try {
            json.put("code", PublicData.CITY_ID);
            json.put("userid", (sharedPreferences.getString("id", "")));
            json.put("type", "1");
            // Sent as a string, so page 2 becomes "2".
            json.put("pagingBegan", page + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance()
                .doPost(NewdataActivity.this, ConstantUtil.API_NEWTOPIC, json.toString(), new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("最新题目成功", "" + response);
                        Gson gson = new Gson();
                        // The whole reply is parsed into one bean whose getData() list holds the
                        // rows for the requested page.
                        newDataBean = gson.fromJson(response, NewDataBean.class);
                        // A non-empty page always makes the list visible and hides the no-data
                        // view, even if that view was shown by an earlier empty reply.
                        if (!newDataBean.getData().isEmpty()) {
                            nodatalayout.setVisibility(View.GONE);
                            newrecyclerView.setVisibility(View.VISIBLE);
                            List<NewDataBean.DataBean> newdata = newDataBean.getData();
                            // The page value read here decides the mode: 1 ends the refresh
                            // spinner and replaces all rows, and any higher value ends the
                            // load-more spinner and appends the new rows after the existing ones.
                            if (page == 1) {
                                if (newdatasmartrefreshlayout != null) {
                                    newdatasmartrefreshlayout.finishRefresh();
                                }
                                mAdapter.setData(newdata);
                                mAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                if (newdatasmartrefreshlayout != null) {
                                    newdatasmartrefreshlayout.finishLoadMore();
                                }
                                mAdapter.add(newdata);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showToast(newDataBean.getMessage());
                            }
                        } else {
                            // An empty page stops both spinners because it cannot tell whether it
                            // answered a refresh or a load-more.
                            if (newdatasmartrefreshlayout != null) {
                                newdatasmartrefreshlayout.finishLoadMore();
                                newdatasmartrefreshlayout.finishRefresh();
                            }
                            // The no-data view appears only when the adapter holds no rows, as
                            // after a refresh has cleared the list and page 1 came back empty; an
                            // empty later page leaves the loaded rows on screen.
                            if (mAdapter.getData().size() <= 0) {
                                nodatalayout.setVisibility(View.VISIBLE);
                                newrecyclerView.setVisibility(View.GONE);
                            }

                        }

                    }

                    @Override
                    public void onFailure(String response) {
                        Log.e("最新题目失败", "" + response);
                        // A failed request ends both spinners, and a failed load more gives its
                        // page back, so the next load more asks for the same page again.
                        if (newdatasmartrefreshlayout != null) {
                            newdatasmartrefreshlayout.finishLoadMore();
                            newdatasmartrefreshlayout.finishRefresh();
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });


    }

    /**
     * Sets up a vertical list whose adapter starts with no data and fills each item_newdata row in
     * bindData.
     */
    private void initAdater() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new BaseRecyclerAdapter<NewDataBean.DataBean>(this, R.layout.item_newdata, null) {
            @Override
            public void bindData(RecyclerViewHolder holder, final NewDataBean.DataBean item, int position) {
                holder.setTextViewText(R.id.newdata_name, item.getNickName());
                holder.setTextViewText(R.id.newdata_date, item.getCreateTime());
                holder.setTextViewText(R.id.newdata_saysomething, item.getTitle());
                ImageView newdata_head_portrait = holder.getImageView(R.id.newdata_head_portrait);
                GlideUtils.load(getApplicationContext(), item.getFaceImg(), newdata_head_portrait, R.drawable.headpportrait);
                newdata_head_portrait.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // tenantType "1" opens DPXQActivity with the row's accountId as
                                // the "data" extra, "2" opens the merchant website in WebActivity
                                // with an empty title, "-1" shows a toast, and any other value
                                // does nothing.
                                switch (item.getTenantType()) {
                                    case"1":
                                        Intent dpxqintent= new Intent(NewdataActivity.this, DPXQActivity.class);
                                        dpxqintent.putExtra("data", item.getAccountId());
                                        startActivity(dpxqintent);
                                        break;
                                    case"-1":
                                        toast("该用户没有店铺");
                                        break;
                                    case"2":
                                        WebActivity.start(NewdataActivity.this,"",item.getMerchantWebsite());
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }

                );
                ImageView newdata_img = holder.getImageView(R.id.newdata_img);
                GlideUtils.load(getApplicationContext(), item.getBannerPic(), newdata_img);
                ImageView new_follow_buy = holder.getImageView(R.id.new_follow_buy);
                    // State "0" shows the hongbao icon and any other non-empty state shows
                    // wei_hongbao; an empty state sets no icon in this call.
                    if (!item.getQuestionState().isEmpty()) {
                        if (item.getQuestionState().equals("0")) {
                            Glide.with(getApplicationContext()).load(R.drawable.hongbao).into(new_follow_buy);
                        } else {
                            Glide.with(getApplicationContext()).load(R.drawable.wei_hongbao).into(new_follow_buy);
                    }
                }
            }
        };
        newrecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on the list.
        newrecyclerView.setNestedScrollingEnabled(false);
        newrecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (mAdapter.getData().size() > 0) {
                    if (!mAdapter.getData().isEmpty()) {
                        // The row's thumbnails string is passed on as a one-element list under the
                        // "thumbnalis" extra.
                        thumbnalis = mAdapter.getData().get(position).getThumbnails();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(thumbnalis);
                        name = mAdapter.getData().get(position).getNickName();
                        img = mAdapter.getData().get(position).getFaceImg();
                        timu = mAdapter.getData().get(position).getTitle();
                        choice = mAdapter.getData().get(position).getOption();
                        choiceid = mAdapter.getData().get(position).getOptionid();
                        quesAireMainId = mAdapter.getData().get(position).getQuesaireMainId();
                        questionState = mAdapter.getData().get(position).getQuestionState();
                        analysisUrl = mAdapter.getData().get(position).getAnalysisUrl();
                        // Every row opened from this screen is sent to the answer screen with the
                        // fixed tag "500".
                        tagid = "500";
                        // State "0" opens QualetixAnswerActivity with the row's fields as extras,
                        // states "1" and "2" open the analysis page, and any other state does
                        // nothing.
                        if (questionState.equals("0")) {
                            Intent intent = new Intent(NewdataActivity.this, QualetixAnswerActivity.class);
                            intent.putStringArrayListExtra("thumbnalis", list);
                            intent.putExtra("name", name);
                            intent.putExtra("img", img);
                            intent.putExtra("timu", timu);
                            intent.putExtra("choice", choice);
                            intent.putExtra("choiceid", choiceid);
                            intent.putExtra("quesAireMainId", quesAireMainId);
                            intent.putExtra("tagid", tagid);
                            intent.putExtra("questionState", questionState);
                            intent.putExtra("analysisUrl", analysisUrl);
                            // These four extras are read straight from the row instead of through
                            // the cached fields above.
                            intent.putExtra("tenantType", mAdapter.getData().get(position).getTenantType());
                            intent.putExtra("merchantWebsite", mAdapter.getData().get(position).getMerchantWebsite());
                            intent.putExtra("accountId", mAdapter.getData().get(position).getAccountId());
                            intent.putExtra("shareQuesairemainUrl", mAdapter.getData().get(position).getShareQuesairemainUrl());

                            startActivity(intent);
                        } else if (questionState.equals("1")) {
                            // An analysisUrl of "0" is mapped to a fixed analysis page. Any other
                            // non-empty value is opened as given, and an empty or missing value
                            // shows a server error toast.
                            if ("0".equals(analysisUrl)) {
                                anarl = "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=66vRlrj8#from=share";
                                WbviewActivity.startActivity(NewdataActivity.this, "答案解析", anarl);
                            } else if (analysisUrl != null && !analysisUrl.isEmpty()) {
                                WbviewActivity.startActivity(NewdataActivity.this, "答案解析", analysisUrl);
                            } else {
                                ToastUtil.showShort(NewdataActivity.this, "服务器出问题了");
                            }
                        } else if (questionState.equals("2")) {
                            // Same analysis-page rule as state "1": "0" maps to the fixed page,
                            // another non-empty value is opened as given, and an empty or null
                            // value shows the server error toast.
                            if ("0".equals(analysisUrl)) {
                                anarl = "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=66vRlrj8#from=share";
                                WbviewActivity.startActivity(NewdataActivity.this, "答案解析", anarl);
                            } else if (analysisUrl != null && !analysisUrl.equals("")) {
                                WbviewActivity.startActivity(NewdataActivity.this, "答案解析", analysisUrl);
                            } else {
                                ToastUtil.showShort(NewdataActivity.this, "服务器出问题了");
                            }
                        }
                    } else {
                        ToastUtil.showShort(NewdataActivity.this, "数据异常,请联系相关工作人员");
                    }
                }
            }
        });

    }


}
