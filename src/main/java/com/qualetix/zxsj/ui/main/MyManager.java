/*
 * Fills the "my" tab of a MyFragment: setJuese switches the blocks by role, and initdataURL,
 * initReference, initmsg and getshaixuanTixian each send a JSON request through the fragment and
 * write the answer into its views or fields. All four read or write sharedPreferences, which this
 * class never assigns, so it must be set before any of them runs. initReference also calls
 * initmsg, so one refresh asks for both the profile and the unread state.
 */
package com.qualetix.zxsj.ui.main;

import android.content.SharedPreferences;
import android.view.View;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.InviteBean;
import com.qualetix.zxsj.model.bean.MsgstateBean;
import com.qualetix.zxsj.model.bean.ShuaxinperBean;
import com.qualetix.zxsj.model.bean.TixianshaixuanBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.wallet.WithdrawActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.WithdrawalrulesDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the "my" tab for MyFragment: the role-dependent blocks, the personal data, the unread
 * dot and the withdrawal check. It reads and writes the fragment's fields directly.
 */
public class MyManager {
    MyFragment f;
    SharedPreferences sharedPreferences;
    ShuaxinperBean shuaxinperBean;
    MsgstateBean msgstateBean;
    TixianshaixuanBean tixianshaixuanBean;
    /**
     * Null until an invite answer with non-null data arrives; a later answer with null data keeps
     * the earlier link.
     */
    String fenxurl;

    public MyManager(MyFragment f) {
        this.f = f;
    }

    //    用户类型：1 用户，2 商户，3 代理商
    void setJuese() {
        // A user sees the balance blocks; a merchant or an agent sees the merchant block.
        if (f.isYonghu()) {
            f.tvUserType.setText("用户");
            f.rlUser_1.setVisibility(View.VISIBLE);
            f.rlUser_2.setVisibility(View.VISIBLE);
            f.llMerchant.setVisibility(View.GONE);
        } else {
            // isDaiLiShang only picks the label; a merchant and an agent get the same block
            // visibility.
            if (f.isDaiLiShang()) {
                f.tvUserType.setText("代理商");
            } else {
                f.tvUserType.setText("商户");
            }
            f.rlUser_1.setVisibility(View.GONE);
            f.rlUser_2.setVisibility(View.GONE);
            f.llMerchant.setVisibility(View.VISIBLE);
        }
    }

    //    邀请链接
    void initdataURL() {
        JSONObject object = new JSONObject();
        try {
            // A missing id is sent as an empty string.
            object.put("id", sharedPreferences.getString("id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.API_INVITATIONCODE, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                InviteBean inviteBean = new Gson().fromJson(t, InviteBean.class);
                if (inviteBean.getData() != null) {
                    fenxurl = inviteBean.getData();
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    //    个人资料
    void initReference() {
        JSONObject object = new JSONObject();
        try {
            // A user sends its own userid; a merchant or agent sends the user id bound to its
            // account, with accountid sent in both cases.
            if (f.isYonghu()) {
                object.put("userid", f.getUserInfo().getUserid());
            } else {
                object.put("userid", f.getUserInfo().getBindUserId());
            }
            object.put("accountid", f.getUserInfo().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.API_NEW_PERSONAL, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                // Ended on success and on failure alike, so the pull-to-refresh spinner stops
                // whatever the answer.
                f.mysmartrefreshlayout.finishRefresh();
                shuaxinperBean = new Gson().fromJson(t, ShuaxinperBean.class);
                // Only state 1 updates the header; any other state shows the server's message as a
                // toast.
                if (shuaxinperBean.getState() == 1) {
                    ShuaxinperBean.DataBean data = shuaxinperBean.getData();
                    GlideUtils.loadHead(f.getContext(), data.getFaceImg(), f.myimge);
                    f.mynametv.setText(data.getNickName());
                    // consumptionPrice is shown as the server's text after a ￥ sign, so "12.50"
                    // becomes ￥12.50.
                    f.mytvxiaofeij.setText("￥" + data.getConsumptionPrice());
                    // The fresh values are kept, so onResume and the withdraw screen show them too.
                    sharedPreferences.edit()
                            .putString("nickName", data.getNickName())
                            .putString("consumptionPrice", data.getConsumptionPrice())
                            .apply();
                } else {
                    f.toast(shuaxinperBean.getMessage());
                }
            }

            @Override
            public void onFailure(String json) {
                f.mysmartrefreshlayout.finishRefresh();
            }
        });
        // Runs right after the profile request is sent, not after its answer, so the two requests
        // are in flight together.
        initmsg();
    }

    //    消息状态
    void initmsg() {
        JSONObject object = new JSONObject();
        try {
            // The unread check is keyed by the stored userid, not by getUserInfo as initReference
            // is.
            object.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.API_MSG_STATE, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                msgstateBean = new Gson().fromJson(t, MsgstateBean.class);
                // Data 0 shows the red dot; otherwise state 1 hides it.
                if (msgstateBean.getData() == 0) {
                    f.homecircle.setVisibility(View.VISIBLE);
                } else if (msgstateBean.getState() == 1) {
                    // When data is not 0 and state is not 1, the dot is left as it was.
                    f.homecircle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    //    余额提现：先查提现规则，可提现时打开提现页，否则显示规则提示
    void getshaixuanTixian() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with post instead of postNoLoading, unlike the other requests in this class.
        f.post(object, ConstantUtil.API_TIXIANGUOLV, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                tixianshaixuanBean = new Gson().fromJson(t, TixianshaixuanBean.class);
                if (tixianshaixuanBean.getState() == 1) {
                    // Alipay first; the withdraw screen switches to a bank card itself.
                    WithdrawActivity.startActivty(f.getContext(), WithdrawActivity.class, 1);
                } else if (!StringUtils.isNullEmpty(tixianshaixuanBean.getMessage())) {
                    // The message goes into the shared PublicData.SHAIXUAN field before the dialog
                    // is built; with state not 1 and no message, nothing happens.
                    PublicData.SHAIXUAN = tixianshaixuanBean.getMessage();
                    new WithdrawalrulesDialog(f.getContext()).show();
                }
            }

            // A failed check opens nothing and shows nothing.
            @Override
            public void onFailure(String json) {

            }
        });
    }
}
