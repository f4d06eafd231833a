/*
 * Runs the video-publishing screen for FBSPActivity. It binds the screen's views, sends their
 * clicks back to the activity, and holds the form state from picking a video to the final post. A
 * video picked in the gallery is previewed in the player and uploaded by upToQiNiu with a token
 * from getToken. After checkNull passes, commitData posts the upload result JSON with the title,
 * link, region and cover key. The region picker keeps three levels (province, city, district),
 * each with a bean list, a name list and a selected position. Chained getAddress replies refill
 * the lower levels, and setSHQINFO copies the chosen region into the last* fields that commitData
 * posts. initView must run before any method that touches a view.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.DiquBean;
import com.qualetix.zxsj.net.bean.GetTokenBean;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.MyOptionsPickerBuilder;
import com.qualetix.zxsj.widget.MyOptionsPickerView;
import com.qualetix.zxsj.zxsj.R;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FBSPManager {
    FBSPActivity activity;
    ImageView mIvLeft;
    TextView mTitleTv;
    RelativeLayout mChenjin;
    EditText mBiaotiEt;
    TextView mTv1;
    ImageView mAddIv;
    StandardGSYVideoPlayer mPlayerDetail;
    TextView mTv2;
    ImageView mFengmianIv;
    EditText mLianjieEt;
    TextView mQuyuTv;
    RelativeLayout mToufangRl;
    TextView mOkTv;
    private ImageView mGuanbiIv;


    public FBSPManager(FBSPActivity activity) {
        this.activity = activity;
    }

    /**
     * Every clickable view, including the close icon bound at the end, uses the activity as its
     * listener, so the click handling itself lives in FBSPActivity.onClick.
     */
    void initView() {
        mIvLeft = activity.findViewById(R.id.left_iv);
        mTitleTv = activity.findViewById(R.id.tv_title);
        mChenjin = activity.findViewById(R.id.chenjin);
        mBiaotiEt = activity.findViewById(R.id.et_biaoti);
        mTv1 = activity.findViewById(R.id.tv1);
        mAddIv = activity.findViewById(R.id.iv_add);
        mPlayerDetail = activity.findViewById(R.id.detail_player);
        mTv2 = activity.findViewById(R.id.tv2);
        mFengmianIv = activity.findViewById(R.id.iv_fengmian);
        mLianjieEt = activity.findViewById(R.id.et_lianjie);
        mQuyuTv = activity.findViewById(R.id.tv_quyu);
        mToufangRl = activity.findViewById(R.id.rl_toufang);
        mOkTv = activity.findViewById(R.id.tv_ok);

        mIvLeft.setOnClickListener(activity);
        mAddIv.setOnClickListener(activity);
        mFengmianIv.setOnClickListener(activity);
        mToufangRl.setOnClickListener(activity);
        mOkTv.setOnClickListener(activity);

        mGuanbiIv = activity.findViewById(R.id.iv_guanbi);
        mGuanbiIv.setOnClickListener(activity);
    }

    /***
     * 所有选中的视频。
     * 当然在单选模式下，只有第0个值
     */
    List<LocalMedia> selectVideo = new ArrayList<>();

    /**
     * checkNull stops with the add-video toast while this is null, and closeVideo resets it to
     * null.
     */
    SCJGBean scjgBean;
    String videoImg = "";

    /**
     * Setting isCancelled makes the cancellation signal of a running upload report true. Dropping
     * the selection and the result makes checkNull ask for a video again, and the player is
     * paused, cleared and swapped back for the add button.
     */
    void closeVideo() {
        isCancelled = true;
        scjgBean = null;
        selectVideo.clear();
        hideVideo();
        GSYVideoManager.onPause();
        mPlayerDetail.clearThumbImageView();
    }


    /**
     * hideVideo and showVideo are mirror images: one shows the player with its close icon, the
     * other shows only the add button.
     */
    void hideVideo() {
        mPlayerDetail.setVisibility(View.GONE);
        mGuanbiIv.setVisibility(View.GONE);
        mAddIv.setVisibility(View.VISIBLE);
    }

    void showVideo() {
        mPlayerDetail.setVisibility(View.VISIBLE);
        mGuanbiIv.setVisibility(View.VISIBLE);
        mAddIv.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the three picker name lists from sheng, shi and qu. sheng and shi must already be
     * non-null. A null qu becomes an empty list, so quNames ends up empty and later qu.size() checks
     * still work.
     */
    void diqubeanToName() {
        shengNames.clear();
        shiNames.clear();
        quNames.clear();
        for (DiquBean.DataBean.ProvinceBean provinceBean : sheng) {
            shengNames.add(provinceBean.getProvinceName());
        }
        for (DiquBean.DataBean.ProvinceBean provinceBean : shi) {
            shiNames.add(provinceBean.getCityname());
        }
        if (qu == null) {
            qu = new ArrayList<>();
        }
        for (DiquBean.DataBean.ProvinceBean provinceBean : qu) {
            quNames.add(provinceBean.getAreaName());
        }
    }

    //无联动情况
    private MyOptionsPickerView pvNoLinkOptions;

    /**
     * Needs sheng and shi already loaded. It opens at 0,0,0 with the current lists. Scrolling a
     * higher wheel refetches the levels below it, and lists, names, wheels and positions change
     * together only once the reply has arrived.
     */
    void initNoLinkOptionsPicker() {//条件选择器初始化，无联动

        pvNoLinkOptions = new MyOptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                quPos = options3;
                setSHQINFO();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        // The wheel is compared with the stored shengPos, which changes only after
                        // both replies. Example: the stored position is 0 and the user scrolls to
                        // 3; 3 != 0, so cities are requested with an empty city code, then
                        // districts with the first city's id, and afterwards shengPos = 3.
                        if (options1 != shengPos) {
                            //重新请求网络
                            getAddress(sheng.get(options1).getProvinceid(), "", new MyOnNext() {
                                @Override
                                public void onNext(String dataJson) {
                                    DiquBean diquBean = activity.fJson(dataJson, DiquBean.class);
                                    shi = diquBean.getData().getCity();
                                    // A province with no cities gives an empty city id instead of
                                    // calling get(0) on an empty list.
                                    String shiID = shi.size() > 0 ? shi.get(0).getCityid() : "";
                                    getAddress(sheng.get(options1).getProvinceid(), shiID, new MyOnNext() {
                                        @Override
                                        public void onNext(String dataJson) {
                                            DiquBean diquBean1 = activity.fJson(dataJson, DiquBean.class);
                                            qu = diquBean1.getData().getArea();

                                            //无论是否有数据，都要set一下
                                            diqubeanToName();
                                            pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
                                            // The lower wheels go back to their first item because
                                            // their lists were just replaced, and the stored
                                            // positions are set to match.
                                            pvNoLinkOptions.setSelectOptions(options1, 0, 0);
                                            shengPos = options1;
                                            shiPos = 0;
                                            quPos = 0;

                                        }
                                    });
                                }
                            });

                        } else {
                            // Only reached when the province is unchanged: a new city needs one
                            // request, for that city's districts.
                            if (option2 != shiPos) {
                                getAddress(sheng.get(options1).getProvinceid(), shi.get(option2).getCityid(), new MyOnNext() {
                                    @Override
                                    public void onNext(String dataJson) {
                                        DiquBean diquBean = activity.fJson(dataJson, DiquBean.class);
                                        qu = diquBean.getData().getArea();
                                        diqubeanToName();
                                        pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
                                        pvNoLinkOptions.setSelectOptions(options1, option2, 0);
                                        shengPos = options1;
                                        shiPos = option2;
                                        quPos = 0;
                                    }
                                });
                            }
                        }
                    }
                })
                .setItemVisibleCount(5)
                .build();


        diqubeanToName();
        pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * The city and district fall back to an empty string when their list is empty, but the
     * province name is read directly, so shengNames must hold shengPos.
     */
    void toastSHQ() {
        String shengStr = "options1: " + shengNames.get(shengPos);
        String shiStr = "\noptions2: " + (shi.size() > 0 ? shi.get(shiPos).getCityname() : "");
        String quStr = "\noptions3: " + (qu.size() > 0 ? qu.get(quPos).getAreaName() : "");
        String tx = shengStr + shiStr + quStr;
        Toast.makeText(activity, tx, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取七牛token
     *
     * @param myOnNext
     */
    void getToken(MyOnNext myOnNext) {
        JSONObject jsonObject = new JSONObject();
        activity.postNoLoading(jsonObject, ConstantUtil.getToken, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                GetTokenBean getTokenBean = activity.fJson(json, GetTokenBean.class);
                myOnNext.onNext(getTokenBean.getData());
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }


    /***
     * 选择视频
     */

    void selectVideo() {
        // The pick returns to the activity's onActivityResult under request code 5000 and is read
        // by getVideo. Both time limits are parsed from user info strings, and Integer.parseInt
        // throws NumberFormatException if either is null or not a decimal integer.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .videoMaxSecond(Integer.parseInt(activity.getUserInfo().getVideoTime()))// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(Integer.parseInt(activity.getUserInfo().getRecordingTime()))//视频秒数录制 int
                .forResult(5000);//结果回调onActivityResult code
    }

    /***
     * 选择封面
     */
    void selectCover() {
        // Request code 188 tells the cover result apart from the video result (5000).
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(188);
    }

    private void setVideo(String localurl) {
        mPlayerDetail.setUp("file:///" + localurl, false, null, null, "");
        mPlayerDetail.getBackButton().setVisibility(View.GONE);
        // Replaces the default fullscreen handling so a tap goes straight into window fullscreen.
        mPlayerDetail.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                mPlayerDetail.startWindowFullscreen(activity, false, true);
            }
        });
        mPlayerDetail.setAutoFullWithSize(true);
        mPlayerDetail.setReleaseWhenLossAudio(false);
        mPlayerDetail.setShowFullAnimation(true);
        mPlayerDetail.setIsTouchWiget(false);//小屏模式不允许滑动修改进度
        // Playback starts only after every flag and listener above is in place.
        mPlayerDetail.startPlayLogic();

    }

    /**
     * The result list replaces selectVideo outright. Only item 0 is played, matching the picker's
     * limit of one.
     */
    public void getVideo(Intent data) {
        selectVideo = PictureSelector.obtainMultipleResult(data);
        if (selectVideo.size() > 0) {
            setVideo(selectVideo.get(0).getPath());
        }
        mAddIv.setVisibility(View.GONE);
        mPlayerDetail.setVisibility(View.GONE);
        showVideo();
    }

    /**
     * Region posted by commitData. Until setSHQINFO runs it is the nationwide name "全国" with an
     * empty city, district and codes.
     */
    String lastShengName = "全国";
    String lastShiName = "";
    String lastQuName = "";
    String lastShengID = "";
    String lastShiID = "";
    String lastQuID = "";

    /**
     * Reads the lists at the stored positions, so each position must index its list and qu must be
     * non-null. When shi or qu is empty, that level's last* name and id are left unchanged. The
     * label joins the three names with single spaces.
     */
    void setSHQINFO() {
        lastShengName = sheng.get(shengPos).getProvinceName();
        lastShengID = sheng.get(shengPos).getProvinceid();
        if (shi.size() > 0) {
            lastShiName = shi.get(shiPos).getCityname();
            lastShiID = shi.get(shiPos).getCityid();
        }
        if (qu.size() > 0) {
            lastQuName = qu.get(quPos).getAreaName();
            lastQuID = qu.get(quPos).getAreaid();
        }

        mQuyuTv.setText(lastShengName + " " + lastShiName + " " + lastQuName);
    }

    /**
     * Shared between closeVideo, which raises it, and the upload's cancellation signal, which
     * reads it; each new upload lowers it first.
     */
    boolean isCancelled = false;

    /**
     * Files larger than the 1 MB threshold are sent in 512 KB chunks, so a 3 MB video goes up as 6
     * chunks and a 500 KB one in a single request.
     */
    void upToQiNiu(String path, String token, MyOnNext myOnNext) {
        isCancelled = false;
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone2)
                .build();
        UploadManager uploadManager = new UploadManager(config, 3);

        // Serialized and passed to myOnNext after success and failure alike, so the caller has to
        // check its result field.
        SCJGBean scjgBean = new SCJGBean();
        // The key is passed as null, so the stored key is chosen on the service side and read back
        // from the response's "key" field.
        uploadManager.put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        //response包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            scjgBean.setResult("Success");
                        } else {
                            scjgBean.setResult("Fail");
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        // With no response body the address is never set and stays null, and Gson
                        // leaves null fields out of the JSON.
                        if (response != null) {
                            try {
                                String address = response.getString("key");
                                scjgBean.setAddress(address);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        myOnNext.onNext(new Gson().toJson(scjgBean));
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }
                )
        );
    }

    /***
     * 验证输入信息
     *
     * @param next
     */
    public void checkNull(final MyOnNext next) {
        if (StringUtils.isNullEmpty(mBiaotiEt.getText().toString().trim())) {
            activity.toast("请填写视频标题");
            return;
        }
        if (StringUtils.isNullEmpty(mLianjieEt.getText().toString().trim()) || mLianjieEt.getText().toString().equals("https://")) {
            activity.toast("请填写视频跳转链接");
            return;
        }
        if (selectVideo.size() == 0) {
            activity.toast("请添加视频");
            return;
        }
        if (scjgBean == null) {
            activity.toast("请添加视频");
            return;
        }

        next.onNext("");
    }

    /**
     * dataJson is sent as videoUrl, and videoImg is the uploaded cover's key or empty. Only state 1
     * opens MyVideoActivity and closes this screen. Any other state gives no feedback here.
     */
    public void commitData(String dataJson) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException only prints its trace; the request is still posted with whatever fields
        // were put before it.
        try {
            jsonObject.put("accountId", activity.getUserInfo().getAccountId());
            jsonObject.put("videoUrl", dataJson);
            jsonObject.put("videoName", mBiaotiEt.getText().toString().trim());
            jsonObject.put("videoLink", mLianjieEt.getText().toString().trim());
            // These come from setSHQINFO, or are the nationwide default with empty codes if no
            // region was ever confirmed.
            jsonObject.put("provinceName", lastShengName);
            jsonObject.put("provinceCode", lastShengID);
            jsonObject.put("cityName", lastShiName);
            jsonObject.put("cityCode", lastShiID);
            jsonObject.put("areaName", lastQuName);
            jsonObject.put("areaCode", lastQuID);
            jsonObject.put("videoImg", videoImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.postLight(jsonObject, ConstantUtil.InsertVideo, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = activity.fJson(json, BaseBean.class);
                if (baseBean.getState() == 1) {
                    activity.toast("上传成功");
                    activity.startActivity(new Intent(activity.getContext(), MyVideoActivity.class));
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }


    /**
     * Filled from DiquBean replies: qu from getArea, shi from getCity. qu may be null until
     * diqubeanToName replaces it with an empty list.
     */
    List<DiquBean.DataBean.ProvinceBean> qu;//区域
    List<DiquBean.DataBean.ProvinceBean> shi;//市级
    List<DiquBean.DataBean.ProvinceBean> sheng;//省级

    //当前选中的省、市、区位置
    int shengPos = 0;
    int shiPos = 0;
    int quPos = 0;

    List<String> shengNames = new ArrayList<>();
    List<String> shiNames = new ArrayList<>();
    List<String> quNames = new ArrayList<>();

    /***
     * 获取区域
     *
     * @param provinceCode
     * @param cityCode
     * @param myOnNext
     */
    public void getAddress(String provinceCode, String cityCode, final MyOnNext myOnNext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provinceCode", provinceCode);
            jsonObject.put("cityCode", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.postLight(jsonObject, ConstantUtil.chinaRegion, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {
                myOnNext.onNext(json);
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    /**
     * Upload outcome that Gson turns into the JSON handed to upToQiNiu's callback. Its getters and
     * setters turn null into an empty string.
     */
    class SCJGBean {
        String result;//Success Or Fail
        String address;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address == null ? "" : address;
        }

        public String getResult() {
            return result == null ? "" : result;
        }

        public void setResult(String result) {
            this.result = result == null ? "" : result;
        }
    }

    /***
     * 标题限制20个字
     */
    public void limitTitleLength() {
        mBiaotiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 20) {
                    activity.toast("最多输入20个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
