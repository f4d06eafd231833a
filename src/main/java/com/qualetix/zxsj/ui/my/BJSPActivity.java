/*
 * Runs the screen for editing a video that was already published, and hands almost all of the work
 * to a BJSPManager, which holds the views and the edit state. onCreate must call initView before
 * any other manager method, because those methods read the view fields it fills. Picking a video
 * or a cover comes back through onActivityResult with request codes 5000 and 188, the codes that
 * selectVideo and selectCover pass to the picker. Each of those results then fetches an upload
 * token and uploads the file. The region row loads three levels of region lists in sequence before
 * the picker opens, and submitting runs the manager's input check first.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.bean.DiquBean;
import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.luck.picture.lib.PictureSelector;

public class BJSPActivity extends BaseVideoActivity implements View.OnClickListener {

    /**
     * Holds every view and all edit state for this screen. It is created in onCreate, so it is
     * null before then.
     */
    BJSPManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bjsp);

        manager = new BJSPManager(this);

        manager.initView();
        // mChenjin is set only by initView, so this call must come after it.
        setChenjinTransparent(manager.mChenjin);
        // getData fills dataBean, and setData reads it, so this order is required.
        manager.getData();
        manager.setData();
        // The stored video is shown at once, so the player and close button are visible and the
        // add button is hidden.
        manager.showVideo();
        manager.limitTitleLength();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_add://添加视频
                manager.selectVideo();
                break;
            case R.id.iv_fengmian://选择封面
                manager.selectCover();
                break;
            case R.id.rl_toufang://区域选择
                // The first request, with both codes empty, supplies the province list. The first
                // province's id then fetches its cities, and the first city's id (or "" when there
                // are none) fetches the areas. Only after the third reply is the picker built, so
                // it opens at positions 0, 0, 0. sheng.get(0) requires at least one province in
                // the reply.
                manager.getAddress("", "", new MyOnNext() {
                    @Override
                    public void onNext(@NonNull String s) {
                        DiquBean sheng = fJson(s, DiquBean.class);
                        manager.sheng = sheng.getData().getProvince();
                        manager.getAddress(manager.sheng.get(0).getProvinceid(), "", new MyOnNext() {
                            @Override
                            public void onNext(@NonNull String s) {
                                DiquBean shi = fJson(s, DiquBean.class);
                                manager.shi = shi.getData().getCity();
                                String shiid = "";
                                // With no cities, shiid stays "" and the area request is made with
                                // the province code alone.
                                if (manager.shi.size() > 0) {
                                    shiid = manager.shi.get(0).getCityid();
                                }
                                manager.getAddress(manager.sheng.get(0).getProvinceid(), shiid, new MyOnNext() {
                                    @Override
                                    public void onNext(@NonNull String s) {
                                        DiquBean quBean = fJson(s, DiquBean.class);
                                        manager.qu = quBean.getData().getArea();
                                        manager.initNoLinkOptionsPicker();
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.tv_ok://提交修改
                // The callback runs only when every check passes. The address sent is the key from
                // the latest upload, or the stored video URL that setData placed in scjgBean.
                manager.checkNull(new MyOnNext() {
                    @Override
                    public void onNext(@NonNull String s) {
                        manager.commitData(manager.scjgBean.getAddress());
                    }
                });
                break;
            case R.id.iv_guanbi://关闭视频
                manager.closeVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the current video and cover stay as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188:
                // The picked cover is shown and uploaded; its key is sent as videoImg.
                String cover = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                GlideUtils.load(getContext(), cover, manager.mFengmianIv);
                manager.getToken(token -> manager.upToQiNiu(cover, token,
                        json -> manager.videoImg = fJson(json, BJSPManager.SCJGBean.class).getAddress()));
                break;
            case 5000://选择视频回调
                // getVideo replaces selectVideo with the picked list and starts local playback
                // before the upload begins.
                manager.getVideo(data);
                // getToken calls back only on success, so a failed token request shows no dialog
                // and starts no upload.
                manager.getToken(new MyOnNext() {
                    @Override
                    public void onNext(@NonNull String s) {
                        toast("开始上传");
                        showDialog();
                        // Uploads the first picked file with the token s. The dialog opened above
                        // is dismissed in the reply, whether the upload succeeded or failed.
                        manager.upToQiNiu(manager.selectVideo.get(0).getPath(), s, new MyOnNext() {
                            @Override
                            public void onNext(@NonNull String s) {
                                dismissDialog();
                                // A successful upload makes the submitted address the key from its
                                // reply; a failed one clears scjgBean, so a video must be added again.
                                manager.scjgBean = fJson(s, BJSPManager.SCJGBean.class);
                                switch (manager.scjgBean.getResult()) {
                                    case "Success":
                                        toast("上传视频成功");
                                        break;
                                    case "Fail":
                                        toast("上传视频失败");
                                        manager.scjgBean = null;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
