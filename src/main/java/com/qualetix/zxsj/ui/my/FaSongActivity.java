/*
 * Lets the user write a titled message to a set of recipients given by the caller and posts it to
 * the server. onCreate binds the views, then getData turns the "data" intent extra, a JSON array
 * of ids, into the comma-separated ids string sent as userid. Tapping publish checks the content
 * and then the title. fasong sends the message with the sender's name and id from the user info
 * and closes the screen only when the reply's state is 1.
 */
package com.qualetix.zxsj.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.TongzhiBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.zxsj.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaSongActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mTitleTv;
    private RelativeLayout mChenjin;
    private EditText mBiaotiEt;
    private EditText mContentEt;
    private TextView mFabuTv;
    String ids = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fasong);
        initView();
        setChenjinTransparent(mChenjin);
        getData();
    }

    /**
     * Joins the ids with commas and no trailing comma: ["12","34","56"] becomes "12,34,56", and an
     * empty array leaves ids empty. ids is only appended to, so this must run once.
     */
    private void getData() {
        String data = getIntent().getStringExtra("data");
        List<String> idList = fJson(data, List.class);
        for (int i = 0; i < idList.size(); i++) {
            if (i == idList.size() - 1) {
                ids = ids + idList.get(i);
            } else {
                ids = ids + idList.get(i) + ",";
            }
        }
    }

    private void initView() {

        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mFabuTv = findViewById(R.id.tv_fabu);
        mFabuTv.setOnClickListener(this);
        mContentEt = findViewById(R.id.et_content);
        mChenjin = findViewById(R.id.chenjin);
        mBiaotiEt = findViewById(R.id.et_biaoti);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // The content is checked before the title, so when both are empty only the content
            // toast shows.
            case R.id.tv_fabu:
                if (StringUtils.isNullEmpty(mContentEt.getText().toString())) {
                    toast("请输入内容");
                    return;
                }
                if (StringUtils.isNullEmpty(mBiaotiEt.getText().toString())) {
                    toast("请输入标题");
                    return;
                }
                fasong();
                break;

        }
    }

    private void fasong() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgTitle", mBiaotiEt.getText().toString());
            jsonObject.put("nickName", getUserInfo().getAccountName());
            jsonObject.put("userid", ids);
            jsonObject.put("senderId", getUserInfo().getAccountId());
            jsonObject.put("msgContent", mContentEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server's data text is toasted on every reply, whatever its state, and only state 1
        // closes the screen. onFailure does nothing.
        post(jsonObject, ConstantUtil.insertAccountMessage, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                TongzhiBean tongzhiBean = fJson(json, TongzhiBean.class);
                toast(tongzhiBean.getData());
                if (tongzhiBean.getState() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }
}
