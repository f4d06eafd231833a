/*
 * Search-results screen that takes the keyword from the "data" extra, sends paged search requests
 * carrying the keyword, user id and location, and lists the results in a RecyclerView inside a
 * pull-to-refresh layout. Each search also records the box text in a history list saved under
 * "sousuotd" and posts ShuaxinsousuoEvent so subscribers reload history. Each row has a follow
 * button that calls guanzhu; its success posts SXTDGZEvent, which onEvent uses to update the
 * matching rows and redraw. The field page is shared state: refresh and a new keyboard search
 * reset it to 1, and each non-empty response advances it by one.
 */
package com.qualetix.zxsj.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.SSTDBean;
import com.qualetix.zxsj.net.bean.TDBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.EditTextUtils;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SousuoJieGuoTDActivity extends ParentActivity implements View.OnClickListener{

    private RelativeLayout mToolbarRl,mSousuoRl,mChenjin;
    private ImageView mIvLeft,mIv;
    private EditText mSousuoEt;
    private RelativeLayout nodata;
    private String quesAireMainId;
    private String questionState;
    private String name;
    private String title;
    private String timu;
    private String anarl;
    private String analysisUrl;
    private String img;
    private String thumbnalis;
    private String choice;
    private String choiceid;
    private String tagid="1";
    private SmartRefreshLayout mSr;
    private RecyclerView mRv;
    BaseQuickAdapter adapter;
    private List<HomeBean.DataBean.QuesairemainBean> mrecvle;
    /**
     * Number of the next page to request, starting at 1.
     */
    private int page = 1;
    private SouSuoJGBean souSuoJGBean;
    private boolean ONE_LOAD_BANNER = true;
    /**
     * Backing list for the adapter; a page-1 response replaces it, later pages append to it.
     */
    List<TDBean.DataBean.HomePageBean> homePageBeans=new ArrayList<>();
    /**
     * Refresh resets page so the reply replaces the list; load-more keeps page as it was after the
     * last non-empty reply, so the next page is fetched.
     */
    public void initsr() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                sousuo();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sousuo();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuojg_td);
        initView();
        // Depends on mChenjin, which initView has just assigned.
        setChenjinTransparent(mChenjin);//沉浸式状态栏
        initsr();
        //获取搜索的关键字并显示在搜索框中
        mSousuoEt.setText(getIntent().getStringExtra("data"));
        EditTextUtils.setButtonTextSousuo(mSousuoEt, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isNullEmpty(mSousuoEt.getText().toString())) {
                        toast("请输入内容");
                        return false;
                    }
                    title=mSousuoEt.getText().toString();
                    //搜索功能在这里实现
                    page  = 1;
                    // page was reset to 1 above, so the reply replaces the list rather than
                    // appending to it.
                    sousuo();
                    return true;
                }
                return false;
            }
        });
        // The adapter must exist before the first search, since the response callback calls
        // adapter.setNewData.
        initAdater();
        sousuo();
    }

    /**
     * A concern of "0" shows the follow prompt with one drawable and color; any other value shows
     * the followed text with the other pair.
     */
    void setGuanzhuType(String concern,TextView textView){
        if(concern.equals("0")){
            textView.setText("+关注");
            textView.setBackgroundResource(R.drawable.st_cheng_3dp_corner);
            textView.setTextColor(getResources().getColor(R.color.cheng));
        }else {
            textView.setText("已关注");
            textView.setBackgroundResource(R.drawable.st_hui_3dp_corner);
            textView.setTextColor(getResources().getColor(R.color.hui));
        }
    }
    private void initAdater() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TDBean.DataBean.HomePageBean, BaseViewHolder>(R.layout.item_tandian, homePageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final TDBean.DataBean.HomePageBean item) {
                ImageView iv=helper.getView(R.id.iv);
                // bannerPic holds comma-separated image addresses and only the first is drawn;
                // "a.jpg,b.jpg" loads "a.jpg", and a value with no comma loads whole.
                String[] split = item.getBannerPic().split(",");
                GlideUtils.load(SousuoJieGuoTDActivity.this,split[0],iv);
                // The score text is written only when the score is non-empty.
                if(!StringUtils.isNullEmpty(item.getScore())){
                    helper.setText(R.id.tv_pingfen,item.getScore());
                }
                helper.setText(R.id.tv_name, item.getAccountName())
                        .setText(R.id.tv_renjun, item.getAveragePrice())
                        .setText(R.id.tv_juli, item.getDistance());
                final TextView guanzhuTv = helper.getView(R.id.tv_guanzhu);
                // Only "0" and "1" change the button; any other value leaves its text and
                // background untouched.
                switch (item.getConcern()){
                    case "0":
                        guanzhuTv.setText("+关注");
                        guanzhuTv.setBackgroundResource(R.mipmap.jgzt);
                        break;
                    case "1":
                        guanzhuTv.setText("已关注");
                        guanzhuTv.setBackgroundResource(R.mipmap.ygzt);
                        break;
                }
                // A concern of "0" follows at once; any other value asks for confirmation first.
                // Both paths pass the current concern to guanzhu, which sends the opposite value.
                // getAdapterPosition gives the row's current position at tap time.
                guanzhuTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //根据Concern是否等于0判断当前的状态是已关注还是未关注
                        if (item.getConcern().equals("0")){
                            //关注方法
                            guanzhu(item.getConcern(),item.getAccountId(),helper.getAdapterPosition());
                        } else{
                            //取消关注，先弹框确认
                            ynDialog = new YNDialog(SousuoJieGuoTDActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        // Confirm sends the unfollow request and closes the
                                        // dialog; cancel only closes it.
                                        case R.id.tv_queding:
                                            guanzhu(item.getConcern(),item.getAccountId(),helper.getAdapterPosition());
                                            ynDialog.dismiss();
                                            break;
                                        case R.id.tv_quxiao:
                                            ynDialog.dismiss();
                                            break;
                                    }
                                }
                            }, "确定取消关注？");
                            ynDialog.show();
                        }
                    }
                });
                helper.getView(R.id.iv_zhuanfa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a share panel with fixed text, offering the five listed platforms.
                        new ShareAction(SousuoJieGuoTDActivity.this).withText("www.baidu.com")
                                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.SINA).open();
                    }
                });
            }
        };
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(View.inflate(this, R.layout.include_no_data, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    Intent intent = new Intent(SousuoJieGuoTDActivity.this, DPXQActivity.class);
                    // The index matches homePageBeans because every load passes that same list to
                    // the adapter through setNewData.
                    intent.putExtra("data",homePageBeans.get(i).getAccountId());
                    startActivity(intent);
            }
        });
        mRv.setAdapter(adapter);
    }

    /**
     * Kept as a field so the dialog's own click listener can dismiss it; each unfollow tap creates
     * a new dialog.
     */
    YNDialog ynDialog;
    /**
     * The request type is the opposite of the current concern: "0" sends "1", any other value
     * sends "0". User type "1" sends userid, type "2" sends bindUserId, and any other type sends
     * an empty body.
     */
    public void guanzhu(String concern,String id,final int pos) {
        final String finalType;
        if ( concern. equals("0")) {
            finalType = "1";
        } else {
            finalType = "0";
        }
        JSONObject jsonObject = new JSONObject();
        //是否为个人登录
        if (getUserInfo().getUserType().equals("1")) {
            try {
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("accountId",id );
                jsonObject.put("type", finalType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (getUserInfo().getUserType().equals("2")){
            try {
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put( "accountId",id );
                jsonObject.put("type", finalType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // On success the server message is toasted and SXTDGZEvent carries the row's account id
        // and new type; the row changes only when onEvent handles that event. A failure leaves the
        // button as it was.
        post(jsonObject, ConstantUtil.API_GUANZHU, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                GuanzhuBean guanzhuBean = new Gson().fromJson(response, GuanzhuBean.class);
                toast(guanzhuBean.getData());
                String aid = homePageBeans.get(pos).getAccountId();
                EventBus.getDefault().post(new SXTDGZEvent(aid,finalType));
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    private void sousuo() {
        // The current box text is recorded on every call, including refresh and load-more, and
        // before the request is sent.
        title = mSousuoEt.getText().toString();
        //搜索历史保存
        String json = SharedPrefenceUtil.read(this, "sousuotd", "");
        List list;
        if (StringUtils.isNullEmpty(json)){
            list=new ArrayList();
        }else {
            list = new Gson().fromJson(json, List.class);
        }
        int shanchu=-1;
        // If the keyword appears more than once, the last matching index is used.
        for (int j=0;j<list.size();j++){
            if (((String)list.get(j)).equals(title)){
                shanchu=j;
            }
        }
        // A repeated keyword moves to index 0, while a new one is appended at the end. For
        // example, ["a","b","c"] becomes ["b","a","c"] after searching "b", and ["a","b","c","d"]
        // after searching "d".
        if (shanchu!=-1){
            list.remove(shanchu);
            list.add(0,title);
        }else {
            // The list is capped at 50: when it is full, index 0 is dropped before a new keyword
            // is appended, so the size stays 50.
            if(list.size()==50){
                list.remove(0);
            }
            list.add(title);
        }
        SharedPrefenceUtil.write(this,"sousuotd",new Gson().toJson(list));
        // Subscribers reload their history tags from storage when this event arrives.
        EventBus.getDefault().post(new ShuaxinsousuoEvent());

        JSONObject jsonObject=new JSONObject();
        //用户
            if(isYonghu()){
                try {
                    jsonObject.put("accountName",mSousuoEt.getText().toString().trim());
                    jsonObject.put("userid",getUserInfo().getUserid());
                    jsonObject.put("page", page);
                    jsonObject.put("latitude", PublicData.LOCATION_LAT);
                    jsonObject.put("longitude", PublicData.LOCATION_LNG);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    jsonObject.put("accountName",mSousuoEt.getText().toString().trim());
                    jsonObject.put("userid",getUserInfo().getBindUserId());
                    jsonObject.put("page", page);
                    jsonObject.put("latitude", PublicData.LOCATION_LAT);
                    jsonObject.put("longitude", PublicData.LOCATION_LNG);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        post(jsonObject, ConstantUtil.API_sstd, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                // Both calls are made because the reply may come from a refresh or from a
                // load-more.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                SSTDBean ssBean = new Gson().fromJson(response, SSTDBean.class);
                    // A page with rows is applied and page is advanced. For example, page 1
                    // returning 10 rows gives a list of 10 and page 2; a load-more returning 5
                    // rows then gives 15 rows and page 3.
                    if(ssBean.getData()!= null && ssBean.getData().size() > 0){
                        if(page == 1){
                            //第一页直接替换数据
                            homePageBeans= ssBean.getData();
                        }else {
                            homePageBeans.addAll(ssBean.getData());
                        }
                        adapter.setNewData(homePageBeans);
                        page++;
                    }else {
                        //数据空
                        if (page == 1){
                            // An empty first page clears the list so the empty view shows. Any
                            // empty page leaves page unchanged and stops further load-more.
                            homePageBeans = new ArrayList<>();
                        }
                        adapter.setNewData(homePageBeans);
                        mSr.finishLoadMoreWithNoMoreData();
                    }

            }

            @Override
            public void onFailure(String response) {
                // The indicators are stopped on failure too; page and the list stay unchanged, so
                // a retry asks for the same page.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    private void initView() {
        mIvLeft= findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mSousuoEt= findViewById(R.id.et_sousuo);
        mRv= findViewById(R.id.home_recyclerView);
        mSr= findViewById(R.id.smartrefreshlayout);
        nodata = findViewById(R.id.nodata_layout);
        mToolbarRl= findViewById(R.id.rl_toolbar);
        mIv= findViewById(R.id.iv);
        mSousuoRl= findViewById(R.id.rl_sousuo);
        mChenjin= findViewById(R.id.chenjin);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(SXTDGZEvent event){
        // Every row with the event's account id gets the new concern, and then the adapter is
        // reset to redraw the buttons.
        for (TDBean.DataBean.HomePageBean dataBean : homePageBeans){
            if(dataBean.getAccountId().equals(event.getAid())){
                dataBean.setConcern(event.getFinalType());
            }
        }
        adapter.setNewData(homePageBeans);
    }
}
