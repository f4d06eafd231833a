/*
 * Shows the signed-in user's messages as a paged list that can be refreshed and extended, and lets
 * the user open a message's page. The user id from the preferences file is sent with each list
 * request. Pull to refresh clears the adapter and asks for page 1, load more asks for the next
 * page, and the reply replaces or extends the rows. Tapping a row that has a URL opens it in
 * WebActivity and reports the message to the server, which then posts an EventBus event. The share
 * URL fetched by initdataURL feeds shareAction, which the permission result starts.
 */
package com.qualetix.zxsj.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.event.ShuaxinxiaoxiEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.InviteBean;
import com.qualetix.zxsj.model.bean.MsgBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.base.adapter.BaseRecyclerAdapter;
import com.qualetix.zxsj.ui.base.adapter.RecyclerViewHolder;
import com.qualetix.zxsj.ui.my.QrCodeActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back and share icons, which initView registers.
 */
public class HomemsgActivity extends Activity implements View.OnClickListener {

    private ImageView homemsgback;
    private ImageView reddian;
    private RecyclerView homemsgrecyclerView;
    private SmartRefreshLayout homemsgsmartrefreshlayout;
    /**
     * 1-based page sent as pageBegan: refresh sets it to 1, load more adds 1, and a failed load
     * more takes the 1 back, so this code never lowers it below 1.
     */
    private int page = 1;
    /**
     * Holds the rows of every page loaded since the last refresh; initAdater builds it with no
     * starting list.
     */
    private BaseRecyclerAdapter<MsgBean.DataBean> mAdapter;
    /**
     * Opened in onCreate, before onResume starts any request that reads "userid" or "id" from it;
     * a missing key falls back to the default given in each call.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Last parsed list reply, overwritten by each successful request.
     */
    private MsgBean msgBean;
    private String msgstate;
    /**
     * Set by the row click just before msgStatuschange reads it, so the click must store it first.
     */
    private String msgId;
    private RelativeLayout nodata;
    private ImageView homemsgsharn;
    private InviteBean inviteBean;
    /**
     * Filled only when the invite-code reply has non-null data; shareAction builds its web link
     * from it.
     */
    private String fenxurl;
    private UMWeb web;
    /**
     * Request code matched in onRequestPermissionsResult; replies with any other code go to super.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemsg);

        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);

        // initView builds mAdapter, which the refresh listeners set in onResume call into, so it
        // has to run first.
        initView();

        MainApplication.addActivity(this);
    }

    private void initView() {
        homemsgback = findViewById(R.id.home_msg_back);
        homemsgsharn = findViewById(R.id.home_msg_sharn);
        homemsgsharn.setOnClickListener(this);
        homemsgback.setOnClickListener(this);
        homemsgsmartrefreshlayout = findViewById(R.id.home_msg_smartrefreshlayout);
        homemsgrecyclerView = findViewById(R.id.home_msg_recyclerView);
        nodata = findViewById(R.id.nodata_layout);
        // Runs after the RecyclerView is looked up, because initAdater gives it its layout manager
        // and adapter.
        initAdater();
    }

    /**
     * Callbacks handed to ShareAction in shareAction: a result, error or cancel each show a long
     * toast, while a start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            Toast.makeText(HomemsgActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // If the throwable has no message, string concatenation puts the text null after the
            // prefix.
            Toast.makeText(HomemsgActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(HomemsgActivity.this,"取消了",Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so coming back from WebActivity reloads page 1 and
        // shows the read state the server now holds.
        setSwipeRefresh();
    }

    private void setSwipeRefresh() {
        homemsgsmartrefreshlayout.autoRefresh();
        // Each call installs new listener instances, replacing those set on any earlier resume.
        homemsgsmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the rows and setting page to 1 before the request means the page-1
                // reply fills an empty adapter.
                mAdapter.clear();
                page = 1;
                initReference();
            }
        });

        homemsgsmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page moves forward before the request goes out; onFailure moves it back if
                // the request fails.
                page += 1;
                initReference();
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void initReference() {
        JSONObject root = new JSONObject();
        try {
            // The page goes as a string, so page 3 is sent as "3".
            root.put("pageBegan", page + "");
            root.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance().doPost(HomemsgActivity.this, ConstantUtil.API_MSG_FIND, root.toString(),
                new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("获取消息列表成功", response + "");
                        Gson gson = new Gson();
                        // The whole reply is parsed into one bean, and its data list decides which
                        // branch below runs.
                        msgBean = gson.fromJson(response, MsgBean.class);
                        if (msgBean.getData() != null && !msgBean.getData().isEmpty()) {
                            List<MsgBean.DataBean> data = msgBean.getData();
                            nodata.setVisibility(View.GONE);
                            homemsgrecyclerView.setVisibility(View.VISIBLE);
                            if(homemsgsmartrefreshlayout != null) {
                                homemsgsmartrefreshlayout.finishLoadMore();
                                homemsgsmartrefreshlayout.finishRefresh();
                            }

                            // Page 1 replaces the rows and later pages append. For example, a
                            // refresh that returns 10 rows followed by a load more that returns 10
                            // rows leaves 20 rows.
                            if (page == 1){
                                if(homemsgsmartrefreshlayout != null) {
                                    homemsgsmartrefreshlayout.finishRefresh();
                                }
                                mAdapter.setData(data);
                                mAdapter.notifyDataSetChanged();
                            }else if (page > 1){
                                if(homemsgsmartrefreshlayout != null) {
                                homemsgsmartrefreshlayout.finishLoadMore();
                                }
                                mAdapter.add(data);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                if(homemsgsmartrefreshlayout != null) {
                                    homemsgsmartrefreshlayout.finishLoadMore();
                                    homemsgsmartrefreshlayout.finishRefresh();
                                }
                                ToastUtil.showShort(HomemsgActivity.this, msgBean.getMessage());
                            }
                        } else {
                            // An empty page stops both indicators but keeps rows already shown;
                            // the no-data view appears only when the adapter holds nothing at all.
                            // A reply without a list shows the server's message.
                            if(homemsgsmartrefreshlayout != null) {
                                homemsgsmartrefreshlayout.finishLoadMore();
                                homemsgsmartrefreshlayout.finishRefresh();
                            }
                            if (msgBean.getData() == null) {
                                ToastUtil.showShort(HomemsgActivity.this, msgBean.getMessage());
                            }
                            if (mAdapter.getData().size()<=0){
                                homemsgrecyclerView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        Log.e("获取消息列表失败", s + "");
                        // On failure both indicators are stopped, and a failed load more gives its
                        // page back, so the next load more asks for the same page again.
                        ToastUtil.showShort(HomemsgActivity.this, s);
                        if(homemsgsmartrefreshlayout != null) {
                            homemsgsmartrefreshlayout.finishLoadMore();
                            homemsgsmartrefreshlayout.finishRefresh();
                        }
                        if (page > 1){
                            page -= 1;
                        }
                    }
                });
    }

    private void initAdater() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(HomemsgActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built with no list, so rows appear only after the first reply is passed to setData.
        mAdapter = new BaseRecyclerAdapter<MsgBean.DataBean>(this, R.layout.item_home_msg, null) {
            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, MsgBean.DataBean dataBean, int position) {

                // An empty face image URL loads the bundled default portrait, and any other URL
                // goes through GlideUtils with that same drawable as its fallback argument.
                if (dataBean.getFaceImg().isEmpty()) {
                    ImageView img = recyclerViewHolder.getImageView(R.id.homemsg_portrait);
                    Glide.with(HomemsgActivity.this.getApplicationContext())
                            .load(R.drawable.headpportrait)
                            .into(img);
                }else{
                    ImageView img = recyclerViewHolder.getImageView(R.id.homemsg_portrait);
                    GlideUtils.load(HomemsgActivity.this.getApplicationContext(), dataBean.getFaceImg(), img, R.drawable.headpportrait);
                }
                ImageView reddian = recyclerViewHolder.getImageView(R.id.homemsg_red_dian);
                // The status is turned into a String, so the checks compare text: "0" shows the
                // red dot, "1" hides it, and any other value only logs and leaves the dot's
                // visibility unchanged.
                String msgStatus = String.valueOf(dataBean.getMsgStatus());
                if (msgStatus.equals("0")) {
                    reddian.setVisibility(View.VISIBLE);
                }else if (msgStatus.equals("1")){
                    reddian.setVisibility(View.GONE);
                }else{
                    Log.e("后台数据问题","后台数据问题");
                }
                recyclerViewHolder.setTextViewText(R.id.homemsg_name, dataBean.getMsgTitle());
                recyclerViewHolder.setTextViewText(R.id.homemsg_tv, dataBean.getMsgContent());
                // Title, content and creation time are shown as the bean returns them, with no
                // formatting.
                recyclerViewHolder.setTextViewText(R.id.homemsg_data, dataBean.getCreateTime());
            }
        };

        homemsgrecyclerView.setLayoutManager(layoutManager);
        homemsgrecyclerView.setNestedScrollingEnabled(false);
        homemsgrecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int layoutPosition) {
                // The size check guards the lookups below, which use layoutPosition directly as
                // the index into the adapter's list.
                if (mAdapter.getData().size()>0) {
                    // Only rows with a non-empty URL open a page; the others show a toast, and
                    // their status is not reported.
                    if (!mAdapter.getData().get(layoutPosition).getMsgUrl().isEmpty()) {
                        String msgURL = mAdapter.getData().get(layoutPosition).getMsgUrl();
                        // Stored in the field because msgStatuschange takes no argument and reads
                        // msgId when it builds its request.
                        msgId = ((mAdapter.getData().get(layoutPosition).getMsgId()) + "");
                        WebActivity.start(HomemsgActivity.this, "安社", msgURL);
                        // Called right after WebActivity starts; the list picks up the new state
                        // when onResume refreshes it on return.
                        msgStatuschange();
                    }else {
                        ToastUtil.showShort(HomemsgActivity.this, "数据异常,请联系相关工作人员");
                    }
                }
            }
        });
    }

    /**
     * 点击详情页面时后台状态改变
     */
    private void msgStatuschange() {
        JSONObject root = new JSONObject();
        try {
            root.put("msgId", msgId);
            root.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(HomemsgActivity.this, ConstantUtil.API_MSG_CHANGE, root.toString(),
                new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("修改消息状态成功", response + "");
                        EventBus.getDefault().post(new ShuaxinxiaoxiEvent());
                    }

                    @Override
                    public void onFailure(String s) {
                        Log.e("修改消息状态成功失败", s + "");
                    }
                });
    }

    /**
     * Asks the invite-code endpoint for the share URL using the "id" preference. A reply with data
     * sets fenxurl, a reply without data shows the server's message, and a failure only logs and
     * leaves fenxurl unchanged.
     */
    private void initdataURL() {

        //请求参数
        JSONObject root = new JSONObject();
        try {
            root.put("id", sharedPreferences.getString("id",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance().doPost( HomemsgActivity.this, ConstantUtil.API_INVITATIONCODE, root.toString(),
                new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("分享接口", response+ "");
                        Gson gson = new Gson();
                        inviteBean = gson.fromJson(response, InviteBean.class);
                        if (inviteBean.getData() != null){
                            fenxurl = inviteBean.getData();
                        }else{
                            ToastUtil.showShort(HomemsgActivity.this, inviteBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        Log.e("分享接口", s+ "");
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is also passed to UMShareAPI, which receives the results of the
        // share screens opened through ShareAction.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant entry is checked; when it is granted, the share panel opens
        // straight away.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareAction();
                // 申请了读写权限
            } else {
                Toast.makeText(this, "没有申请到权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Wraps fenxurl in a UMWeb with a fixed title and description, and opens a share panel for
     * five platforms whose outcomes reach shareListener.
     */
    private void shareAction() {
        // fenxurl keeps whatever value the last successful initdataURL reply gave it.
        web = new UMWeb(fenxurl);

        web.setTitle("安社答题红包邀你来领！");//标题
        web.setDescription("分享智慧，创造价值，点击下载，马上抢答");//描述

        new ShareAction(HomemsgActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .open();
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen, and the share icon opens QrCodeActivity rather than calling
        // shareAction.
        switch (v.getId()) {
            case R.id.home_msg_back: {
                finish();
            }break;
            case R.id.home_msg_sharn: {
                Intent intent = new Intent(HomemsgActivity.this, QrCodeActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
