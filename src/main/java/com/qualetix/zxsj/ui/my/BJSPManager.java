/*
 * Carries out the work of the video editing screen: it finds the views, loads the record passed in
 * the intent, picks and uploads files, chooses a region, and submits the changes. setData seeds
 * scjgBean, videoImg, the region fields and selectVideo from the record, so submitting without
 * changes resends the stored values. Region lists come from getAddress and are turned into
 * parallel name lists for a three-column picker; its change listener reloads the lower columns,
 * and confirming copies the positions into the last* fields. Files are uploaded with Qiniu through
 * getToken and then upToQiNiu, which returns a JSON form of SCJGBean to its caller. isCancelled is
 * shared by closeVideo and the cancellation signal of whichever upload is running.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.event.RefreshMyVideoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.DiquBean;
import com.qualetix.zxsj.net.bean.GetTokenBean;
import com.qualetix.zxsj.net.bean.MyVideoBean;
import com.qualetix.zxsj.utils.GlideUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑视频
 */
public class BJSPManager {

    /**
     * 已选择的视频
     */
    List<LocalMedia> selectVideo = new ArrayList<>();
    /**
     * 选项选择器
     */
    private MyOptionsPickerView pvNoLinkOptions;
    /**
     * All view fields are null until initView runs.
     */
    TextView mTitleTv;
    TextView mOkTv;
    ImageView mIvLeft;
    RelativeLayout mChenjin;
    EditText mBiaotiEt;
    TextView mTv1;
    ImageView mAddIv;
    StandardGSYVideoPlayer mPlayerDetail;
    ImageView mFengmianIv;
    TextView mTv2;
    EditText mLianjieEt;
    TextView mQuyuTv;
    RelativeLayout mToufangRl;
    private ImageView mGuanbiIv;

    /**
     * The picker positions as of the last completed reload. The change listener compares new
     * positions against these to decide which columns to fetch again, and setSHQINFO reads them.
     */
    int shengPos = 0;
    int shiPos = 0;
    int quPos = 0;
    /**
     * Raw lists from the region service. shengNames, shiNames and quNames hold their display names in the same
     * order and are rebuilt by diqubeanToName.
     */
    List<DiquBean.DataBean.ProvinceBean> sheng;
    List<String> shengNames = new ArrayList<>();
    List<DiquBean.DataBean.ProvinceBean> shi;
    List<String> shiNames = new ArrayList<>();
    List<DiquBean.DataBean.ProvinceBean> qu;
    List<String> quNames = new ArrayList<>();


    /**
     * The region that commitData sends. setData overwrites these defaults with the record's
     * values, and only a confirm in the picker changes them after that.
     */
    String lastShengName = "全国";
    String lastShiName = "";
    String lastQuName = "";

    String lastShengID = "";
    String lastShiID = "";
    String lastQuID = "";

    /**
     * Supplies the views, toasts, JSON parsing, user info and network posts.
     */
    BJSPActivity activity;

    public BJSPManager(BJSPActivity activity) {
        this.activity = activity;
    }

