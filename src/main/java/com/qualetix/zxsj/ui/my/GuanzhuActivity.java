/*
 * Shows a paged list of the shops the current user follows, with pull-to-refresh and load-more,
 * and lets the user open a shop or unfollow it. getData and quxiaoguanzhu build a JSON body and
 * hand it to post. post AES-encodes that body into one form field, sends it with Novate and
 * returns the raw response string to a MyOnNext2 callback. The page field is shared by all three.
 * It starts at 1, refresh and a successful unfollow reset it to 1, and each response with non-null
 * data moves it forward by one. After an unfollow succeeds, the list reloads from page 1 and an
 * SXTDGZEvent goes out on the default EventBus.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.MyRxStringCallback;
import com.qualetix.zxsj.net.MyWeakHashMap;
import com.qualetix.zxsj.net.NovateCreator;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.GuanzhuListBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.MapUtil;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanzhuActivity extends ParentActivity implements View.OnClickListener{
    private ImageView mIvLeft;
    private RelativeLayout mToolbarRl;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    /**
     * Backing list for the adapter. A first-page load replaces it with the server's list instead
     * of clearing it, so the adapter is given the list again through setNewData after every load.
     */
    List<GuanzhuListBean.DataBean> dataBeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    private TextView mTitleTv;
    /**
     * Holds the most recently shown confirmation dialog. The dialog's click handler dismisses
     * through this field, so the field must point at the dialog that is on screen.
     */
    YNDialog ynDialog;

    /**
     * The order matters: initView must run first because the title, status-bar, refresh and list
     * setup all use the views it finds. initRV must run before getData because getData's callback
     * calls adapter.setNewData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu);
        initView();
        mTitleTv.setText("我关注的店铺");
        setChenjin(mToolbarRl);
        initsr();
        initRV();
        getData();
    }

    /**
     * Next page number to request. For example, after page 1 loads with data, page becomes 2, and
     * the next load-more asks for page 2.
     */
    private int page = 1;
    private void initRV() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GuanzhuListBean.DataBean, BaseViewHolder>(R.layout.item_guanzhu,dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GuanzhuListBean.DataBean item) {
                CircleImageView avatar = helper.getView(R.id.iv_head);
                GlideUtils.loadHead(GuanzhuActivity.this,item.getFaceImg(),avatar);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tenant type of "1" opens DPXQActivity with the account id in the
                        // "data" extra. "2" opens the account URL in WebActivity with an empty
                        // title, and "-1" shows a toast. Any other value does nothing.
                        switch (item.getTenantType()){
                            case "1":
                                Intent intent = new Intent(GuanzhuActivity.this, DPXQActivity.class);
                                intent.putExtra("data",item.getAccountId());
                                startActivity(intent);
                                break;
                            case "2":
                                WebActivity.start(GuanzhuActivity.this,"",item.getAccountUrl());
                                break;
                            case "-1":
                                toast("该用户没有店铺");
                                break;
                        }
                    }
                });

                // The tv_time view shows the item's address, not a time.
                helper.setText(R.id.tv_name,item.getAccountName())
                        .setText(R.id.tv_time,item.getAddress());
                helper.getView(R.id.tv_guanzhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built for each tap. Confirm sends the unfollow request
                        // for this row's account id and then dismisses; cancel only dismisses.
                        ynDialog = new YNDialog(GuanzhuActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()){
                                    case R.id.tv_queding:
                                        quxiaoguanzhu(item.getAccountId());
                                        ynDialog.dismiss();
                                        break;
                                    case R.id.tv_quxiao:
                                        ynDialog.dismiss();
                                        break;
                                }
                            }
                        },"确定取消关注？");
                        ynDialog.show();
                    }
                });
            }
        };
        // The adapter shows this view in place of the rows when the list is empty.
        View no_data = View.inflate(this, R.layout.include_no_data, null);
        adapter.setEmptyView(no_data);
        mRv.setAdapter(adapter);
    }

    /**
     * The JSON is not sent as the body; it goes AES-encoded as the single "parameter" form entry,
     * after nullToEmpty runs over the map. onNext passes the response string unchanged to
     * onSuccess, and onError passes e.toString() to onFailure. onCancel calls neither.
     */
    @Override
    public void post(JSONObject jo,String url ,final MyOnNext2 myOnNext2) {
        MyWeakHashMap myWeakHashMap = new MyWeakHashMap();
        if (myWeakHashMap == null)
            myWeakHashMap = new MyWeakHashMap();
        myWeakHashMap.put("parameter", SymmetricEncoder.AESEncode(null, jo.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(myWeakHashMap);
        NovateCreator.getNovate().rxPost(url, myWeakHashMap, new MyRxStringCallback(GuanzhuActivity.this) {
            @Override
            public void onNext(Object tag, String response) {
                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString()

                        + "\n请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, jo.toString())
                        + "\n请求的结果：" + response);
                myOnNext2.onSuccess(response);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString()
                        + "\n请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, jo.toString())
                        + "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    /**
     * Sends an unfollow request with type "0" for the given account. On success it shows the
     * server's data string as a toast, reloads the list from page 1 and posts
     * SXTDGZEvent(accountId, "0"). On failure nothing happens.
     */
    private void quxiaoguanzhu(final String accountId) {
        JSONObject object = new JSONObject();
        // User type "1" sends the user's own id and any other type sends the bound user id.
        if (getUserInfo().getUserType().equals("1")){
            try{
                object.put("userid",getUserInfo().getUserid());
                object.put("accountId",accountId);
                object.put("type","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                object.put("userid",getUserInfo().getBindUserId());
                object.put("accountId",accountId);
                object.put("type","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        post(object, ConstantUtil.API_GUANZHU, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                GuanzhuBean bean = new Gson().fromJson(result,GuanzhuBean.class);
                toast(bean.getData());
                // Resetting page makes getData replace the list instead of appending, so the
                // unfollowed shop drops out of the rows already shown.
                page = 1;
                getData();
                EventBus.getDefault().post(new SXTDGZEvent(accountId,"0"));
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Refresh resets page to 1 before loading. Load-more uses page as it stands, which the last
     * successful load has already moved forward.
     */
    private void initsr() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Only delegates to the superclass; no views are set up here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * isYonghu decides whether the request carries the user's own id or the bound user id,
     * together with the current page.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        if (isYonghu()){
            try {
                object.put("userid",getUserInfo().getUserid());
                object.put("page",page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                object.put("userid",getUserInfo().getBindUserId());
                object.put("page",page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        post(object, ConstantUtil.API_Liebiao, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on success and on failure, whichever gesture started
                // the request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                GuanzhuListBean bean = new Gson().fromJson(result,GuanzhuListBean.class);
                // With data, page 1 replaces the list and later pages append to it, then page
                // advances. For example, at page 2 with 10 items returned, the list grows by 10
                // and page becomes 3. With null data, page 1 empties the list, while later pages
                // keep what is loaded, and load-more is then marked as having no more data.
                if (bean.getData() != null){
                    if (page == 1){
                        dataBeans = bean.getData();
                    }else {
                        dataBeans.addAll(bean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                }else {
                    if (page == 1){
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onFailure(String s) {
                // page is left unchanged here, so the next load-more asks for the same page again.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mTitleTv = findViewById(R.id.tv_title);
        mIvLeft.setOnClickListener(this);
    }

    /**
     * Only the back arrow is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
