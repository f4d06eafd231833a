/*
 * Shows a paged list of the current user's partners, with a header holding the total count and
 * income, and lets the user like a partner or open that partner's personal page. initView binds
 * the views and builds the adapter, then fetches page 1 and wires pull-to-refresh and load-more.
 * Both listeners change the shared page counter before calling initReference, and its callback
 * uses page to decide whether to replace the rows or append to them. A like sent by dianzan, or a
 * received DianzanEvent, sets the row bean's thumbCapture to "0", which bindData draws as the red
 * heart.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.DianzanEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.MypartBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的小伙伴
 */
public class MypartnerActivity extends BaseActivity {
    private SharedPreferences sharedPreferences;
    private BaseRecyclerAdapter<MypartBean.DataBean.PartnerBean> mAdapter;
    private MypartBean mypartBean;
    private List<MypartBean.DataBean.PartnerBean> mlist = new ArrayList<>();
    /**
     * The page number sent as pagingBegan, starting at 1. Load-more raises it, refresh resets it,
     * and a failed load of page 2 or later steps it back.
     */
    private int page=1;
    private SmartRefreshLayout mysmartrefreshlayout;
    private RelativeLayout nodata;
    private TextView myparzongrenshu;
    private TextView mypartmoney;
    private RecyclerView myparrecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypartner;
    }

    @Override
    protected void initView() {
        super.initView();
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);

        setTitle("我的题友");

        myparrecyclerView = findViewById(R.id.mypar_recyclerView);
        mysmartrefreshlayout = findViewById(R.id.my_part_smartrefreshlayout);
        mypartmoney = findViewById(R.id.mypart_money);
        myparzongrenshu = findViewById(R.id.mypar_zongrenshu);
        nodata = findViewById(R.id.nodata_layout);
        // The adapter must exist before initReference runs, because its success callback calls
        // mAdapter.setData or mAdapter.add.
        initAdater();

        initReference();

        setSwipeRefresh();
    }

    private void setSwipeRefresh() {
        //下拉刷新
        mysmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 sends the reply down the page==1 branch, which replaces the
                // adapter rows instead of appending to them.
                mlist.clear();
                page=1;
                initReference();
            }
        });
        //上啦加载
        mysmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent; onFailure lowers it again, so the
                // next pull asks for the same page.
                page++;
                initReference();
            }
        });
    }

    private void initReference() {
        JSONObject object = new JSONObject();
        String url = ConstantUtil.API_PARTNER;
        try {
            // isYonghu chooses whose partners are requested: the user's own id when it is true,
            // the bound user's id otherwise. The page goes as a string, so page 3 is sent as "3".
            if (isYonghu()){

                object.put("id", getUserInfo().getUserid());
                object.put("pagingBegan", page+"");
            }else{

                object.put("id", getUserInfo().getBindUserId());
                object.put("pagingBegan", page+"");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(object, url, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                mypartBean = gson.fromJson(t, MypartBean.class);
                // A number of zero stops both spinners, since either gesture may have started this
                // call, and replaces the list with the empty layout.
                if (mypartBean.getData().getNumber()==0){
                    if (mysmartrefreshlayout!=null){
                        mysmartrefreshlayout.finishLoadMore();
                        mysmartrefreshlayout.finishRefresh();
                    }

                    nodata.setVisibility(View.VISIBLE);
                    myparrecyclerView.setVisibility(View.GONE);
                }else{

                    nodata.setVisibility(View.GONE);
                    myparrecyclerView.setVisibility(View.VISIBLE);
                    List<MypartBean.DataBean.PartnerBean> partner = mypartBean.getData().getPartner();
                    // The header count and income are rewritten from every non-empty reply,
                    // whether it is page 1 or a later page.
                    myparzongrenshu.setText("" + mypartBean.getData().getNumber());
                    mypartmoney.setText(mypartBean.getData().getAmountIncome());
                    // Page 1 replaces the adapter rows and ends the refresh spinner. A later page
                    // is appended and ends the load-more spinner.
                    if (page==1){
                        if (mysmartrefreshlayout!=null){
                            mysmartrefreshlayout.finishRefresh();
                        }
                        mAdapter.setData(partner);
                        mAdapter.notifyDataSetChanged();
                    }else if (page>1){

                        if (mysmartrefreshlayout!=null){
                            mysmartrefreshlayout.finishLoadMore();
                        }
                        mlist.addAll(partner);
                        mAdapter.add(partner);
                        mAdapter.notifyDataSetChanged();
                    }else{

                        showToast(mypartBean.getMessage());
                    }
                }


            }

            @Override
            public void onFailure(String msg) {
                if (mysmartrefreshlayout!=null){
                    mysmartrefreshlayout.finishLoadMore();
                    mysmartrefreshlayout.finishRefresh();
                }
                // The guard keeps page at 1 or more. For example, a failed load of page 3 sets
                // page back to 2, and the next load-more asks for page 3 again.
                if (page>1){
                    page--;
                }
            }
        });


    }

    /**
     * Adapter position of the row whose item_rl was tapped most recently. It stays -1 until a row
     * is tapped, and onEvent reads it to know which row to mark.
     */
    int startActivityPos = -1;
    private void initAdater() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with no data, so the list stays empty until the first successful
        // reply calls setData.
        mAdapter = new BaseRecyclerAdapter<MypartBean.DataBean.PartnerBean>(this, R.layout.item_mypartner, null) {
            @Override
            public void bindData(final RecyclerViewHolder holder, final MypartBean.DataBean.PartnerBean item, int position) {

                if (item.getFaceImg() == "") {
                    ImageView imageView1 = holder.getImageView(R.id.mypart_head_portrait);
                    Glide.with(getApplicationContext()).load(R.drawable.headpportrait).into(imageView1);
                } else {
                    ImageView imageView1 = holder.getImageView(R.id.mypart_head_portrait);
                    GlideUtils.load(getApplicationContext(),item.getFaceImg(),imageView1,R.drawable.headpportrait);
                }

                final ImageView imageView = (ImageView) holder.getView(R.id.iv);
                // A thumbCapture of "0" draws the red heart and any other value draws the grey
                // one. dianzan and onEvent only ever set it to "0".
                if (item.getThumbCapture().equals("0")) {
                    imageView.setImageResource(R.mipmap.red_heart);
                } else {
                    imageView.setImageResource(R.mipmap.hui_xin);

                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read when the click happens, not when the row is
                        // bound, so the index matches the adapter's data at that moment.
                        dianzan(item.getUserid(), imageView,holder.getAdapterPosition());
                    }
                });

                /*
                姓名
                 */
                holder.setTextViewText(R.id.mypart_name, item.getNickName());

                //分润
                holder.setTextViewText(R.id.mypart_fenrun, item.getConsumptionPrice());

                //获取位置
                holder.setTextViewText(R.id.mypart_getpostion, (position + 1) + "");

                //进入个人空间

                holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position is stored before the personal page opens, so a DianzanEvent
                        // received later can mark this row.
                        startActivityPos = holder.getAdapterPosition();
                        Intent intent = new Intent(MypartnerActivity.this, GRZYActivity.class);
                        intent.putExtra("data", item.getUserid());
                        startActivity(intent);
                    }
                });
            }

        };
        myparrecyclerView.setLayoutManager(mLayoutManager);
        myparrecyclerView.setNestedScrollingEnabled(false);
        myparrecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the liker's id (own or bound, by the same isYonghu rule as initReference) and the
     * target userid. When state is 1 it marks row pos as liked; any other state shows the server
     * message. A failure leaves the icon unchanged.
     */
    private void dianzan(String userid, final ImageView imageView, final int pos) {
        JSONObject object = new JSONObject();
        try {
            if (isYonghu()){
                object.put("giveUserid", getUserInfo().getUserid());
            }else{
                object.put("giveUserid", getUserInfo().getBindUserId());
            }

            object.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postNoLoading(object, ConstantUtil.admireCount, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(t, BaseBean.class);
                if (baseBean.getState()==1){
                    // The bean is changed rather than the ImageView, so the red heart survives
                    // when the row is recycled and bound again.
                    mAdapter.getData().get(pos).setThumbCapture("0");
                    mAdapter.notifyDataSetChanged();
                }else{
                    toast(baseBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    /**
     * EventBus handler. It marks the row last opened through item_rl as liked, using
     * startActivityPos; before any row was opened there is none to mark.
     */
    @Subscribe
    public void onEvent(DianzanEvent dianzanEvent) {
        if (startActivityPos == -1) return;
        mAdapter.getData().get(startActivityPos).setThumbCapture("0");
        mAdapter.notifyDataSetChanged();
    }
}
