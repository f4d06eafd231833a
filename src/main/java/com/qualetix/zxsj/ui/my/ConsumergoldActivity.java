/*
 * Shows a paged weekly ranking list from the server, with a separate header row for the signed-in
 * user's own rank. initView binds the views, builds the adapter, sends the first request for page
 * 1 and wires pull-to-refresh and load-more to the shared page counter. initReference posts the
 * user id and page, and its callback parses the reply with Gson. Page 1 replaces the adapter data
 * and later pages append to it; an empty first page shows the no-data layout. A failed load-more
 * rolls the counter back, and tapping a row or the header opens GRZYActivity with a user id in the
 * "data" extra.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.ConsumerBezn;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.ui.base.adapter.BaseRecyclerAdapter;
import com.qualetix.zxsj.ui.base.adapter.RecyclerViewHolder;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumergoldActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView crecyclerView;
    private SmartRefreshLayout csmartrefreshlayout;
    private TextView congetpostion;
    private RelativeLayout nodata;

    private RelativeLayout mypartdata;
    private TextView mygetpostion;
    private CircleImageView myheadportrait;
    private TextView myname;
    private TextView myjine;
    /**
     * Cleared on refresh and extended with each later page, but the adapter is fed through setData
     * and add rather than by reading this list.
     */
    private List<ConsumerBezn.DataBean.RankBean> mlist = new ArrayList<>();
    private BaseRecyclerAdapter<ConsumerBezn.DataBean.RankBean> mAdapter;
    /**
     * One-based page number sent as pagingBegan. Refresh resets it to 1, load-more increments it
     * before the request, and onFailure undoes that increment.
     */
    private int page = 1;
    private SharedPreferences sharedPreferences;
    private ConsumerBezn consumerBezn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consymer;
    }

    @Override
    protected void initView() {
        super.initView();
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        setTitle("消费金排行榜(周)");
        crecyclerView = findViewById(R.id.conmer_recyclerView);
        csmartrefreshlayout = findViewById(R.id.conmer_smartrefreshlayout);
        congetpostion = findViewById(R.id.con_getpostion);
        nodata = findViewById(R.id.nodata_layout);

        mypartdata = findViewById(R.id.item_rl);
        mygetpostion = findViewById(R.id.my_mygetpostion);
        myheadportrait = findViewById(R.id.my_head_portrait);
        myname = findViewById(R.id.my_name);
        myjine = findViewById(R.id.my_jine);
        // The adapter is built before the first request because the response handler writes into
        // mAdapter.
        initAdater();
        initReference();
        setSwipeRefresh();
        mypartdata.setOnClickListener(this);
    }

    private void setSwipeRefresh() {
        csmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting again at page 1 makes the reply take the page == 1 branch, which
                // replaces the adapter data instead of appending to it.
                mlist.clear();
                page = 1;
                initReference();
            }
        });
        csmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The increment comes before the request. If the request fails, onFailure steps
                // back, so a failed load from 3 to 4 leaves page at 3 and the next pull retries
                // page 4.
                page++;
                initReference();
            }
        });
    }

    /**
     * 请求网络
     */
    private void initReference() {
        JSONObject map = new JSONObject();
        try {
            // The id sent depends on isYonghu: the user's own id when true, otherwise the bound
            // user id. onClick makes the same choice for the header row.
            if (isYonghu()) {
                map.put("userid", getUserInfo().getUserid());
                map.put("pagingBegan", "" + page);
            } else {
                map.put("userid", getUserInfo().getBindUserId());
                map.put("pagingBegan", "" + page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Every path through both callbacks ends the running refresh or load-more animation, so
        // the layout never stays stuck in its loading state.
        postNoLoading(map, ConstantUtil.API_DOLLARRANKING, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                consumerBezn = gson.fromJson(response, ConsumerBezn.class);
                // A reply without data only shows the server's message; the list and header are
                // left as they were.
                if (consumerBezn.getData()!=null){
                    //获取到的数据为空
                    if (consumerBezn.getData().getRank().isEmpty()) {
                        if (csmartrefreshlayout != null) {
                            csmartrefreshlayout.finishLoadMore();
                            csmartrefreshlayout.finishRefresh();
                        }
                        // An empty first page hides both the header row and the list. An empty
                        // later page tells the layout there is no more data, so load-more stops
                        // firing.
                        if (page == 1) {
                            mypartdata.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            crecyclerView.setVisibility(View.GONE);
                        } else {
                            csmartrefreshlayout.finishLoadMoreWithNoMoreData();
                        }
                        Log.e("getRanknull", "getRanknull");

                    } else {
                        Log.e("getRank", "getRank");
                        nodata.setVisibility(View.GONE);
                        mypartdata.setVisibility(View.VISIBLE);
                        crecyclerView.setVisibility(View.VISIBLE);
                        List<ConsumerBezn.DataBean.RankBean> mlist4 = consumerBezn.getData().getRank();

                        // With no face image, the default head drawable is loaded; otherwise that
                        // drawable serves as the fallback for the URL.
                        if (consumerBezn.getData().getMyranking().getFaceImg() == null) {
                            Glide.with(ConsumergoldActivity.this.getApplicationContext()).load(R.drawable.headpportrait).into(myheadportrait);
                        } else {
                            GlideUtils.load(ConsumergoldActivity.this.getApplicationContext(), consumerBezn.getData().getMyranking().getFaceImg(), myheadportrait, R.drawable.headpportrait);
                        }

                        // The header row is rewritten from myranking on every non-empty page, not
                        // only on page 1.
                        mygetpostion.setText(consumerBezn.getData().getMyranking().getRank());
                        myname.setText(consumerBezn.getData().getMyranking().getNickName());
                        myjine.setText(consumerBezn.getData().getMyranking().getPrice());
                        // Page 1 swaps in the rows, while later pages append through mAdapter.add.
                        // For example, a second page of 10 rows takes the adapter from 10 to 20
                        // items.
                        if (page == 1) {
                            if (csmartrefreshlayout != null) {
                                csmartrefreshlayout.finishRefresh();
                            }
                            mAdapter.setData(mlist4);
                            mAdapter.notifyDataSetChanged();

                        } else if (page > 1) {
                            if (csmartrefreshlayout != null) {
                                csmartrefreshlayout.finishLoadMore();
                            }
                            mlist.addAll(mlist4);
                            mAdapter.add(mlist4);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (csmartrefreshlayout != null) {
                                csmartrefreshlayout.finishLoadMore();
                                csmartrefreshlayout.finishRefresh();
                            }
                            showToast(consumerBezn.getMessage());
                        }
                    }

                }else {
                    if (csmartrefreshlayout != null) {
                        csmartrefreshlayout.finishLoadMore();
                        csmartrefreshlayout.finishRefresh();
                    }
                    showToast(consumerBezn.getMessage());
                }
            }

            @Override
            public void onFailure(String response) {
                if (csmartrefreshlayout != null) {
                    csmartrefreshlayout.finishLoadMore();
                    csmartrefreshlayout.finishRefresh();
                }
                if (page > 1) {
                    page--;
                }
            }
        });


    }

    /**
     * 初始化列表
     */
    private void initAdater() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with null data, which is filled by setData on the first successful
        // reply.
        mAdapter = new BaseRecyclerAdapter<ConsumerBezn.DataBean.RankBean>(this, R.layout.item_consumer, null) {
            @Override
            public void bindData(RecyclerViewHolder holder, final ConsumerBezn.DataBean.RankBean item, int position) {
                // Rows that match the empty-face check get the default head drawable. Other rows
                // load their URL with that drawable as the fallback.
                if (item.getFaceImg() == "") {
                    ImageView imageView = holder.getImageView(R.id.con_head_portrait);
                    Glide.with(ConsumergoldActivity.this.getApplicationContext())
                            .load(R.drawable.headpportrait)
                            .into(imageView);
                } else {
                    ImageView imageView = holder.getImageView(R.id.con_head_portrait);
                    GlideUtils.load(ConsumergoldActivity.this.getApplicationContext(), item.getFaceImg(), imageView, R.drawable.headpportrait);
                }
                holder.setTextViewText(R.id.con_name, item.getNickName());
                holder.setTextViewText(R.id.con_jine, item.getPrice());
                holder.setTextViewText(R.id.con_getpostion, item.getRank());
                ImageView iv_jiangpai = (ImageView) holder.getView(R.id.iv_jiangpai);/*前三名奖牌*/
                TextView con_getpostion = (TextView) holder.getView(R.id.con_getpostion);/*其余名次*/
                // Ranks "1", "2" and "3" swap the rank number for a medal image, and any other
                // rank shows the number. Each branch sets both visibilities because recycled item
                // views keep the state of the row they showed before.
                switch (item.getRank()) {
                    case "1":
                        con_getpostion.setVisibility(View.GONE);
                        iv_jiangpai.setVisibility(View.VISIBLE);
                        GlideUtils.load(ConsumergoldActivity.this, R.mipmap.jinpai, iv_jiangpai);
                        break;
                    case "2":
                        con_getpostion.setVisibility(View.GONE);
                        iv_jiangpai.setVisibility(View.VISIBLE);
                        GlideUtils.load(ConsumergoldActivity.this, R.mipmap.yinpai, iv_jiangpai);
                        break;
                    case "3":
                        con_getpostion.setVisibility(View.GONE);
                        iv_jiangpai.setVisibility(View.VISIBLE);
                        GlideUtils.load(ConsumergoldActivity.this, R.mipmap.tongpai, iv_jiangpai);
                        break;
                    default:
                        con_getpostion.setVisibility(View.VISIBLE);
                        iv_jiangpai.setVisibility(View.GONE);
                        break;
                }
                // Tapping a row opens that ranked user's page, passing the row's userid.
                holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ConsumergoldActivity.this, GRZYActivity.class);
                        intent.putExtra("data", item.getUserid());
                        startActivity(intent);
                    }
                });
            }
        };
        crecyclerView.setLayoutManager(linearLayoutManager);
        crecyclerView.setNestedScrollingEnabled(false);
        crecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void onClick(View v) {
        // Only the header row (item_rl) registers this listener, in initView. List rows use their
        // own listeners.
        switch (v.getId()) {
            case R.id.item_rl:
                Intent intent = new Intent(ConsumergoldActivity.this, GRZYActivity.class);
                if (isYonghu()) {
                    intent.putExtra("data", getUserInfo().getUserid());
                } else {
                    intent.putExtra("data", getUserInfo().getBindUserId());
                }

                startActivity(intent);
                break;
        }
    }
}
