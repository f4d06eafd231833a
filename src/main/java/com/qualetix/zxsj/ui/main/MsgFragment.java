/*
 * Shows the signed-in user's message list in a pull-to-refresh list that loads from the server one
 * page at a time. Tapping a row opens that message's link in a web screen and posts a status
 * change for it. onCreateView inflates the layout and builds the adapter, which also requests the
 * invitation link into fenxurl. Each onResume starts an automatic refresh: the refresh listener
 * resets page to 1 and calls initReference, while load more raises page first. Every request body
 * reads ids from the "ZXSJUserInfo" preferences opened in onCreate, so onCreate must run before
 * any request. The share icon opens the QR code screen.
 */
package com.qualetix.zxsj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFragment extends Fragment implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private View mainView;
    private ImageView msgback, msgsharn;
    private SmartRefreshLayout msgsmartrefreshlayout;
    private RecyclerView msgrecyclerView;
    private RelativeLayout nodata;
    private InviteBean inviteBean;
    private String fenxurl;
    /**
     * One-based page number, sent as "pageBegan". Page 1 replaces the adapter's rows and any
     * higher page appends to them; a failed load more lowers it again.
     */
    private int page = 1;
    /**
     * Id of the most recently tapped message, kept as a string. The click handler sets it just
     * before msgStatuschange reads it.
     */
    private String msgId;
    private MsgBean msgBean;
    /**
     * Created with null data in initAdater. A refresh clears it and the reply handler fills it.
     * Its size decides whether the no-data view shows.
     */
    private BaseRecyclerAdapter<MsgBean.DataBean> mAdapter;
    private UMWeb web;
    /**
     * Request code that onRequestPermissionsResult compares against to recognise its own
     * permission reply.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    public static MsgFragment instance() {
        return new MsgFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the context is only available once the fragment is attached
        sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView must be assigned before initview, because initview looks up every child view
        // through it.
        mainView = inflater.inflate(R.layout.fragment_msg, container, false);
        initview();
        return mainView;
    }

    private void initview() {
        msgsharn = mainView.findViewById(R.id.fragmment_msg_sharn);
        msgsharn.setOnClickListener(this);
        msgsmartrefreshlayout = mainView.findViewById(R.id.fragmment_msg_smartrefreshlayout);
        msgrecyclerView = mainView.findViewById(R.id.fragmment_msg_recyclerView);
        nodata = mainView.findViewById(R.id.nodata_layout);
        // Runs last because the adapter setup needs msgrecyclerView to have been found already.
        initAdater();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen, such as the web page opened by
        // a tap, reloads page 1 and sets both listeners again.
        setSwipeRefresh();
    }

    private void setSwipeRefresh() {
        msgsmartrefreshlayout.autoRefresh();
        msgsmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first means an empty page 1 reply finds no rows and shows the no-data
                // view instead of the old list.
                mAdapter.clear();
                page = 1;
                initReference();
            }
        });

        msgsmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request goes out; onFailure lowers it again, so the page
                // number only stays advanced after a reply.
                page++;
                initReference();
            }
        });
    }

    //刷新数据
    private void initReference() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageBegan", "" + page);
            jsonObject.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_MSG_FIND, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取消息列表成功", result + "");
                Gson gson = new Gson();
                msgBean = gson.fromJson(result, MsgBean.class);
                // Only a non-empty list reaches this branch. A null or empty list goes to the else
                // branch below, which ends the indicators and decides the empty state.
                if (msgBean.getData() != null && !msgBean.getData().isEmpty()) {
                    List<MsgBean.DataBean> data = msgBean.getData();
                    nodata.setVisibility(View.GONE);
                    msgsmartrefreshlayout.setVisibility(View.VISIBLE);
                    msgrecyclerView.setVisibility(View.VISIBLE);
                    if (msgsmartrefreshlayout != null) {
                        msgsmartrefreshlayout.finishLoadMore();
                        msgsmartrefreshlayout.finishRefresh();
                    }
                    // For example, a refresh with page 1 shows page 1's rows, then a load more
                    // with page 2 adds page 2's rows after them.
                    if (page == 1) {
                        if (msgsmartrefreshlayout != null) {
                            msgsmartrefreshlayout.finishRefresh();
                        }
                        mAdapter.setData(data);
                        mAdapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        if (msgsmartrefreshlayout != null) {
                            msgsmartrefreshlayout.finishLoadMore();
                        }
                        mAdapter.add(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (msgsmartrefreshlayout != null) {
                            msgsmartrefreshlayout.finishLoadMore();
                            msgsmartrefreshlayout.finishRefresh();
                        }
                        ToastUtil.showShort(getContext(), msgBean.getMessage());
                    }
                } else {
                    if (msgsmartrefreshlayout != null) {
                        msgsmartrefreshlayout.finishLoadMore();
                        msgsmartrefreshlayout.finishRefresh();
                    }
                    // An empty reply shows the no-data view only when nothing is loaded yet, so an
                    // empty later page keeps the rows already shown. A reply without a list shows
                    // the server's message.
                    if (msgBean.getData() == null) {
                        ToastUtil.showShort(getContext(), msgBean.getMessage());
                    }
                    if (mAdapter.getData().size() <= 0) {
                        msgrecyclerView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("获取消息列表失败", error + "");
                ToastUtil.showShort(getContext(), error);
                // A failed request ends both indicators, and a failed load more gives its page
                // back, so the next load more asks for the same page again.
                if (msgsmartrefreshlayout != null) {
                    msgsmartrefreshlayout.finishLoadMore();
                    msgsmartrefreshlayout.finishRefresh();
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void initAdater() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new BaseRecyclerAdapter<MsgBean.DataBean>(getContext(), R.layout.item_fragment_msg, null) {
            @Override
            public void bindData(RecyclerViewHolder holder, MsgBean.DataBean dataBean, int position) {
                // A message with an empty portrait address gets the default portrait. Otherwise
                // the address is loaded, with the same default passed to GlideUtils.
                if (dataBean.getFaceImg().isEmpty()) {
                    ImageView imageView = holder.getImageView(R.id.homemsg_portrait);
                    Glide.with(MsgFragment.this.getContext()).load(R.drawable.headpportrait).into(imageView);
                } else {
                    ImageView imageView = holder.getImageView(R.id.homemsg_portrait);
                    GlideUtils.load(MsgFragment.this.getContext(), dataBean.getFaceImg(), imageView,R.drawable.headpportrait);
                }
                // Rows are recycled, so this view keeps whatever visibility the last bound row
                // gave it unless a known status sets it.
                ImageView imageView = holder.getImageView(R.id.homemsg_red_dian);
                // Converted with String.valueOf, so the comparison works for either a number or a
                // string status. A status of 0 shows the red dot, 1 hides it, and any other value
                // only logs.
                String msgStatus = String.valueOf(dataBean.getMsgStatus());
                if (msgStatus.equals("0")) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (msgStatus.equals("1")) {
                    imageView.setVisibility(View.GONE);
                } else {
                    Log.e("后台数据问题", "后台数据问题");
                }
                holder.setTextViewText(R.id.homemsg_name, dataBean.getMsgTitle());
                holder.setTextViewText(R.id.homemsg_tv, dataBean.getMsgContent());
                holder.setTextViewText(R.id.homemsg_data, dataBean.getCreateTime());
            }
        };
        msgrecyclerView.setLayoutManager(layoutManager);
        msgrecyclerView.setNestedScrollingEnabled(false);
        msgrecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes straight into the adapter's list; the size check skips the
                // lookup when no rows are loaded.
                if (mAdapter.getData().size() > 0) {
                    // Only a message with a non-empty link opens the web screen and gets its
                    // status changed; a message with an empty link only shows a toast.
                    if (!mAdapter.getData().get(position).getMsgUrl().isEmpty()) {
                        final String msgUrl = mAdapter.getData().get(position).getMsgUrl();
                        // msgId is set before msgStatuschange is called because that method reads
                        // the field rather than taking an argument.
                        msgId = String.valueOf(mAdapter.getData().get(position).getMsgId());
                        WebActivity.start(getContext(), "安社", msgUrl);
                        //修改消息状态
                        msgStatuschange();
                    } else {
                        ToastUtil.showShort(getContext(), "数据异常,请联系相关工作人员");
                    }
                }
            }
        });
        // Runs once each time the view is built, not on every resume, so fenxurl is fetched at
        // most once per view.
        initdataURL();
    }

    //修改消息状态
    private void msgStatuschange() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the id of the tapped message together with the stored user id.
            jsonObject.put("msgId", msgId);
            jsonObject.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is only logged, so the row's red dot changes only when the list next reloads,
        // such as the refresh on returning from the web screen.
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_MSG_CHANGE, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("修改消息状态成功", result + "");
            }

            @Override
            public void onFailure(String error) {
                Log.e("修改消息状态成功失败", error + "");
            }
        });
    }

    private void initdataURL() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the "id" preference, a different key from the "userid" used by the message
            // requests.
            jsonObject.put("id", sharedPreferences.getString("id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_INVITATIONCODE, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("分享接口2", result + "");
                Gson gson = new Gson();
                inviteBean = gson.fromJson(result, InviteBean.class);
                // fenxurl stays null until a reply arrives that carries data. A reply without data
                // shows the server's message instead.
                if (inviteBean.getData() != null) {
                    fenxurl = inviteBean.getData();
                } else {
                    ToastUtil.showShort(getContext(), inviteBean.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("分享接口2", error + "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library, so a share it started can finish its
        // own callbacks.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for this request code runs shareAction, and a denial shows a toast. Any other
        // request code goes on to the superclass.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareAction();
            } else {
                Toast.makeText(getContext(), "没有申请到权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void shareAction() {
    }

    @Override
    public void onClick(View v) {
        // initview registers this listener only on the share icon, and that icon opens the QR code
        // screen.
        switch (v.getId()) {
            case R.id.fragmment_msg_sharn:
                    Intent intent_logout = new Intent(getActivity(), QrCodeActivity.class);
                    startActivity(intent_logout);
                break;

            default:
                break;
        }
    }
}