    /**
     * 约束视频标题长度
     */
    public void limitTitleLength() {
        mBiaotiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Warns on every change while the text is 20 or more characters long, for example
                // on typing the 20th character or deleting from 25 to 24. The text itself is left
                // unchanged.
                if (charSequence.length() >= 20) {
                    activity.toast("最多输入20个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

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
        // Every clickable view sends its clicks to the activity's onClick, which switches on the
        // view id.
        mIvLeft.setOnClickListener(activity);
        mAddIv.setOnClickListener(activity);
        mFengmianIv.setOnClickListener(activity);
        mToufangRl.setOnClickListener(activity);
        mOkTv.setOnClickListener(activity);
        mGuanbiIv = activity.findViewById(R.id.iv_guanbi);
        mGuanbiIv.setOnClickListener(activity);
    }

    MyVideoBean.DataBean dataBean;

    /**
     * 获取从上个页面传过来的数据
     */
    void getData() {
        // The "data" extra holds the JSON of a MyVideoBean.DataBean. Its id later selects which
        // record commitData updates.
        String data = activity.getIntent().getStringExtra("data");
        dataBean = activity.fJson(data, MyVideoBean.DataBean.class);
    }

    void setData() {
        mBiaotiEt.setText(dataBean.getVideoName());
        mLianjieEt.setText(dataBean.getVideoLink());
        mQuyuTv.setText(dataBean.getProvinceName() + " " + dataBean.getCityName() + " " + dataBean.getAreaName());

        // Seeding the ids and names means the record's region is resent when the picker is never
        // confirmed.
        lastShengID = dataBean.getProvinceId();
        lastShiID = dataBean.getCityId();
        lastQuID = dataBean.getAreaId();

        lastShengName = dataBean.getProvinceName();
        lastShiName = dataBean.getCityName();
        lastQuName = dataBean.getAreaName();

        // scjgBean carries the stored video URL, so checkNull passes and commitData resends that
        // URL without a new upload.
        scjgBean = new SCJGBean();
        scjgBean.setAddress(dataBean.getVideoUrl());
        videoImg = dataBean.getVideoImg();

        // An empty LocalMedia makes selectVideo non-empty, so checkNull accepts the stored video.
        selectVideo.add(new LocalMedia());

        setNetVideo();
    }

    boolean isCancelled = false;

    void closeVideo() {
        // After this, scjgBean is null and selectVideo is empty, so checkNull rejects submission
        // until a new video is picked and uploaded. A running upload is cancelled.
        isCancelled = true;
        scjgBean = null;
        selectVideo.clear();
        hideVideo();
        // Pauses playback in the shared player manager.
        GSYVideoManager.onPause();
        mPlayerDetail.clearThumbImageView();
    }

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

    void diqubeanToName() {
        // Clearing first keeps repeated calls from adding duplicate names.
        shengNames.clear();
        shiNames.clear();
        quNames.clear();
        for (DiquBean.DataBean.ProvinceBean sf : sheng) {
            shengNames.add(sf.getProvinceName());
        }
        for (DiquBean.DataBean.ProvinceBean dq : shi) {
            shiNames.add(dq.getCityname());
        }
        // A null area list becomes an empty one, so this loop and later qu.size() calls still
        // work. sheng and shi must already be non-null.
        if (qu == null) {
            qu = new ArrayList<>();
        }
        for (DiquBean.DataBean.ProvinceBean q : qu) {
            quNames.add(q.getAreaName());
        }
    }

    /**
     * The widget does not link the columns itself. The change listener does the linking by
     * fetching new lists and resetting the lower columns.
     */
    void initNoLinkOptionsPicker() {// 不联动的多级选项
        pvNoLinkOptions = new MyOptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Confirming takes the chosen area, then copies the positions into the last* fields
                // and the region text.
                quPos = options3;
                // options1 and options2 are not read here. shengPos and shiPos are the values set
                // when the change listener's last reload finished.
                setSHQINFO();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // For example, moving column 1 from 0 to 3 while column 2 sits at 2 fetches
                // province 3's cities and then the areas of its first city, and leaves the
                // selection at 3, 0, 0. shengPos changes only when the second reply arrives.
                if (options1 != shengPos) {
                    getAddress(sheng.get(options1).getProvinceid(), "", new MyOnNext() {
                        @Override
                        public void onNext(@NonNull String s) {
                            DiquBean bean = activity.fJson(s, DiquBean.class);
                            shi = bean.getData().getCity();
                            String shiid = "";
                            if (shi.size() > 0) {
                                shiid = shi.get(0).getCityid();
                            }
                            getAddress(sheng.get(options1).getProvinceid(), shiid, new MyOnNext() {
                                @Override
                                public void onNext(@NonNull String s) {
                                    DiquBean quB = activity.fJson(s, DiquBean.class);
                                    qu = quB.getData().getArea();
                                    diqubeanToName();
                                    pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
                                    pvNoLinkOptions.setSelectOptions(options1, 0, 0);
                                    shengPos = options1;
                                    shiPos = 0;
                                    quPos = 0;
                                }
                            });
                        }
                    });
                } else if (options2 != shiPos) {
                    getAddress(sheng.get(options1).getProvinceid(), shi.get(options2).getCityid(), new MyOnNext() {
                        @Override
                        public void onNext(@NonNull String s) {
                            DiquBean bean = activity.fJson(s, DiquBean.class);
                            qu = bean.getData().getArea();
                            diqubeanToName();
                            pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
                            pvNoLinkOptions.setSelectOptions(options1, options2, 0);
                            shengPos = options1;
                            shiPos = options2;
                            quPos = 0;
                        }
                    });
                }
            }
        }).setItemVisibleCount(5).build();

