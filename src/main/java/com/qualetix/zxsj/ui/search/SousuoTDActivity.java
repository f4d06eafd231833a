/*
 * Shows a search screen with two tag clouds: the saved search history and a hot-search list
 * fetched from the server. Any chosen term is handed to SousuoJieGuoTDActivity through the "data"
 * extra. onCreate binds the views, draws the history from the "sousuotd" preference, wires the
 * keyboard search key, and only then requests the hot list. initLishi holds all history drawing
 * and reads isShowHistory to decide whether the list is cut to twelve; the clear, expand and
 * ShuaxinsousuoEvent paths all re-run it. Typed text, history tags and hot tags all end in
 * startSousuo.
 */
package com.qualetix.zxsj.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.ShuaxinsousuoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.ReSouBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.EditTextUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.widget.flowtag.FlowTagGroup;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * One onClick serves the cancel text, the trash icon and the expand row, switching on the clicked
 * view's id.
 */
public class SousuoTDActivity extends ParentActivity implements View.OnClickListener {


    private EditText mSousuoEt;
    private ImageView mIv;
    private TextView mQuxiaoTv;
    private RelativeLayout mSousuoRl;
    private FlowTagGroup mFtgAttribute2;
    private LinearLayout mQuanbuLl;
    private RelativeLayout mHisRl;
    private RelativeLayout mChenjin;
    private ImageView mShanchuIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sousuo_td);
        initView();
        setChenjinTransparent(mChenjin);
        // Must run after initView, because it writes to ftgAttribute, mQuanbuLl and mHisRl.
        initLishi();

        EditTextUtils.setButtonTextSousuo(mSousuoEt, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty input shows a toast and returns false, so the action is not consumed
                    // and nothing is searched.
                    if (StringUtils.isNullEmpty(mSousuoEt.getText().toString())) {

                        toast("请输入内容");
                        return false;
                    }
                    startSousuo(mSousuoEt.getText().toString());


                    return true;
                }

                return false;
            }
        });


        // Requested last, once mFtgAttribute2 is bound, because initResou adds its tags there.
        getData();

    }


    private void getData() {

        // The hot-search request carries an empty JSON body.
        JSONObject jsonObject = new JSONObject();


        post(jsonObject, ConstantUtil.API_resou, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {

                ReSouBean reSouBean = new Gson().fromJson(data, ReSouBean.class);
                initResou(reSouBean);


            }

            // On failure the hot cloud stays empty and no message is shown.
            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * Container for history tags; hot tags go to mFtgAttribute2 instead.
     */
    private FlowTagGroup ftgAttribute;

    /**
     * 初始化
     */
    private void initView() {

        ftgAttribute = findViewById(R.id.ftgAttribute);
        mSousuoEt = findViewById(R.id.et_sousuo);
        mQuxiaoTv = findViewById(R.id.tv_quxiao);
        mQuxiaoTv.setOnClickListener(this);
        mIv = findViewById(R.id.iv);

        mSousuoRl = findViewById(R.id.rl_sousuo);
        mFtgAttribute2 = findViewById(R.id.ftgAttribute2);
        mShanchuIv = findViewById(R.id.iv_shanchu);
        mShanchuIv.setOnClickListener(this);
        mQuanbuLl = findViewById(R.id.ll_quanbu);
        mQuanbuLl.setOnClickListener(this);
        mHisRl = findViewById(R.id.rl_his);
        mChenjin = findViewById(R.id.chenjin);


    }

    /**
     * 热搜标签
     */
    private void initResou(ReSouBean reSouBean) {


        // A single params object is shared by every hot tag, giving each an 8 px margin on all
        // four sides.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        //如果需要设置外边距、宽高、边距冲突，都可以在这里设置
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        layoutParams.topMargin = 8;
        layoutParams.bottomMargin = 8;

        // One tag per server entry, in server order. The cloud is not cleared first, so it relies
        // on running once per onCreate. A null data list would throw here.
        for (int i = 0; i < reSouBean.getData().size(); i++) {

            //标签


            TextView textView = new TextView(this);
            textView.setText(reSouBean.getData().get(i).getTitle());
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setPadding(40, 20, 40, 20);
            textView.setBackgroundResource(R.drawable.bgsousuotd);
            textView.setMinWidth(150);
            textView.setGravity(Gravity.CENTER);
            //标签之间的边距

            mFtgAttribute2.addView(textView, layoutParams);


            // The index is copied to a final local so the listener can look up that entry's title
            // when clicked.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startSousuo(reSouBean.getData().get(finalI).getTitle());
                }
            });

        }

    }


    private void initLishi() {

        // History is kept as a JSON array string under "sousuotd"; a missing or empty value
        // becomes an empty list.
        String history = SharedPrefenceUtil.read(this, "sousuotd", "");
        List<String> list;
        if (StringUtils.isNullEmpty(history)) {

            list = new ArrayList<>();
        } else {

            list = new Gson().fromJson(history, List.class);
        }


        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        //如果需要设置外边距、宽高、边距冲突，都可以在这里设置
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        layoutParams.topMargin = 8;
        layoutParams.bottomMargin = 8;


        // Cleared first so that each re-run replaces the history tags instead of adding to them.
        ftgAttribute.removeAllViews();

        // Example: with 15 saved terms and isShowHistory false, the "all" row is shown and only
        // the first 12 are drawn; after ll_quanbu is tapped, all 15 are drawn and the row is
        // hidden.
        if (list.size() > 12 && !isShowHistory) {

            mQuanbuLl.setVisibility(View.VISIBLE);
            list = list.subList(0, 12);

        } else {

            mQuanbuLl.setVisibility(View.GONE);
        }

        // With no history the rl_his section is hidden altogether.
        if (list.size() == 0) {

            mHisRl.setVisibility(View.GONE);

        } else {
            mHisRl.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < list.size(); i++) {

            //标签


            TextView textView = new TextView(this);
            textView.setText(list.get(i));
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setPadding(40, 20, 40, 20);
            textView.setBackgroundResource(R.drawable.bgsousuotd);
            textView.setMinWidth(150);
            textView.setGravity(Gravity.CENTER);
            //标签之间的边距

            ftgAttribute.addView(textView, layoutParams);

            // Captures the list that is actually shown, which may be trimmed, so each tag's index
            // matches its own text.
            final List<String> finalList = list;
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startSousuo(finalList.get(finalI));
                }
            });

        }
    }


    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    YNDialog ynDialog;
    /**
     * False caps the history at twelve tags. The expand row sets it true and clearing the history
     * sets it false again.
     */
    private boolean isShowHistory = false;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_quxiao:

                finish();
                break;

            case R.id.iv_shanchu:

                // Confirming writes an empty JSON array, resets the expand flag and redraws, which
                // hides the history section. The dialog's own tv_quxiao only dismisses it.
                ynDialog = new YNDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {

                            case R.id.tv_queding:

                                SharedPrefenceUtil.write(SousuoTDActivity.this, "sousuotd", new Gson().toJson(new ArrayList<String>()));
                                isShowHistory=false;
                                initLishi();

                                ynDialog.dismiss();
                                break;

                            case R.id.tv_quxiao:

                                ynDialog.dismiss();
                                break;

                        }
                    }
                }, "确定全部删除吗");
                ynDialog.show();


                break;


            case R.id.ll_quanbu:

                // Shows every saved term; the redraw also hides this row.
                isShowHistory=true;
                initLishi();
                break;


        }
    }


    /**
     * 开始搜索
     */
    public void startSousuo(String data) {

        // The term is passed unchanged, and this screen stays on the back stack under the results.
        Intent intent = new Intent(SousuoTDActivity.this, SousuoJieGuoTDActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);

    }


    /**
     * Reloads the history from preferences when a ShuaxinsousuoEvent is posted and keeps the
     * current expand state. No threadMode is given, so it runs on the poster's thread.
     */
    @Subscribe
    public void onEvent(ShuaxinsousuoEvent shuaxinsousuoEvent) {


        initLishi();

    }


}
