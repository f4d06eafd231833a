/*
 * Search entry screen with a keyword box, a group of popular-search tags fetched from the server,
 * and a group of history tags read from shared preferences under "sousuo". The keyboard search
 * action, a tap on a popular tag and a tap on a history tag all end in startSousuo, which opens
 * the result screen with the keyword as the "data" extra. onCreate runs initView first, because
 * initLishi, the editor listener and the network callback all use the view fields it fills. The
 * history tags are rebuilt whenever a ShuaxinsousuoEvent is delivered.
 */
package com.qualetix.zxsj.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.qualetix.zxsj.widget.flowtag.FlowTagGroup;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SousuoActivity extends ParentActivity implements View.OnClickListener{

    /**
     * ftgAttribute holds the popular-search tags and mFtgAttribute2 holds the history tags.
     */
    private FlowTagGroup ftgAttribute,mFtgAttribute2;
    private EditText mSousuoEt;
    private TextView mQuxiaoTv;
    private ImageView mIv;
    private RelativeLayout mSousuoRl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        // Must run before the calls below, which read the view fields it assigns.
        initView();
        initLishi();
        EditTextUtils.setButtonTextSousuo(mSousuoEt, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions lets the
                // default editor handling go on, and an empty box shows a toast instead of
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isNullEmpty(mSousuoEt.getText().toString())) {
                        toast("请输入内容");
                        return false;
                    }
                    //搜索功能在这里实现
                    startSousuo(mSousuoEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
        getData();
    }
    /**
     * Posts an empty JSON body to the popular-search endpoint, parses the reply into ReSouBean and
     * builds one tag per entry; a failure is ignored and the tag group stays empty.
     */
    private void getData() {
        JSONObject jsonobject = new JSONObject();
        post(jsonobject, ConstantUtil.API_resou, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {

                ReSouBean reSouBean = new Gson().fromJson(response, ReSouBean.class);
                initResou(reSouBean);
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    private void initView() {
        ftgAttribute= findViewById(R.id.ftgAttribute);
        mSousuoEt= findViewById(R.id.et_sousuo);
        mQuxiaoTv= findViewById(R.id.tv_quxiao);
        mQuxiaoTv.setOnClickListener(this);
        mIv= findViewById(R.id.iv);
        mSousuoRl= findViewById(R.id.rl_sousuo);
        mFtgAttribute2= findViewById(R.id.ftgAttribute2);
    }

    private void initResou(ReSouBean reSouBean) {
        // One params object is shared by every tag, giving 20 px left and right margins and 10 px
        // top and bottom margins.
        ViewGroup.MarginLayoutParams rLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLp.leftMargin =20;
        rLp.rightMargin = 20;
        rLp.topMargin = 10;
        rLp.bottomMargin = 10;
        // The group is not cleared first, so each call appends tags; onCreate calls it once per
        // screen.
        for (int i=0;i<reSouBean.getData().size();i++) {
            TextView tv=new TextView(this);
            tv.setText(reSouBean.getData().get(i).getTitle());
            tv.setTextSize(15);
            tv.setTextColor(Color.parseColor("#FF6600"));
            tv.setPadding(10,4,10,4);
            tv.setBackgroundResource(R.drawable.bg_cheng_3dp_corner);
            ftgAttribute.addView(tv,rLp);
            // The index is copied into a final local so the click listener searches the title at
            // that position.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSousuo(reSouBean.getData().get(finalI).getTitle());
                }
            });
        }
    }

    private void initLishi() {
        // An empty stored string means no history, and the tag group is left as it is.
        String json = SharedPrefenceUtil.read(this, "sousuo", "");
        if (!StringUtils.isNullEmpty(json)) {
        // Gson with the raw List type turns a JSON array of strings into a list of String, which
        // is why the entries are cast below.
        final List list = new Gson().fromJson(json, List.class);
        ViewGroup.MarginLayoutParams rLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLp.leftMargin = 20;
        rLp.rightMargin = 20;
        rLp.topMargin = 10;
        rLp.bottomMargin = 10;
        // Clearing first keeps repeated calls from onEvent from stacking duplicate tags.
        mFtgAttribute2.removeAllViews();//先移除所有view才能添加
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText((String) list.get(i));
            tv.setTextSize(15);
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setPadding(10, 4, 10, 4);
            tv.setBackgroundResource(R.drawable.bg_hui_3dp_corner);
            mFtgAttribute2.addView(tv, rLp);
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSousuo((String) list.get(finalI));
                }
            });
        }
    }}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_quxiao:
                finish();//关闭本页
                break;
        }
    }
    //需要传入搜索的关键字
    public void startSousuo(String data){
        // The keyword travels to the result screen under the "data" extra.
        Intent intent = new Intent(this, SousuoJieGuoActivity.class);
        intent.putExtra("data",data);
        startActivity(intent);
    }
    //刷新搜索历史
    @Subscribe
    public void onEvent(ShuaxinsousuoEvent event) {
        // Rebuilds the history tags from storage; initLishi clears the group before adding.
        initLishi();
    }
}