        // Uses the lists the caller has already loaded, and always starts at 0, 0, 0 rather than
        // at the record's region.
        diqubeanToName();
        pvNoLinkOptions.setNPicker(shengNames, shiNames, quNames);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * 弹出选中的省市区名称
     */
    void toastSHQ() {
        String tx = "options1: " + shengNames.get(shengPos);
        StringBuilder shiName = new StringBuilder();
        // An empty city or area list gives an empty name instead of an index error.
        if (shi.size() > 0) {
            shiName.append(shi.get(shiPos).getCityname());
        }
        tx += "\noptions2: " + shiName;
        StringBuilder quName = new StringBuilder();
        if (qu.size() > 0) {
            quName.append(qu.get(quPos).getAreaName());
        }
        tx += "\noptions3: " + quName;
        Toast.makeText(activity, tx, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取七牛云的token
     *
     * @param onNext 成功的回调
     */
    void getToken(MyOnNext onNext) {
        JSONObject object = new JSONObject();
        // Posts an empty JSON body and passes the token string from the reply's data to onNext.
        // Failures are ignored, so onNext never runs on failure.
        activity.postNoLoading(object, ConstantUtil.getToken, new MyOnNext2() {
            @Override
            public void onSuccess(@NonNull String result) {
                GetTokenBean tokenBean = activity.fJson(result, GetTokenBean.class);
                onNext.onNext(tokenBean.getData());
            }

            @Override
            public void onFailure(@NonNull String result) {
            }
        });
    }

    /**
     * 选择视频
     */
    void selectVideo() {
        // Allows exactly one video, returned with request code 5000.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoMaxSecond(Integer.parseInt(activity.getUserInfo().getVideoTime()))
                .recordVideoSecond(Integer.parseInt(activity.getUserInfo().getRecordingTime()))
                .forResult(5000);
    }

    /**
     * 选择封面
     */
    void selectCover() {
        // The cover comes back with request code 188.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(188);
    }

    /**
     * 视频播放器 - 初始数据
     */
    void setNetVideo() {
        // Plays the stored video URL, with the stored cover as its thumbnail.
        String url = dataBean.getVideoUrl();
        // 视频缩略图
        ImageView imageView = new ImageView(activity.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(activity.getContext(), dataBean.getVideoImg(), imageView);

        mPlayerDetail.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        mPlayerDetail.setThumbImageView(imageView);
        mPlayerDetail.setUpLazy(url, true, null, null, "");
        //隐藏返回键
        mPlayerDetail.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        mPlayerDetail.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerDetail.startWindowFullscreen(activity.getContext(), false, true);
            }
        });
        //根据视频尺寸自动选择全屏方向
        mPlayerDetail.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        mPlayerDetail.setReleaseWhenLossAudio(false);
        //全屏动画
        mPlayerDetail.setShowFullAnimation(true);
        //小屏时不触摸滑动
        mPlayerDetail.setIsTouchWiget(false);
        //不显示wifi提示
        mPlayerDetail.setNeedShowWifiTip(false);
        mPlayerDetail.startPlayLogic();
    }

