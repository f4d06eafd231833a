/*
 * Collects a video, a cover image and a placement region, uploads the media and submits the
 * result. The activity keeps one FBSPManager, m, which holds the views, picker lists and upload
 * state, and it routes clicks and picker results into it. A picked video is uploaded after a token
 * is fetched, and its result is kept in m.scjgBean, which is cleared on "Fail". The region button
 * chains three address lookups before the picker is built, and submit goes through m.checkNull to
 * m.commitData with the uploaded address.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.bean.DiquBean;
import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.luck.picture.lib.PictureSelector;

public class FBSPActivity extends BaseVideoActivity implements View.OnClickListener{

    FBSPManager m;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_fbsp);
        m = new FBSPManager(this);
        m.initView();
        setChenjinTransparent(m.mChenjin);
        m.limitTitleLength();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, leaving the earlier video, cover and upload
        // state untouched.
        if(resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case 188:
                // The picked cover is shown and uploaded; its key is sent as videoImg.
                String cover = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                GlideUtils.load(getContext(), cover, m.mFengmianIv);
                m.getToken(token -> m.upToQiNiu(cover, token,
                        json -> m.videoImg = fJson(json, FBSPManager.SCJGBean.class).getAddress()));
                break;
            case 5000 :
                // m.getVideo receives the result intent before the upload reads the first entry of
                // m.selectVideo.
                m.getVideo(data);
                // A token is fetched first and passed to the upload. The dialog stays up from the
                // start of the upload until its reply arrives.
                m.getToken(new MyOnNext() {
                    @Override
                    public void onNext(String response) {
                        toast("开始上传");
                        showDialog();
                        m.upToQiNiu(m.selectVideo.get(0).getPath(), response, new MyOnNext() {
                            @Override
                            public void onNext(String response) {
                                dismissDialog();
                                m.scjgBean = fJson(response,FBSPManager.SCJGBean.class);
                                // A result other than "Success" or "Fail" shows no toast and keeps
                                // the parsed bean.
                                switch (m.scjgBean.getResult()){
                                    case "Success":
                                        toast("上传视频成功");
                                        break;
                                    case "Fail":
                                        toast("上传视频失败");
                                        m.scjgBean = null;
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                this.finish();
                break;
            case R.id.rl_toufang:
                // Empty ids fetch the provinces. The first province's id then fetches its cities,
                // and that id plus the first city's id fetches the areas. Each step needs the
                // previous reply, so the calls are nested, and the picker is built only after all
                // three lists are set.
                m.getAddress("", "", new MyOnNext() {
                    @Override
                    public void onNext(String response) {
                        DiquBean diquBean = fJson(response,DiquBean.class);
                        m.sheng = diquBean.getData().getProvince();
                        m.getAddress(m.sheng.get(0).getProvinceid(), "", new MyOnNext() {
                            @Override
                            public void onNext(String response) {
                                DiquBean diquBean = fJson(response,DiquBean.class);
                                m.shi = diquBean.getData().getCity();
                                String cityid = "";
                                // If the province has no cities, an empty city id is sent for the
                                // area lookup instead of failing on get(0).
                                if(m.shi.size()>0) {
                                    cityid = m.shi.get(0).getCityid();
                                }
                                m.getAddress(m.sheng.get(0).getProvinceid(),cityid, new MyOnNext() {
                                    @Override
                                    public void onNext(String response) {
                                        DiquBean diquBean = fJson(response,DiquBean.class);
                                        m.qu = diquBean.getData().getArea();
                                        m.initNoLinkOptionsPicker();
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.iv_guanbi:
                m.closeVideo();
                break;
            case R.id.iv_add:
                m.selectVideo();
                break;
            case R.id.iv_fengmian:
                m.selectCover();
                break;
            case R.id.tv_ok:
                // The commit runs only from inside the checkNull callback, using the address of
                // the uploaded video.
                m.checkNull(new MyOnNext() {
                    @Override
                    public void onNext(String response) {
                        // In this class, scjgBean is set only by a successful upload, so a submit
                        // needs one.
                        m.commitData(m.scjgBean.getAddress());
                    }
                });
                break;
        }
    }
}
