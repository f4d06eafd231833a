/*
 * Lets the user review a shop with a star rating, text and up to three pictures, then publishes
 * the review. Pictures chosen in PictureSelector land in selectList, which the grid adapter shows
 * and previews. Publishing first uploads each chosen picture and joins the returned addresses into
 * picUrl. When the last upload callback returns, fabu posts the review; with no pictures, fabu
 * runs at once with an empty picUrl. A response state of 1 posts SXPLEvent and closes the screen.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXPLEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.UploadPicBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.ImageToString;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.FullyGridLayoutManager;
import com.qualetix.zxsj.widget.GridImageAdapter;
import com.qualetix.zxsj.widget.MyRatingBar;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PingLunActivity extends ParentActivity implements View.OnClickListener {
    private ImageView mIvLeft;
    private TextView mTitleTv;
    private MyRatingBar mRb;
    private RecyclerView mRv;
    private TextView mFabuTv;
    private EditText mContentEt;
    private RelativeLayout mChenjin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pinglun);
        initView();
        setChenjinTransparent(mChenjin);

        mRb.setType(1);

        // Runs after initView because it configures mRv.
        setPicRV();

    }

    /**
     * Created in setPicRV; onActivityResult calls setList on it, so it must exist before any
     * picker result arrives.
     */
    private GridImageAdapter adapter;

    /**
     * Opens the image picker for 1 to 3 pictures and passes the current selectList so earlier
     * picks stay checked. Compression is on, and sendPic later reads the compressed path. Request
     * code 188 is matched in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            PictureSelector.create(PingLunActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")
                    .compress(true)
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .cropCompressQuality(50)
                    .minimumCompressSize(1000)
                    .synOrAsy(true)
                    .forResult(188);

        }


    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == 188) {

                // The returned set replaces the whole selection rather than adding to it, and the
                // adapter is given the new list.
                selectList = PictureSelector.obtainMultipleResult(data);


                adapter.setList(selectList);
                adapter.notifyDataSetChanged();


            }
        }

    }

    /**
     * Shared by the picker, the adapter, the preview and the upload loop.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mRb = findViewById(R.id.rb);
        mRv = findViewById(R.id.rv);
        mFabuTv = findViewById(R.id.tv_fabu);
        mFabuTv.setOnClickListener(this);
        mContentEt = findViewById(R.id.et_content);
        mChenjin = findViewById(R.id.chenjin);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_iv:

                finish();

                break;


            case R.id.tv_fabu:

                // Text is required; pictures are optional.
                if (StringUtils.isNullEmpty(mContentEt.getText().toString())) {

                    toast("请输入内容");
                    return;
                }

                sendPic();

                break;


        }


    }

    /**
     * Number of upload callbacks still outstanding; the callback that brings it to zero triggers
     * fabu.
     */
    int pendingUploads = 0;

    String picUrl = "";

    private void sendPic() {

        if (selectList.size() > 0) {

            // Set before the loop so the counter holds the full total before any callback
            // decrements it.
            pendingUploads = selectList.size();
            // An earlier publish that failed or was refused left its URLs here; this one starts
            // afresh.
            picUrl = "";
            showDialog();

            for (int i = 0; i < selectList.size(); i++) {
                // Each compressed file is decoded to a full bitmap in memory before it is
                // uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(i).getCompressPath());


                upLoadPic(bitmap);

            }


        } else {

            // No pictures, so the review is sent with an empty pic field.
            picUrl = "";
            fabu();


        }


    }

    /**
     * 发表
     */
    private void fabu() {

        JSONObject jsonObject = new JSONObject();
        try {

            // The account id comes from the "data" extra and the shop id from "data2", both on the
            // launching intent.
            jsonObject.put("accountid", getIntent().getStringExtra("data"));
            // isYonghu decides whether the user's own id or its bound user id is sent.
            if (isYonghu()) {

                jsonObject.put("userid", getUserInfo().getUserid());
            } else {
                jsonObject.put("userid", getUserInfo().getBindUserId());
            }

            jsonObject.put("shopsid", getIntent().getStringExtra("data2"));
            jsonObject.put("content", mContentEt.getText().toString());
            jsonObject.put("pic", picUrl);
            // The star count is doubled, so 4 stars are sent as a score of 8.
            jsonObject.put("score", mRb.getStars() * 2);

        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with the fields set so
            // far.
            e.printStackTrace();
        }


        post(jsonObject, ConstantUtil.API_pinglun, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {

                BaseBean baseBean = new Gson().fromJson(data, BaseBean.class);

                // Any other state leaves the screen open with no message, keeping the text and
                // pictures.
                if (baseBean.getState() == 1) {

                    toast(baseBean.getData());

                    // Notifies EventBus subscribers before this screen closes.
                    EventBus.getDefault().post(new SXPLEvent());
                    finish();

                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    private void setPicRV() {


        // Three-column grid for the picture thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PingLunActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(manager);
        adapter = new GridImageAdapter(PingLunActivity.this, onAddPicClickListener);

        adapter.setList(selectList);

        // Caps the grid at three, matching the picker's maxSelectNum.
        adapter.setSelectMax(3);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Only type 1 opens the external preview; other media types do nothing when
                // tapped.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(PingLunActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                }
            }
        });


    }

    /**
     * 上传图片
     *
     * @param bitmap
     */
    private void upLoadPic(Bitmap bitmap) {


        // The bitmap is turned into a string by ImageToString.toHexString and sent as the form
        // field "file".
        String encoded = ImageToString.toHexString(bitmap);


        String url = ConstantUtil.API_uploadpic;

        OkHttpUtils.post().url(url).addParams("file", encoded).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("修改头像失败", e.toString() + "");
                // A failed upload still counts down, so the review is published with only the
                // pictures that succeeded; if all fail, picUrl stays empty.
                pendingUploads--;
                if (pendingUploads == 0) {
                    dismissDialog();
                    fabu();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("修改头像成功", response + "");


                UploadPicBean bean = new Gson().fromJson(response, UploadPicBean.class);

                // Addresses are joined with commas in the order the responses arrive, which may
                // differ from the order of selection: "a", then "b", gives "a,b".
                if(StringUtils.isNullEmpty(picUrl)){

                    picUrl = bean.getData();
                }else {


                    picUrl = picUrl+","+bean.getData();

                }

                // Same countdown as in onError, so the last callback, success or failure,
                // publishes.
                pendingUploads--;
                if (pendingUploads == 0) {
                    dismissDialog();
                    fabu();
                }


            }
        });

    }


}