    private void setVideo(String path) {
        mPlayerDetail.setUp("file:///" + path, false, null, null, "");

        //隐藏返回键
        mPlayerDetail.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        mPlayerDetail.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerDetail.startWindowFullscreen(activity, false, true);
            }
        });
        //根据视频尺寸自动选择全屏方向
        mPlayerDetail.setAutoFullWithSize(true);

        //音频焦点冲突时是否释放
        mPlayerDetail.setReleaseWhenLossAudio(false);

        //全屏动画
        mPlayerDetail.setShowFullAnimation(true);

        //小屏时不触摸滑动
        mPlayerDetail.setIsTouchWiget(false);

        mPlayerDetail.startPlayLogic();
    }

    /**
     * 选择好视频回调的处理
     */
    public void getVideo(Intent data) {
        // Replaces the whole list, including the empty entry added by setData.
        selectVideo = PictureSelector.obtainMultipleResult(data);
        if (selectVideo.size() > 0) {
            LocalMedia media = selectVideo.get(0);
            setVideo(media.getPath());
        }
        // The end state is the same as after showVideo: the player and close button are visible
        // and the add button is hidden.
        mAddIv.setVisibility(View.GONE);
        mPlayerDetail.setVisibility(View.GONE);
        showVideo();
    }

    /**
     * 设置省市区信息
     */
    void setSHQINFO() {
        // shengPos must point into sheng. When the city or area list is empty, the previous name
        // and id for that level are kept.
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
     * Null means there is no usable video. Otherwise getAddress is the URL or key that commitData
     * sends.
     */
    SCJGBean scjgBean;
    /**
     * Holds the record's stored cover, or the key of a newly uploaded one.
     */
    String videoImg = "";

    /**
     * The getters and setters turn null into "", so getAddress and getResult never return null.
     */
    class SCJGBean {
        String address;
        String result;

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

    void upToQiNiu(String localPath, String token, MyOnNext onnext) {
        // Reset so that an earlier closeVideo does not cancel this new upload.
        isCancelled = false;
        // Files above 1 MB (1024 * 1024 bytes) are sent in 512 KB pieces; a 3 MB file goes as 6
        // pieces.
        Configuration config = new Configuration
                .Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .zone(FixedZone.zone2)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        UploadManager uploadManager = new UploadManager(config, 3);

        // A new bean for each upload, separate from the field of the same name; the caller decides
        // what to store.
        SCJGBean scjgBean = new SCJGBean();
        // No key is passed here, so the stored key is read back from the response.
        uploadManager.put(localPath, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    scjgBean.setResult("Success");
                } else {
                    scjgBean.setResult("Fail");
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                String path = "";
                try {
                    path = response == null ? "" : response.getString("key");
                    scjgBean.setAddress(path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback runs on success and on failure alike. The address stays empty when
                // there is no response or it has no "key".
                onnext.onNext(new Gson().toJson(scjgBean));
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            // The upload polls this flag, and closeVideo sets it to true.
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }

    /**
     * 检查各輸入项是否为空，为空弹出提示
     *
     * @param onnext 不为空的回调
     */
    public void checkNull(MyOnNext onnext) {
        // The checks run in order, and only the first failing one shows its toast. Text made only
        // of spaces counts as empty because of trim.
        if (StringUtils.isNullEmpty(mBiaotiEt.getText().toString().trim())) {
            activity.toast("请填写视频标题");
        } else if (StringUtils.isNullEmpty(mLianjieEt.getText().toString().trim())) {
            activity.toast("请填写视频跳转链接");
        } else if (selectVideo.size() == 0) {
            activity.toast("请添加视频");
        } else if (scjgBean == null) {
            activity.toast("请添加视频");
        } else {
            onnext.onNext("");
        }
    }

    /**
     * 提交修改信息
     */
    public void commitData(String videoUrl) {
        JSONObject object = new JSONObject();
        try {
            // The record id selects which video is updated. The region fields are the last
            // confirmed ones, and videoImg is the stored cover or the key of a new one.
            object.put("id", dataBean.getId());
            object.put("accountId", activity.getUserInfo().getAccountId());
            object.put("videoUrl", videoUrl);
            object.put("videoName", mBiaotiEt.getText().toString().trim());
            object.put("videoLink", mLianjieEt.getText().toString().trim());
            object.put("provinceName", lastShengName);
            object.put("provinceCode", lastShengID);
            object.put("cityName", lastShiName);
            object.put("cityCode", lastShiID);
            object.put("areaName", lastQuName);
            object.put("areaCode", lastQuID);
            object.put("videoImg", videoImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On state 1 the screen posts a refresh event and closes. Any other state, or a failed
        // request, leaves the screen open with no message.
        activity.postLight(object, ConstantUtil.updateVideoVideo, new MyOnNext2() {
            @Override
            public void onSuccess(@NonNull String result) {
                BaseBean baseBean = activity.fJson(result, BaseBean.class);
                if (baseBean.getState() == 1) {
                    activity.toast("修改成功");
                    // 通知个人中心"我的视频"更新
                    EventBus.getDefault().post(new RefreshMyVideoEvent());
                    activity.finish();
                }
            }

            @Override
            public void onFailure(@NonNull String result) {

            }
        });
    }

    /**
     * 获取省市区的地址
     *
     * @param provinceCode 省编号
     * @param cityCode     市编号
     * @param onNext       成功的回调
     */
    public void getAddress(String provinceCode, String cityCode, MyOnNext onNext) {
        // As used here, empty codes return provinces, a province code alone returns its cities,
        // and both codes return areas.
        JSONObject object = new JSONObject();
        try {
            object.put("provinceCode", provinceCode);
            object.put("cityCode", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failures are dropped, so onNext is not called and any chained region requests stop.
        activity.postLight(object, ConstantUtil.chinaRegion, new MyOnNext2() {
            @Override
            public void onSuccess(@NonNull String result) {
                onNext.onNext(result);
            }

            @Override
            public void onFailure(@NonNull String result) {

            }
        });
    }
}
