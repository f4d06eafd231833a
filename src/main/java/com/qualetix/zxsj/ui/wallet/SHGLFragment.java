/*
 * Shows one status tab of accounts for the logged-in user, loaded page by page from the server.
 * Three header labels show the totals the reply carries (getNormalAccount, getAuditAccount,
 * getFreezeAccount). The user can call an account or freeze and unfreeze it. The tab is the string
 * "1", "2" or "3" given to newInstance, and getData turns it into the numeric type sent with the
 * current page. Pull-to-refresh resets page to 1, while load-more reuses the page the last
 * non-empty reply advanced; both end in getData. A successful freeze or unfreeze posts
 * SXSHLBEvent, and its handler reloads from page 1.
 */
package com.qualetix.zxsj.ui.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXSHLBEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.SHLBBean;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.ChooseListDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SHGLFragment extends BaseFragment {

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    /**
     * Built once in initRV around the initial dataBeans list; later pages reach the screen through
     * setNewData.
     */
    private BaseQuickAdapter adapter;

    /**
     * Rows of this tab loaded since the last reset. A page-1 reply replaces this reference with
     * the parsed list, and later pages are appended to it.
     */
    List<SHLBBean.DataBean.AgentAccountBean> dataBeans = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It only advances after a reply with at least one row,
     * so after an empty reply the next load-more asks for the same page again.
     */
    private int page = 1;
    ChooseListDialog chooseListDialog;

    /**
     * Stores the tab number as a string under "data", so newInstance(3) stores "3". Both the type
     * field and getData read it back from the arguments.
     */
    public static SHGLFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putString("data", type + "");
        SHGLFragment fragment = new SHGLFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shgl, container, false);
        initView();
        initSR();
        initRV();
        // Set after initRV has built the adapter. This is enough because rows read type only when
        // they bind, which happens once getData has delivered data.
        type = getArguments().getString("data");
        // The first page is requested 200 ms later through the base class's mWait rather than
        // straight away.
        mWait(200L, new MyOnNext() {
            @Override
            public void onNext(String msg) {
                getData();
            }
        });
        return view;

    }

    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, so the success handler replaces dataBeans instead
                // of appending to it.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps page as the last non-empty reply left it; e.g. after page 1
                // returned rows, page is 2 and this asks for page 2.
                getData();
            }
        });

    }

    /**
     * Tab string "1", "2" or "3" from the arguments, read while binding rows; getData shadows it
     * with a local int.
     */
    String type;

    /**
     * Maps the tab to the server's type: "1" to 1, "2" to -1, "3" to 0, and any other value keeps
     * the default 1.
     */
    private void getData() {
        String data = getArguments().getString("data");
        int type = 1;
        switch (data) {
            case "1":
                type = 1;
                break;

            case "2":
                type = -1;
                break;

            case "3":
                //已冻结
                type = 0;
                break;

            default:

                break;
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out with whatever
        // fields were added before it.
        try {
            jsonObject.put("accountid", getUserInfo().getAccountId());
            jsonObject.put("type", type);
            jsonObject.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(jsonObject, ConstantUtil.accountApplypricewater, new MyOnNext2() {
            @Override
            public void onSuccess(String msg) {
                // Both spinners are stopped on every reply, since the same call serves refresh and
                // load-more.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                SHLBBean shlbBean = new Gson().fromJson(msg, SHLBBean.class);

                // A reply with no data or an empty account list ends paging. On page 1 the list is
                // also cleared so rows from before the refresh do not remain, and load-more is
                // marked as having no more data.
                if (shlbBean.getData() == null || shlbBean.getData().getAgentAccount().size() == 0) {
                    if (page == 1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: page 1 brings 10 rows, so dataBeans becomes that list and page
                    // becomes 2. Page 2 brings 5 more, which are appended to make 15, and page
                    // becomes 3.
                    if (page == 1) {
                        dataBeans = shlbBean.getData().getAgentAccount();
                    } else {
                        dataBeans.addAll(shlbBean.getData().getAgentAccount());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                }
                // Header totals are updated whenever data is present, even when this tab's account
                // list is empty.
                if (shlbBean.getData() != null) {
                    mTv1.setText(shlbBean.getData().getNormalAccount());
                    mTv2.setText(shlbBean.getData().getAuditAccount());
                    mTv3.setText(shlbBean.getData().getFreezeAccount());
                }

            }

            @Override
            public void onFailure(String msg) {
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }


    private void initView() {
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
        mTv3 = findViewById(R.id.tv3);
    }

    private void initRV() {
        adapter = new BaseQuickAdapter<SHLBBean.DataBean.AgentAccountBean, BaseViewHolder>(R.layout.item_shgl, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final SHLBBean.DataBean.AgentAccountBean item) {
                // Binds one row. Avatar, name, creation time, address and three counts come
                // straight from the item.
                GlideUtils.loadHead(SHGLFragment.this.getContext(), item.getFaceImg(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getAccountName())
                        .setText(R.id.tv_time, "创建时间：" + item.getCreateTime())
                        .setText(R.id.tv_dizhi, "商户地址：" + item.getAddress())
                        .setText(R.id.tv1, item.getShopNumber())
                        .setText(R.id.tv2, item.getQuesAireMainNumber())
                        .setText(R.id.tv3, item.getUserQuesAireMainNumber())
                ;

                TextView tv_lianxi = helper.getView(R.id.tv_lianxi);
                TextView tv_dongjie = helper.getView(R.id.tv_dongjie);

                tv_lianxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打电话
                        tel(item.getTel());
                    }
                });

                // Tab "2" hides the freeze button and tab "3" relabels it to unfreeze; other tabs
                // keep the layout's text.
                if (type.equals("2")) {
                    tv_dongjie.setVisibility(View.GONE);
                } else {
                    tv_dongjie.setVisibility(View.VISIBLE);
                }

                if (type.equals("3")) {
                    tv_dongjie.setText("解冻");
                }

                tv_dongjie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab "1" sends state "0" to freeze and tab "3" sends "1" to unfreeze; in
                        // any other tab the click does nothing.
                        if (type.equals("1")) {
                            //冻结
                            dongjie(item.getAccountId(), "0");
                        } else if (type.equals("3")) {
                            //解冻
                            dongjie(item.getAccountId(), "1");
                        }


                    }
                });
            }
        };
        // The adapter shows this view whenever its list is empty.
        View view = View.inflate(getActivity(), R.layout.include_no_data, null);
        adapter.setEmptyView(view);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
    }

    //冻结或解冻账户
    private void dongjie(String accountid, String type) {

        // Sends the acting user's account, the target account and the requested state to
        // updateAccountState.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("modifyPeopleAccountid", getUserInfo().getAccountId());
            jsonObject.put("accountid", accountid);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, ConstantUtil.updateAccountState, new MyOnNext2() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = fJson(msg, BaseBean.class);
                // On state 1, the SXSHLBEvent makes each registered subscriber, including onEvent
                // below, reload from page 1. The server's data text is shown as a toast whether or
                // not the change succeeded.
                if (baseBean.getState() == 1) {
                    EventBus.getDefault().post(new SXSHLBEvent());
                    toast(baseBean.getData());
                } else {
                    toast(baseBean.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });

    }

    /**
     * Lists every number in tel in a dialog and opens the dialer for the one tapped; a tel that
     * StringUtils.isNullEmpty rejects only shows a toast.
     */
    private void tel(String tel) {

        if (!StringUtils.isNullEmpty(tel)) {
            chooseListDialog = new ChooseListDialog(getContext());
            RecyclerView rv = chooseListDialog.findViewById(R.id.rv);

            TextView tv_quxiao = chooseListDialog.findViewById(R.id.tv_quxiao);
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chooseListDialog is a field replaced on each call, so this dismisses the
                    // dialog most recently built.
                    chooseListDialog.dismiss();
                }
            });

            List<String> list = new ArrayList<>();
            // Numbers are comma-separated; e.g. "111,222" gives two rows, and because String.split
            // drops trailing empty parts, "111,222," also gives two.
            String[] split = tel.split(",");

            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }

            BaseQuickAdapter phoneAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phone, list) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv, item);
                }
            };

            phoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
                    myIntentDial.setData(Uri.parse("tel:" + list.get(position)));
                    startActivity(myIntentDial);
                    chooseListDialog.dismiss();
                }
            });

            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(phoneAdapter);
            chooseListDialog.show();
        } else {
            toast("没有联系方式");
        }

    }

    /**
     * Reloads this tab from page 1 whenever an SXSHLBEvent arrives, such as after a freeze or
     * unfreeze.
     */
    @Subscribe
    public void onEvent(SXSHLBEvent event) {
        page = 1;
        getData();
    }
}
