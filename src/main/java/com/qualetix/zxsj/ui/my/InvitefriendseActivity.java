/*
 * Invite-friends screen that shows the user's nickname and avatar, with a button that opens
 * QrCodeActivity. It also holds a share flow. initdataURL posts the stored id to the
 * invitation-code endpoint and keeps the returned link in fenxurl. shareAction then wraps fenxurl
 * in a UMWeb and opens the Umeng share panel for five platforms, and shareListener reports the
 * outcome as toasts. shareAction runs from onRequestPermissionsResult when the request code
 * matches and the first result is granted.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.InviteBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitefriendseActivity extends BaseActivity{
    private Button btn_shar;
    private SharedPreferences sharedPreferences;
    private CircleImageView inheadportrait;
    private TextView innametv;
    /**
     * Request code that onRequestPermissionsResult compares against before it starts sharing.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0x01;
    private UMWeb web;
    private InviteBean inviteBean;
    /**
     * Share link from the invitation-code response; stays null until initdataURL receives non-null
     * data.
     */
    private String fenxurl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitefriendse;
    }

    @Override
    protected void initView() {
        super.initView();
        // Nickname and id are read from the "ZXSJUserInfo" preferences, the avatar from the stored
        // login. A missing key yields "".
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        setTitle("邀请好友");
        //分享控件
        btn_shar = this.findViewById(R.id.btn_shar);
        //显示邀请人的用户名
        innametv = this.findViewById(R.id.in_name_tv);
        //显示邀请人的头像
        inheadportrait = this.findViewById(R.id.in_head_portrait);

        // The button only opens QrCodeActivity; it does not call shareAction.
        btn_shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitefriendseActivity.this, QrCodeActivity.class);
                startActivity(intent);
            }
        });
        //用户名
        innametv.setText(sharedPreferences.getString("nickName", ""));
        //用户头像
        if (sharedPreferences.getString("image", "") == null){
            Glide.with(getApplicationContext()).load(R.drawable.headpportrait).into(inheadportrait);
        }else {
            // The avatar comes from the stored login info, with headpportrait passed as the
            // fallback drawable.
            GlideUtils.load(getApplicationContext(),getUserInfo().getFaceImg(),inheadportrait,R.drawable.headpportrait);

        }

    }
    /*
    * 分享回调*/
        private UMShareListener shareListener = new UMShareListener() {
            // The share start is ignored. Result, error and cancel each show a long toast, and the
            // error toast adds the throwable's message.
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(InvitefriendseActivity.this, "成功了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(InvitefriendseActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(InvitefriendseActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };

        /**
         * Sends the "id" preference, or "" if it is absent. Non-null data becomes fenxurl; null
         * data shows the server message as a toast. A failure is only logged and leaves fenxurl as
         * it was.
         */
        private void initdataURL() {
            JSONObject object = new JSONObject();
        try {
            object.put("id",sharedPreferences.getString("id",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_INVITATIONCODE, object.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("分享接口",""+response);
                String json = response.toString();
                Gson gson = new Gson();
                inviteBean = gson.fromJson(json,InviteBean.class);
                if (inviteBean.getData() != null){
                    fenxurl = inviteBean.getData();
                }else {
                    showToast(inviteBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("分享接口",""+msg);
            }
           });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Umeng receives the results returned by the platform apps through this forward;
            // without it the share callbacks would not fire.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only this screen's request code is handled here, and it returns without calling
            // super. Any other code falls through to the superclass.
            if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareAction();
                } else {
                    Toast.makeText(this, "没有申请到权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        private void shareAction() {
            // Uses fenxurl as it stands, so initdataURL must have succeeded first for the shared
            // link to exist.
            web = new UMWeb(fenxurl);
            web.setTitle("示例答题红包邀你来领！");//标题
            web.setDescription("分享智慧，创造价值，点击下载，马上抢答");//描述
            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE
                            ,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .open();
        }
}
