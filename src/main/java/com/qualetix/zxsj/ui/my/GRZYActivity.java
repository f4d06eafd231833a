/*
 * Shows a user's personal home page: after a short wait it fetches the profile and one chart
 * series from the server, then fills the header and draws a filled line chart. A viewer can like
 * the profile, and the page owner can change the background by picking an image, uploading it as a
 * hex string, and saving the returned URL. The fields userid (viewed profile) and mUserid (current
 * side's id) decide which controls are shown. grzyBean stays null until getData succeeds, and
 * selectList carries the picked image from onActivityResult through uploadPic to changePic.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.DianzanEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.MyWeakHashMap;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.GRZYBean;
import com.qualetix.zxsj.net.bean.UploadPicBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ImageToString;
import com.qualetix.zxsj.widget.MyFormatter;
import com.qualetix.zxsj.widget.MyMarkerView;
import com.qualetix.zxsj.widget.chart.LineChart;
import com.qualetix.zxsj.widget.dialog.ChooseBGDialog;
import com.qualetix.zxsj.zxsj.R;
import com.dd.ShadowLayout;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GRZYActivity extends ParentActivity implements View.OnClickListener {


    private LineChart chart;
    private TextView mDuanweiTv;
    private TextView mNameTv;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private ImageView mSetIv;
    private ImageView mBgIv;
    private TextView mTitleChartTv;
    /**
     * Id of the profile being viewed, read from the intent extra "data"; it is compared with
     * mUserid to tell whether the viewer owns the page.
     */
    String userid = "";
    private TextView mTitleTv;
    private ImageView mIvLeft;
    private RelativeLayout mToolbarRl;
    private ImageView mHeadIv;
    private ImageView mAgeIv;
    private TextView mAgeTv;
    private RelativeLayout mTopRl;
    private ImageView mButtonIv;
    /**
     * Null until the userHomePage request succeeds; initData and initChart are only called after
     * it is assigned.
     */
    GRZYBean grzyBean;
    private TextView mProgressTv;
    private TextView mProgress2Tv;
    private TextView mBgTv;
    private ShadowLayout mSl;
    private RecyclerView mRv;

    /**
     * Kept in a field so the dialog's own click listener can dismiss it after starting the picker.
     */
    ChooseBGDialog chooseBGDialog;

    /**
     * Opens the gallery for exactly one image (max and min both 1), with camera and compression
     * enabled. The result returns through onActivityResult with request code 188, which must match
     * the case there.
     */
    public void onAddPicClick() {

        PictureSelector.create(GRZYActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .previewEggs(true)
                .cropCompressQuality(50)
                .minimumCompressSize(1000)
                .synOrAsy(true)
                .forResult(188);
    }

    /**
     * Replaced by each picker result. uploadPic decodes entry 0, and changePic decodes that same
     * entry again after the save succeeds, so the list must not change between the two requests.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Id of the signed-in side: the user's own id when isYonghu() is true, otherwise the bound
     * user id. getData, dianzan and changePic repeat the same branch.
     */
    String mUserid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzy);
        initView();
        // Runs after initView because mToolbarRl must already be looked up.
        setChenjinTransparent(mToolbarRl);

        userid = getIntent().getStringExtra("data");

        if (isYonghu()) {
            mUserid = getUserInfo().getUserid();
        } else {
            mUserid = getUserInfo().getBindUserId();
        }

        // The settings icon is hidden unless the viewed id matches the signed-in id; a missing
        // extra leaves userid null, equals returns false, and the icon is hidden.
        if (!mUserid.equals(userid)) {
            mSetIv.setVisibility(View.GONE);
        }

        // Loading starts in the callback given to mWait with 200, not directly in onCreate.
        mWait(200, new MyOnNext() {
            @Override
            public void onNext(String result) {
                getData();
            }
        });
    }

    /**
     * Sends the viewer as giveUserid and the viewed profile as userid. On success it parses
     * grzyBean and runs initData before initChart. Failures are ignored, so the page simply stays
     * empty.
     */
    private void getData() {
        JSONObject obj = new JSONObject();
        try {
            if (isYonghu()) {
                obj.put("giveUserid", getUserInfo().getUserid());
            } else {
                obj.put("giveUserid", getUserInfo().getBindUserId());
            }
            obj.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(obj, ConstantUtil.userHomePage,
                new MyOnNext2() {
                    @Override
                    public void onSuccess(String result) {
                        grzyBean = new Gson().fromJson(result, GRZYBean.class);
                        initData();
                        initChart();
                    }

                    @Override
                    public void onFailure(String result) {
                    }
                });
    }

    private void initChart() {
        mTitleChartTv.setText(grzyBean.getData().getGraph().getName());
        // The number of comma-separated x labels sets how many points are plotted.
        String x[] = grzyBean.getData().getGraph().getXShaftPoint().split(",");
        // Pixel offsets for left, top, right and bottom, leaving room for the axis labels.
        chart.setViewPortOffsets(120, 50, 120, 120);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        // Dragging and scaling are off so the view stays fixed, while touch stays on so a tap can
        // highlight a point and show the marker.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
        chart.setMaxHighlightDistance(100f);

        final MyMarkerView mv = new MyMarkerView(getContext(), R.layout.tip_chart); // 自定义的显示View
        mv.setChartView(chart);
        // 设置自定义的MarkerView
        chart.setMarker(mv);

        XAxis x1 = chart.getXAxis();
        x1.setLabelCount(10);
        x1.setTextColor(Color.parseColor("#FF333333"));
        x1.setDrawGridLines(false);
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1.setGranularity(1f);
        x1.setValueFormatter(new MyFormatter(x));

        // Padding each end by half a unit keeps the first and last points off the edges; with 5
        // labels the axis spans -0.5 to 4.5 and points sit at 0 through 4.
        x1.setAxisMinimum(-0.5f);
        x1.setAxisMaximum((float) (x.length - 0.5));

        YAxis y1 = chart.getAxisLeft();
        y1.setTextColor(Color.BLACK);
        y1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        y1.setDrawGridLines(true);
        y1.setAxisLineColor(Color.BLACK);
        y1.enableGridDashedLine(10f, 10f, 0f);
        // A granularity of 1 keeps y labels on whole-number steps.
        y1.setGranularity(1f);
        y1.setLabelCount(6, false);

        YAxis y2 = chart.getAxisRight();
        y2.setEnabled(false);

        chart.animateXY(200, 200);


        // 设置数据
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        List<Entry> values;
        values = new ArrayList<>();

        // Must hold at least as many comma-separated values as x, each parseable as a float;
        // otherwise the loop below throws on index or parse.
        String y[] = grzyBean.getData().getGraph().getYDada().split(",");

        for (int i = 0; i < x.length; i++) {

            Entry e = new Entry(i, Float.parseFloat(y[i]));
            // Every entry carries the whole graph object serialized to JSON, not a per-point
            // value.
            e.setData(new Gson().toJson(grzyBean.getData().getGraph()));
            values.add(e);

        }

        LineDataSet d1 = new LineDataSet(values, grzyBean.getData().getGraph().getName());
        // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else.
        d1.setColor(Color.parseColor(grzyBean.getData().getGraph().getColor()));
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d1.setCubicIntensity(0.15f);
        d1.setDrawFilled(true);
        // Fill opacity is 70 out of 255, so the area under the curve stays translucent.
        d1.setFillAlpha(70);

        d1.setFillColor(Color.parseColor(grzyBean.getData().getGraph().getColor()));
        d1.setLineWidth(2f);
        // A light blue at alpha 25 combined with a highlight line width of 50 draws a wide, faint
        // vertical band at the touched point instead of a thin line.
        d1.setHighLightColor(Color.argb(25, 162, 197, 255));

        d1.setDrawHorizontalHighlightIndicator(false);
        d1.setHighlightLineWidth(50f);
        d1.setDrawCircles(false);
        dataSets.add(d1);

        LineData data = new LineData(dataSets);

        // Per-point value labels are hidden, so values appear only through the marker.
        data.setDrawValues(false);
        chart.setData(data);
        chart.invalidate();

    }

    private void initData() {

        GlideUtils.loadHead(GRZYActivity.this, grzyBean.getData().getUserHomePag().getFaceImg(), mHeadIv);

        mNameTv.setText(grzyBean.getData().getUserHomePag().getNickName());
        mAgeTv.setText(grzyBean.getData().getUserHomePag().getAge());
        // Only "1", "2" and "3" change the icon; any other value leaves the layout default.
        switch (grzyBean.getData().getUserHomePag().getSex()) {
            case "1":
                GlideUtils.load(getContext(), R.mipmap.nan_grzy, mAgeIv);
                break;
            case "2":
                GlideUtils.load(getContext(), R.mipmap.nv_grzy, mAgeIv);
                break;
            case "3":
                mAgeIv.setVisibility(View.GONE);
                break;
        }

        mTv1.setText(grzyBean.getData().getUserHomePag().getFocusStoreNumber());
        mTv2.setText(grzyBean.getData().getUserHomePag().getInviteCodeNumber());
        mTv3.setText(grzyBean.getData().getUserHomePag().getAdmireCount());
        mDuanweiTv.setText(grzyBean.getData().getUserHomePag().getDan());

        GlideUtils.load(GRZYActivity.this, grzyBean.getData().getUserHomePag().getBackgroundImg(), mBgIv);

        // Uses the width declared in the layout params, not the measured width, so this needs a
        // fixed size in the layout. MATCH_PARENT or WRAP_CONTENT would give a negative number
        // here.
        int length = mBgTv.getLayoutParams().width;
        // The multiply runs before the integer divide to keep precision. For example, location 3,
        // number 10 and width 300 give 3 * 300 / 10 = 90 pixels.
        int length2 = Integer.parseInt(grzyBean.getData().getUserHomePag().getDanLocation()) * length / Integer.parseInt(grzyBean.getData().getUserHomePag().getDanNumber());

        ViewGroup.LayoutParams params = mProgressTv.getLayoutParams();
        params.width = length2;
        ViewGroup.LayoutParams params2 = mProgress2Tv.getLayoutParams();
        params2.width = length2;

        Logger.i(length2 + "aaa" + length);

        // The params are set back so the views lay out again with the new width.
        mProgressTv.setLayoutParams(params);
        mProgress2Tv.setLayoutParams(params2);

        // "0" shows the same image that dianzan sets after a successful like.
        if (grzyBean.getData().getUserHomePag().getThumbCapture().equals("0")) {
            GlideUtils.load(GRZYActivity.this, R.mipmap.grzy_ydz, mButtonIv);
        }
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mTitleTv = findViewById(R.id.tv_title);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mNameTv = findViewById(R.id.tv_name);
        mAgeIv = findViewById(R.id.iv_xingbie);
        mAgeTv = findViewById(R.id.tv_age);
        mDuanweiTv = findViewById(R.id.tv_duanwei);
        mTopRl = findViewById(R.id.rl_top);
        mButtonIv = findViewById(R.id.iv_button);
        mTitleChartTv = findViewById(R.id.tv_title_chart);
        chart = findViewById(R.id.chart);
        mBgTv = findViewById(R.id.tv_bg);
        mProgressTv = findViewById(R.id.tv_progress);
        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
        mTv3 = findViewById(R.id.tv3);
        mHeadIv = findViewById(R.id.iv_head);
        mSetIv = findViewById(R.id.iv_set);
        mSetIv.setOnClickListener(this);
        mProgress2Tv = findViewById(R.id.tv_progress2);
        mIvLeft.setOnClickListener(this);
        mButtonIv.setOnClickListener(this);
        mBgIv = findViewById(R.id.iv_bg);
        mBgIv.setOnClickListener(this);
        mSl = findViewById(R.id.sl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_button:
                dianzan();
                break;
            case R.id.iv_set:
                startActivity(new Intent(GRZYActivity.this, PersonaldataActivity.class));
                break;

            case R.id.iv_bg:
                // Only the page owner gets the background dialog; taps from other viewers do
                // nothing.
                if (mUserid.equals(userid)) {
                    chooseBGDialog = new ChooseBGDialog(GRZYActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the row with id ll reacts. It opens the picker and then closes
                            // the dialog.
                            switch (v.getId()) {
                                case R.id.ll:
                                    onAddPicClick();
                                    chooseBGDialog.dismiss();
                                    break;
                            }
                        }
                    });
                    chooseBGDialog.show();
                }
                break;
        }
    }

    /**
     * Posts the same giver and viewed-user pair to admireCount. State 1 swaps the button image and
     * posts a DianzanEvent on the default EventBus so subscribers elsewhere can react. Any other
     * state shows the server's message.
     */
    private void dianzan() {
        JSONObject obj = new JSONObject();
        try {
            if (isYonghu()) {
                obj.put("giveUserid", getUserInfo().getUserid());
            } else {
                obj.put("giveUserid", getUserInfo().getBindUserId());
            }
            obj.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(obj, ConstantUtil.admireCount,
                new MyOnNext2() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                        if (bean.getState() == 1) {
                            GlideUtils.load(getContext(), R.mipmap.grzy_ydz, mButtonIv);
                            EventBus.getDefault().post(new DianzanEvent());
                        } else {
                            toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves selectList unchanged and uploads
        // nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        selectList = PictureSelector.obtainMultipleResult(data);
                        uploadPic();
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void uploadPic() {
        // Guards against an empty result before index 0 is read below.
        if (selectList.size() == 0) {
            toast("上传失败，未选择图片");
            return;
        }
        // The dialog shown here is dismissed on upload failure or once changePic finishes. On
        // upload success it stays up until the second request completes.
        showDialog();
        // Reads the compressed file path, which exists because the picker was opened with
        // compression enabled.
        Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());

        // The bitmap is sent as a hex string in the form field "file", not as a multipart file.
        String str = ImageToString.toHexString(bitmap);
        Logger.i("转为16进制后：" + str);

        String url = ConstantUtil.API_uploadpic;
        MyWeakHashMap mWeakHashMap = new MyWeakHashMap();
        mWeakHashMap.put("file", str);
        postNoLoadingNoJM(mWeakHashMap, url, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {

                // The returned data is the stored image URL, which changePic then saves as the
                // background.
                UploadPicBean crdBean = new Gson().fromJson(result, UploadPicBean.class);
                changePic(crdBean.getData());
            }

            @Override
            public void onFailure(String result) {
                toast("上传失败");
                dismissDialog();
            }
        });
    }

    /**
     * Saves the uploaded URL as backgroundImg for the signed-in side's id. On success it shows the
     * local compressed file again instead of downloading the URL.
     */
    private void changePic(String url) {
        JSONObject obj = new JSONObject();
        try {
            if (isYonghu()) {
                obj.put("userid", getUserInfo().getUserid());
            } else {
                obj.put("userid", getUserInfo().getBindUserId());
            }
            obj.put("backgroundImg", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(obj, ConstantUtil.backgroundImg,
                new MyOnNext2() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                        if (bean.getState() == 1) {
                            Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                            GlideUtils.load(getContext(), bitmap, mBgIv);
                        } else {
                            toast(bean.getMessage());
                        }
                        // Runs for both outcomes, closing the dialog that uploadPic opened.
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String result) {
                        dismissDialog();
                        toast("上传失败");
                    }
                });
    }
}
