/*
 * Lets the signed-in user edit their profile. onCreate fills the form from getUserInfo and the
 * preferences. save checks the name and sex, posts all four values and, on state 1, writes them
 * back and closes. Picking an avatar runs a chain: onAddPicClick opens the picker,
 * onActivityResult keeps the chosen file in selectList, uploadPic posts its bitmap, and changePic
 * sends the returned url as faceImg and then shows the local file. The dialog opened in uploadPic
 * is closed by changePic or by a failed upload.
 */
package com.qualetix.zxsj.ui.my;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.MyWeakHashMap;
import com.qualetix.zxsj.net.bean.BaseBean;
import com.qualetix.zxsj.net.bean.UploadPicBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ImageToString;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: the signed-in user's avatar, nickname, sex and birthday. The avatar is uploaded at
 * once; the other fields are sent with 保存 and then kept in "ZXSJUserInfo".
 */
public class PersonaldataActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private CircleImageView mHeadIv;
    private EditText mNameEt;
    private RadioButton mNanRb;
    private RadioButton mNvRb;
    private TextView mBirthdayTv;
    private TextView mSaveTv;
    SharedPreferences sharedPreferences;
    /**
     * Starts empty and is replaced by each picker result; uploadPic and changePic both read its
     * first item, so it must not change between them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldata);
        initView();
        // Opened before any preference is read below; the saved values come from this file, while
        // the avatar comes from getUserInfo.
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        GlideUtils.loadHead(this, getUserInfo().getFaceImg(), mHeadIv);
        mNameEt.setText(sharedPreferences.getString("nickName", ""));
        // Sex 1 is 男 and 2 is 女, as on the personal page; any other value leaves both unchecked.
        switch (sharedPreferences.getInt("sex", 0)) {
            case 1:
                mNanRb.setChecked(true);
                break;
            case 2:
                mNvRb.setChecked(true);
                break;
        }
        // An empty string when no birthday is stored; save sends this text as it stands.
        mBirthdayTv.setText(sharedPreferences.getString("birthDay", ""));
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mHeadIv = findViewById(R.id.iv_head);
        findViewById(R.id.rl_head).setOnClickListener(this);
        mNameEt = findViewById(R.id.et_name);
        mNanRb = findViewById(R.id.rb_nan);
        mNvRb = findViewById(R.id.rb_nv);
        mBirthdayTv = findViewById(R.id.tv_birthday);
        mBirthdayTv.setOnClickListener(this);
        mSaveTv = findViewById(R.id.tv_save);
        mSaveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_head:
                onAddPicClick();
                break;
            case R.id.tv_birthday:
                chooseBirthday();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * A user sends its own userid and any other role sends its bound user id, as
     * MyManager.initReference does.
     */
    private String getMyUserid() {
        if (isYonghu()) {
            return getUserInfo().getUserid();
        }
        return getUserInfo().getBindUserId();
    }

    private void chooseBirthday() {
        // The picker opens on today's date, not on the birthday already shown.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // For 5 March 2000 the picker passes 2000, 2, 5 and the view shows 2000-03-05,
            // zero-padded to two digits.
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month from the picker starts at 0.
                mBirthdayTv.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        // Trimmed first, so a name of only spaces counts as empty and is refused.
        final String nickName = mNameEt.getText().toString().trim();
        // Not checked, so an unset birthday goes out as an empty string.
        final String birthDay = mBirthdayTv.getText().toString();
        if (StringUtils.isNullEmpty(nickName)) {
            toast("请输入昵称");
            return;
        }
        // Final so the callback below can store the same value that was sent.
        final int sex;
        if (mNanRb.isChecked()) {
            sex = 1;
        } else if (mNvRb.isChecked()) {
            sex = 2;
        } else {
            toast("请选择性别");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", getMyUserid());
            obj.put("nickName", nickName);
            obj.put("sex", sex);
            obj.put("birthDay", birthDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only state 1 stores the values and closes the screen; another state toasts the server's
        // message, and a failed request does nothing, so the form stays as typed.
        post(obj, ConstantUtil.API_NEW_USERCONTROLLER, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.getState() == 1) {
                    // The same keys as the login, so the my tab shows the new name.
                    sharedPreferences.edit()
                            .putString("nickName", nickName)
                            .putInt("sex", sex)
                            .putString("birthDay", birthDay)
                            .apply();
                    toast("保存成功");
                    finish();
                } else {
                    toast(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    public void onAddPicClick() {
        // The request code 188 must match the case in onActivityResult; one compressed image.
        PictureSelector.create(PersonaldataActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .isCamera(true)
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Replaces selectList with the picker's result, which uploadPic reads next.
            selectList = PictureSelector.obtainMultipleResult(data);
            uploadPic();
        }
    }

    private void uploadPic() {
        // Returns before showDialog, so no dialog is left open.
        if (selectList.size() == 0) {
            toast("上传失败，未选择图片");
            return;
        }
        // The dialog stays open until changePic answers or the upload fails.
        showDialog();
        // Uses the compressed path, matching compress(true) in onAddPicClick.
        Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
        MyWeakHashMap mWeakHashMap = new MyWeakHashMap();
        // The bitmap is turned into a hex string by ImageToString and sent under the key "file".
        mWeakHashMap.put("file", ImageToString.toHexString(bitmap));
        postNoLoadingNoJM(mWeakHashMap, ConstantUtil.API_uploadpic, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                UploadPicBean bean = new Gson().fromJson(result, UploadPicBean.class);
                // getData goes straight to changePic, which sends it as faceImg with the same user
                // id that save uses.
                changePic(bean.getData());
            }

            @Override
            public void onFailure(String result) {
                toast("上传失败");
                // Closes the dialog shown in uploadPic, since changePic will not run.
                dismissDialog();
            }
        });
    }

    private void changePic(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", getMyUserid());
            obj.put("faceImg", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(obj, ConstantUtil.API_NEW_UPDATEAVATAR, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.getState() == 1) {
                    // The avatar shown is decoded again from the local compressed file, not loaded
                    // from the uploaded url, so it depends on selectList still holding that pick.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                    GlideUtils.load(getContext(), bitmap, mHeadIv);
                } else {
                    toast(bean.getMessage());
                }
                // Closes the dialog on either branch, ending the wait begun in uploadPic.
                dismissDialog();
            }

            @Override
            public void onFailure(String result) {
                // A failed request also closes the dialog before the toast.
                dismissDialog();
                toast("上传失败");
            }
        });
    }
}
