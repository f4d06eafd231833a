/*
 * Runs the invite-link sharing and the top image banner for QualetixAnswerTDActivity.
 * initSharedPreferences has to run before initdataURL, because initdataURL reads the saved "id"
 * from the preferences it loads. initdataURL posts that id to the invitation-code API and stores
 * the returned link in fenxurl. shareAction then wraps fenxurl in a UMWeb and opens a share panel
 * for five platforms, and shareListener reports the outcome in a toast. setBanner turns the first
 * comma-separated thumbnail string into the banner's image list and starts autoplay, and a tap on
 * the banner opens imageBrower's full-screen preview at the tapped index.
 */
package com.qualetix.zxsj.ui.answer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.InviteBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share, invite-link and banner logic for QualetixAnswerTDActivity. It reads and changes the
 * activity's anshebanner and thumbnalis fields directly.
 */
public class TDAnswerManager {
    QualetixAnswerTDActivity activity;
    /**
     * Stays null until an invitation reply with non-null data arrives; shareAction uses whatever
     * value it holds when it is called.
     */
    String fenxurl;
    InviteBean inviteBean;
    SharedPreferences sharedPreferences;
    UMWeb web;

    public TDAnswerManager(QualetixAnswerTDActivity activity) {
        this.activity = activity;
    }

    /**
     * Each outcome except start shows a long toast; error toasts append the throwable's message.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(activity, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * A new UMWeb is built on every call, so it always carries the current fenxurl.
     */
    void shareAction() {
        web = new UMWeb(fenxurl);
        web.setTitle("安社答题红包邀你来领！");
        web.setDescription("分享智慧，创造价值，点击下载，马上抢答");
        new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).setCallback(shareListener).open();
    }

    void initdataURL() {
        JSONObject json = new JSONObject();
        try {
            // Needs initSharedPreferences to have run first; otherwise sharedPreferences is still
            // null when this line runs.
            json.put("id", (sharedPreferences.getString("id", "")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance().doPost(activity, ConstantUtil.API_INVITATIONCODE, json.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("分享接口", "" + response);
                Gson gson = new Gson();
                inviteBean = gson.fromJson(response, InviteBean.class);
                // Non-null data becomes the share link; otherwise the server message is shown and
                // fenxurl keeps its previous value.
                if (inviteBean.getData() != null) {
                    fenxurl = inviteBean.getData();
                } else {
                    ToastUtil.showShort(activity, inviteBean.getMessage());
                }

            }

            @Override
            public void onFailure(String response) {
                // A failed request is only logged, so fenxurl is left unchanged.
                Log.e("分享接口", "" + response);
            }
        });
    }


    void initSharedPreferences() {
        sharedPreferences = activity.getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        // The "userid" value is read only for logging here; the invite request uses "id".
        String name = sharedPreferences.getString("userid", "");
        Log.e("重新刷新题目", "" + name);
    }

    /**
     * 设置顶部轮播图
     */
    void setBanner() {
        // 设置banner样式
        activity.anshebanner.setBannerStyle(1);
        // 设置图片加载器
        activity.anshebanner.setImageLoader(new GlideImageLoader());
        // 图片集合
        for (int i = 0; i < activity.thumbnalis.size(); i++) {
            Log.e("答题：获取图片值", activity.thumbnalis.get(i));
        }
        // Only the first entry is split, so ["a.jpg,b.jpg"] becomes ["a.jpg", "b.jpg"] and any
        // later entries are dropped by the clear below; the list needs at least one entry or
        // get(0) throws.
        String[] split = activity.thumbnalis.get(0).split(",");
        // The activity's list is refilled in place, so the banner and the click listener share the
        // same list object.
        activity.thumbnalis.clear();
        activity.thumbnalis.addAll(Arrays.asList(split));
        activity.anshebanner.setImages(activity.thumbnalis);
        // 设置banner动画效果
        activity.anshebanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        activity.anshebanner.isAutoPlay(true);
        // 设置轮播时间
        activity.anshebanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        activity.anshebanner.setIndicatorGravity(6);

        activity.anshebanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // The tapped banner index is used as the preview's starting position in the same
                // list.
                imageBrower(activity, i, activity.thumbnalis);
            }
        });
        // banner设置方法全部调用完毕时最后调用
        activity. anshebanner.start();
    }

    /**
     * 大图预览
     */
    public void imageBrower(Context context, int position, List<String> imageUrls) {
        // Each URL becomes a LocalMedia whose path is the URL and whose position is its index in
        // the list.
        List<LocalMedia> urls = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(imageUrls.get(i));
            media.setPosition(i);
            urls.add(media);
        }
        // The context is cast to Activity, so passing a non-Activity context throws a
        // ClassCastException.
        PictureSelector.create((Activity) context).themeStyle(R.style.picture_default_style).openExternalPreview(position, urls);
    }
}
