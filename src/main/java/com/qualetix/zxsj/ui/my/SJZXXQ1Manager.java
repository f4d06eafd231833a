/*
 * Loads a paged list of users for the signed-in account, filtered by the activity's "data" extra
 * sent as type. The user can tick rows one by one or all at once, and the userids of the ticked
 * rows are passed on to FaSongActivity. The activity calls initView, initRV, initsr, then getData.
 * The adapter, the row click handler, quanxuan and next all work on the dataBeans list, and page
 * moves forward only after a reply that has rows.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.SJZXXQBean;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class SJZXXQ1Manager {

    TextView mQuanxuanTv;//全选

    RecyclerView mRv;
    TextView mNextTv;

    ImageView mIvLeft;
    TextView mTitleTv;
    RelativeLayout mChenjin;

    SJZXXQ1Activity activity;

    /**
     * The next page to request. It is reset to 1 by refresh and raised only after a non-empty
     * reply, which is why load-more can just call getData.
     */
    int page = 1;

    public SJZXXQ1Manager(SJZXXQ1Activity activity) {
        this.activity = activity;
    }

    void initView() {

        mIvLeft = (ImageView) findViewById(R.id.left_iv);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mQuanxuanTv = (TextView) findViewById(R.id.tv_quanxuan);
        mChenjin = (RelativeLayout) findViewById(R.id.chenjin);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mNextTv = (TextView) findViewById(R.id.tv_next);

        mSr = (SmartRefreshLayout) findViewById(R.id.sr);

        mIvLeft.setOnClickListener(activity);
        mQuanxuanTv.setOnClickListener(activity);
        mNextTv.setOnClickListener(activity);

    }

    private SmartRefreshLayout mSr;

    void initsr() {


        //下拉刷新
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
     * This delegates to the activity, so it only finds views after the activity has called
     * setContentView.
     */
    View findViewById(int id) {
        return activity.findViewById(id);
    }

    public void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("accountid", activity.getUserInfo().getAccountId());
            object.put("page",page);
            object.put("type",activity.getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.post(object, ConstantUtil.getUser, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {

                // Both spinners are stopped before the reply is parsed, whatever it contains.
                mSr.finishLoadMore();
                mSr.finishRefresh();

                SJZXXQBean bean = activity.fJson(t, SJZXXQBean.class);
                // An empty or null reply on page 1 replaces the list with an empty one, so the
                // empty view appears. On a later page the existing rows stay. In both cases
                // load-more is marked as having no more data, and page is not raised.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    if (page==1){
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                } else {
                    // Page 1 takes the server list as dataBeans and later pages are appended to
                    // it. The adapter is then given dataBeans, so the click handler and quanxuan
                    // index into the same list that is shown.
                    if (page == 1) {
                        dataBeans = bean.getData();

                    } else {
                        dataBeans.addAll(bean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                    // The label is reset after every non-empty load, so the next tap on select-all
                    // ticks every row, including the rows just loaded.
                    mQuanxuanTv.setText("全选");
                }

            }

            @Override
            public void onFailure(String msg) {
                mSr.finishLoadMore();
                mSr.finishRefresh();

            }
        });

    }

    List<SJZXXQBean.DataBean> dataBeans;

    BaseQuickAdapter adapter;

    void initRV() {
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        // dataBeans is still null here, so the adapter starts empty until getData fills it.
        adapter = new BaseQuickAdapter<SJZXXQBean.DataBean, BaseViewHolder>(R.layout.item_sjxzxq, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SJZXXQBean.DataBean item) {
                CircleImageView mPhoto = helper.getView(R.id.iv_head);
                GlideUtils.loadHead(activity, item.getFaceImg(), mPhoto);
                helper.setText(R.id.mypart_name, item.getNickName());
                ImageView iv = helper.getView(R.id.iv);
                if (item.isXuanzhong()) {
                    GlideUtils.load(activity,R.mipmap.xuanzhong, iv);
                } else {
                    GlideUtils.load(activity,R.mipmap.weixuanzhong, iv);
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes dataBeans directly. This works because the adapter
                // was last given that same list by setNewData.
                if (dataBeans.get(position).isXuanzhong()) {
                    dataBeans.get(position).setXuanzhong(false);
                } else {
                    dataBeans.get(position).setXuanzhong(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The empty view shows whenever the adapter has no rows, for example after an empty first
        // page.
        View view = View.inflate(activity, R.layout.include_no_data, null);
        adapter.setEmptyView(view);
        mRv.setAdapter(adapter);
    }

    /**
     * The label text decides the action. When it reads 全选, every loaded row is ticked and the
     * label becomes 取消全选. Otherwise every row is unticked and the label returns to 全选. Ticking
     * rows one at a time does not change the label.
     */
    public void quanxuan() {
        // nothing loaded yet
        if (dataBeans == null) {
            return;
        }

        if (mQuanxuanTv.getText().toString().equals("全选")) {
            for (SJZXXQBean.DataBean bean : dataBeans) {
                bean.setXuanzhong(true);
            }
            mQuanxuanTv.setText("取消全选");
        } else {
            for (SJZXXQBean.DataBean bean : dataBeans) {
                bean.setXuanzhong(false);
            }
            mQuanxuanTv.setText("全选");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the userids of the ticked rows in list order. With none ticked it shows a toast and
     * stays on this screen. Otherwise it sends them as a JSON string array, for example
     * ["12","15"], in the "data" extra.
     */
    public void next() {
        List<String> beans = new ArrayList<>();
        if (dataBeans != null) {
            for (SJZXXQBean.DataBean bean : dataBeans) {
                if (bean.isXuanzhong()) {
                    beans.add(bean.getUserid());
                }
            }
        }
        if(beans.size()==0){
            activity.toast("请选择要发送的人");
            return;
        }
        Intent intent =new Intent(activity,FaSongActivity.class);
        intent.putExtra("data", new Gson().toJson(beans));
        activity.startActivity(intent);

    }
}
