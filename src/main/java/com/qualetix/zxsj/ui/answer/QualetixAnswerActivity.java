/*
 * Shows one question with an image banner, the asker's name and avatar, and up to four answer
 * buttons, then submits the chosen answer and reacts to the server's verdict. Question data first
 * comes from Intent extras. A skip request replaces it in place, either when the skip label is
 * tapped or when a MessageEvent arrives, and both paths rewrite the same fields that the submit
 * request later reads. Options and their ids arrive as strings joined by "#@#" and are split into
 * the parallel arrays temp and tempid, so a checked button's text maps back to its id by index.
 * Submitting hops through a worker thread to the main-thread Handler, and the server's answerState
 * picks between a two-step reward dialog and the answer analysis page.
 */
package com.qualetix.zxsj.ui.answer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.InviteBean;
import com.qualetix.zxsj.model.bean.RedenvelopesBean;
import com.qualetix.zxsj.model.bean.SkipquestionBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.utils.NumAnim;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.ZoomBuS;
import com.qualetix.zxsj.widget.dialog.ImageDialog;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QualetixAnswerActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Guards against double submission: it is set when a submit starts and cleared only in the
     * answer request's success or failure callback, so taps in between are ignored.
     */
    private boolean isRequestOk = false;
    private Banner anshebanner;
    private ImageView ansharn;
    private ImageView anback;
    private TextView anshetitle;
    private CircleImageView ansheportrait;
    private TextView anshename;
    private TextView tiaoguo;
    private RadioGroup radio_1group;
    private RadioButton radio_1;
    private RadioButton radio_2;
    private RadioButton radio_3;
    private RadioButton radio_4;

    private String img;
    private String timu;
    /**
     * Raw option texts joined by "#@#", for example "A#@#B#@#C"; split into temp.
     */
    private String choice;
    /**
     * Option ids joined by "#@#" in the same order as choice; split into tempid.
     */
    private String choiceid;
    /**
     * Text of the checked option; an empty string means nothing is selected and blocks submission.
     */
    private String choices;
    /**
     * Id matched to choices by selectRadioButton; it keeps its last value when no option text
     * matches.
     */
    private String choicesids;
    private String name;
    /**
     * Question id sent with the answer; each skip response replaces it, so a submit targets the
     * question now on screen.
     */
    private String quesAireMainId;
    /**
     * Banner image list; its first entry may hold several comma-separated addresses, which
     * setBanner expands.
     */
    private ArrayList<String> thumbnalis;
    private String tagId;
    private SkipquestionBean skipquestionBean;
    private RedenvelopesBean redenvelopesBean;
    /**
     * temp and tempid are parallel: the text at index i of temp has its id at index i of tempid.
     */
    private String[] temp = null;
    private String[] tempid = null;
    private Button qualetix_tijiao;
    private ImageView redhongbao;
    private TextView redhongbaojine;
    private TextView textgongsi;
    private TextView dialogmerchant;
    private CircleImageView chaicicleimg;
    private FrameLayout dailog;
    private InviteBean inviteBean;
    private UMWeb web;
    private String fenxurl;
    private SharedPreferences sharedPreferences;
    private MediaPlayer mediaPlayer;
    private RelativeLayout rldonghuared;
    ObjectAnimator objectAnimator1;
    ObjectAnimator objectAnimator2;
    ObjectAnimator objectAnimator3;
    private LinearLayout ll_wieth;
    private String questionState;
    private String tenantType;
    private String merchantWebsite;
    private String accountId;
    private String analysisUrl;
    private String shareQuesairemainUrl;
    private ImageDialog imageDialog;


    /**
     * Message code for a submit; the Handler compares msg.what against it.
     */
    private int INIT_DPOST = 0;

    /**
     * Created during activity construction, so it handles messages on the main thread and turns an
     * INIT_DPOST message into the answer request there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 得到消息_更新UI
            if (msg.what == INIT_DPOST) {
                // Each INIT_DPOST message triggers exactly one answer request.
                initdpost();
            }
        }
    };

    //接收刷新题目的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void data(MessageEvent messageEvent) {
        // Every MessageEvent, whatever its text, clears the selection and loads another question
        // for the same tagId. Clearing the group fires the change listener with -1, which also
        // empties choices; the explicit reset keeps choices empty until the new question arrives.
        radio_1group.clearCheck();
        radio_1group.check(-1);
        choices = "";//提交选择的值,默认为""。
        initdposttiaog();
        Logger.t("测试1").i("eventbus收到");
        Log.e("MessageEvent", messageEvent.getMessage() + "收到");
    }


    /**
     * Loads the layout, opens the "ZXSJUserInfo" preferences that initdataURL later reads,
     * registers the activity with MainApplication, then wires views and data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ansheanswer);
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        Log.e("重新刷新题目", sharedPreferences.getString("userid", ""));
        MainApplication.addActivity(this);
        initView();
    }

    //组件初始化
    private void initView() {
        anshebanner = findViewById(R.id.qualetix_banner);//顶部的banner
        ansharn = findViewById(R.id.ansheansewer_msg_sharn);//分享
        anback = findViewById(R.id.ansheansewer_msg_back);//返回
        anshetitle = findViewById(R.id.qualetix_title);
        ansheportrait = findViewById(R.id.qualetix_portrait);//头像
        anshename = findViewById(R.id.qualetix_name);//名字
        tiaoguo = findViewById(R.id.qualetix_tiaoguo);//换一题
        radio_1group = findViewById(R.id.qualetix_radio_1group);//答题选项
        radio_1 = findViewById(R.id.qualetix_radio_1);
        radio_2 = findViewById(R.id.qualetix_radio_2);
        radio_3 = findViewById(R.id.qualetix_radio_3);
        radio_4 = findViewById(R.id.qualetix_radio_4);
        qualetix_tijiao = findViewById(R.id.qualetix_tijiao_phone);//提交问题按钮
        ll_wieth = findViewById(R.id.ll_wieth);
        // Only these three views route to this activity's onClick; submit and skip get their own
        // listeners below.
        ansharn.setOnClickListener(this);//分享点击事件
        anback.setOnClickListener(this);//返回点击事件
        ansheportrait.setOnClickListener(this);

        //获取问题列表活动传递过来的值：
        thumbnalis = new ArrayList<>();
        // The list created above is replaced by the extra; setBanner needs this extra to be a
        // non-empty list.
        thumbnalis = getIntent().getStringArrayListExtra("thumbnalis");//获取图片列表  用于顶部的轮播
        name = getIntent().getStringExtra("name");
        img = getIntent().getStringExtra("img");
        timu = getIntent().getStringExtra("timu");
        choice = getIntent().getStringExtra("choice");
        choiceid = getIntent().getStringExtra("choiceid");
        // tagId is sent with every skip request.
        tagId = getIntent().getStringExtra("tagid");
        quesAireMainId = getIntent().getStringExtra("quesAireMainId");
        analysisUrl = getIntent().getStringExtra("analysisUrl");
        questionState = getIntent().getStringExtra("questionState");
        tenantType = getIntent().getStringExtra("tenantType");
        merchantWebsite = getIntent().getStringExtra("merchantWebsite");
        accountId = getIntent().getStringExtra("accountId");
        shareQuesairemainUrl = getIntent().getStringExtra("shareQuesairemainUrl");
        Log.e("tagId", "" + tagId);
        Log.e("str", "" + choice);//选项的值
        // # @ # 字符串分割
        temp = choice.split("#@#");
        System.out.println(temp[0]);

        // # @ # 字符串分割
        tempid = choiceid.split("#@#");//选项的答案id
        System.out.println(tempid[0]);

        //有几个选项显示几个
        if (temp.length == 1) {
            radio_1.setVisibility(View.VISIBLE);
            radio_1.setText(temp[0]);
            radio_2.setVisibility(View.GONE);
            radio_3.setVisibility(View.GONE);
            radio_4.setVisibility(View.GONE);

        } else if (temp.length == 2) {
            radio_1.setVisibility(View.VISIBLE);
            radio_2.setVisibility(View.VISIBLE);
            radio_3.setVisibility(View.GONE);
            radio_4.setVisibility(View.GONE);
            radio_1.setText(temp[0]);
            radio_2.setText(temp[1]);

        } else if (temp.length == 3) {
            radio_1.setVisibility(View.VISIBLE);
            radio_2.setVisibility(View.VISIBLE);
            radio_3.setVisibility(View.VISIBLE);
            radio_4.setVisibility(View.GONE);
            radio_1.setText(temp[0]);
            radio_2.setText(temp[1]);
            radio_3.setText(temp[2]);

        } else if (temp.length == 4) {
            radio_1.setVisibility(View.VISIBLE);
            radio_2.setVisibility(View.VISIBLE);
            radio_3.setVisibility(View.VISIBLE);
            radio_4.setVisibility(View.VISIBLE);
            radio_1.setText(temp[0]);
            radio_2.setText(temp[1]);
            radio_3.setText(temp[2]);
            radio_4.setText(temp[3]);
        }
        anshename.setText(name); //设置 提问的用户名的值
        GlideUtils.load(getApplicationContext(), img, ansheportrait, R.drawable.headpportrait);

        anshetitle.setText(timu);//问题标题

        //点击radio获取选中的值
        radio_1group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 arrives after clearCheck, so choices is emptied instead of reading a checked
                // button that does not exist.
                if (checkedId == -1)
                    choices = "";
                else {
                    selectRadioButton();//选中的项
                }
            }
        });
        //点击答题提交问题：
        qualetix_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting needs a selection and no request in flight. The flag is set before
                // the thread starts, so a second tap before the response is ignored.
                if (!isRequestOk) {
                    if (TextUtils.isEmpty(choices)) {
                        ToastUtil.showShort(QualetixAnswerActivity.this, "请选择选项");
                        return;
                    }
                    isRequestOk = true;
                    // The worker thread only posts a message; the Handler runs initdpost back on
                    // the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //需要数据传递，用消息通知主UI线程
                            Message msg = new Message();
                            msg.what = INIT_DPOST;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });

        //点击换一题：
        tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is reset before the new question is requested, so the previous
                // choice cannot be submitted against the next question.
                radio_1group.clearCheck();
                radio_1group.check(-1);
                choices = "";//提交选择的值,默认为""。
                Logger.t("测试1").i("点击事件");
                initdposttiaog();

            }
        });

        //设置顶部的banner 放入图片
        setBanner();
    }


    /**
     * Requests another question for the current tagId and city code, then overwrites every
     * question field and rebuilds avatar, banner, title and options from the response. A failed
     * request is silent and leaves the current question in place.
     */
    private void initdposttiaog() {
        Logger.t("测试1").i("刷新方法");
        JSONObject jsonObject = new JSONObject();
        String userid = SpUtil.getRealUserId();
        try {
            jsonObject.put("id", userid);
            jsonObject.put("tagId", tagId);
            jsonObject.put("code", PublicData.CITY_ID_DINGWEI);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, ConstantUtil.API_SKIPQUESTIONS, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                //解析网络数据
                Gson gson = new Gson();
                // Gson maps the JSON response onto SkipquestionBean; a null getData() is the only
                // error case checked.
                skipquestionBean = gson.fromJson(result, SkipquestionBean.class);
                if (skipquestionBean.getData() != null) {
                    //换题之后的数据：
                    anshename.setText(skipquestionBean.getData().getNickName());
                    name = skipquestionBean.getData().getNickName();//提问者名称 用于弹的红包弹窗里面
                    timu = skipquestionBean.getData().getTitle();//问题标题
                    img = skipquestionBean.getData().getFaceImg();//展示头像的值
                    tenantType = skipquestionBean.getData().getTenantType();//是否有店铺跳转
                    merchantWebsite = skipquestionBean.getData().getMerchantWebsite();
                    accountId = skipquestionBean.getData().getAccountId();
                    shareQuesairemainUrl = skipquestionBean.getData().getShareQuesairemainUrl();

                    GlideUtils.load(getApplicationContext(), skipquestionBean.getData().getFaceImg(), ansheportrait, R.drawable.headpportrait);

                    // The response carries thumbnails as one string, so it goes into a fresh
                    // one-entry list that setBanner then splits at commas.
                    List<String> list = new ArrayList<>();//轮播图片的数据 列表
                    list.add(skipquestionBean.getData().getThumbnails());
                    thumbnalis = (ArrayList<String>) list;
                    //设置顶部的banner 放入图片
                    setBanner();

                    anshetitle.setText(skipquestionBean.getData().getTitle());//问题标题
                    choice = skipquestionBean.getData().getOption();//选项的值
                    choiceid = skipquestionBean.getData().getOptionid();//选项的答案id
                    // Updating quesAireMainId together with temp and tempid keeps the next submit
                    // consistent with the options now shown.
                    quesAireMainId = skipquestionBean.getData().getQuesaireMainId();

                    // A null option string keeps the previous buttons and arrays and only shows a
                    // toast.
                    if (choice != null) {
                        // # @ # 字符串分割
                        temp = choice.split("#@#");
                        System.out.println(temp[0]);

                        // # @ # 字符串分割
                        tempid = choiceid.split("#@#");//选项的答案id
                        System.out.println(tempid[0]);

                        //有几个选项显示几个
                        if (temp.length == 1) {
                            radio_1.setVisibility(View.VISIBLE);
                            radio_1.setText(temp[0]);
                            radio_2.setVisibility(View.GONE);
                            radio_3.setVisibility(View.GONE);
                            radio_4.setVisibility(View.GONE);

                        } else if (temp.length == 2) {
                            radio_1.setVisibility(View.VISIBLE);
                            radio_2.setVisibility(View.VISIBLE);
                            radio_3.setVisibility(View.GONE);
                            radio_4.setVisibility(View.GONE);
                            radio_1.setText(temp[0]);
                            radio_2.setText(temp[1]);

                        } else if (temp.length == 3) {
                            radio_1.setVisibility(View.VISIBLE);
                            radio_2.setVisibility(View.VISIBLE);
                            radio_3.setVisibility(View.VISIBLE);
                            radio_4.setVisibility(View.GONE);
                            radio_1.setText(temp[0]);
                            radio_2.setText(temp[1]);
                            radio_3.setText(temp[2]);

                        } else if (temp.length == 4) {
                            radio_1.setVisibility(View.VISIBLE);
                            radio_2.setVisibility(View.VISIBLE);
                            radio_3.setVisibility(View.VISIBLE);
                            radio_4.setVisibility(View.VISIBLE);
                            radio_1.setText(temp[0]);
                            radio_2.setText(temp[1]);
                            radio_3.setText(temp[2]);
                            radio_4.setText(temp[3]);
                        }
                    } else {
                        ToastUtil.showShort(QualetixAnswerActivity.this, R.string.data_issues);
                    }

                } else {
                    // When data is null the response's message is shown and no question field
                    // changes.
                    ToastUtil.showShort(QualetixAnswerActivity.this, skipquestionBean.getMessage());
                }
            }

            @Override
            public void onFailure(String exception) {
            }
        });
    }


    // 获取选中的RadioButton的文本
    private void selectRadioButton() {
        // Reads the checked button's text and maps it to an id by position in temp. With choice
        // "A#@#B#@#C" and choiceid "11#@#12#@#13", picking "B" matches index 1 and sets choicesids
        // to "12". When texts repeat the last match wins, and tempid must have at least as many
        // entries as temp.
        RadioButton rb = findViewById(radio_1group.getCheckedRadioButtonId());
        choices = (String) rb.getText();//提交选择的值
        for (int i = 0; i < temp.length; i++) {
            if (choices.equals(temp[i]))
                choicesids = tempid[i];//提交选择的答案id
            Log.e("choices", "" + choices);
        }
    }

    //提交问题
    private void initdpost() {

        // An empty or missing city code is replaced by the fixed code 100000 before it is sent as
        // areaCode. The value is written back to PublicData, so later requests see it too.
        if (PublicData.CITY_ID_DINGWEI == null || PublicData.CITY_ID_DINGWEI.equals("")) {
            PublicData.CITY_ID_DINGWEI = "100000";
        }
        JSONObject jsonObject = new JSONObject();
        // isYonghu() picks which user id is sent: the account's own userid, or otherwise its
        // bindUserId. All other fields are the same in both branches.
        if (isYonghu()) {
            try {
                jsonObject.put("areaCode", PublicData.CITY_ID_DINGWEI);
                jsonObject.put("quesAireMainId", quesAireMainId);
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("choice", choices);
                jsonObject.put("choiceid", choicesids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("areaCode", PublicData.CITY_ID_DINGWEI);
                jsonObject.put("quesAireMainId", quesAireMainId);
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("choice", choices);
                jsonObject.put("choiceid", choicesids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post(jsonObject, ConstantUtil.API_ANSWER, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                //解析网络数据
                Gson gson = new Gson();
                // Gson maps the response onto RedenvelopesBean, which stays in the field because
                // both reward dialogs read it later.
                redenvelopesBean = gson.fromJson(result, RedenvelopesBean.class);
                if (redenvelopesBean.getData() != null) {
                    //判断是抽取红包的状态
                    if (redenvelopesBean.getData().getAnswerState().equals("1")) {
                        if (!StringUtils.isNullEmpty(redenvelopesBean.getData().getCouponFree())) {
                            //有优惠券关键字就使用优惠券弹窗
                            yhqdailog();
                        } else {
                            reddailog();
                        }
                    } else if (redenvelopesBean.getData().getAnswerState().equals("0")) {
                        if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                            // A missing or empty answerParse falls back to a fixed analysis
                            // address.
                            WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                        } else {
                            WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", "http://analysis.example/share");
                        }
                        Logger.t("测试1").i("eventbus发送1");
                        // data() reacts to every MessageEvent regardless of its text, so this
                        // loads the next question.
                        EventBus.getDefault().post(new MessageEvent("刷新首页"));
                    } else {
                        ToastUtil.showShort(QualetixAnswerActivity.this, R.string.server_issues);
                    }
                } else {
                    ToastUtil.showShort(QualetixAnswerActivity.this, redenvelopesBean.getMessage());
                }
                // The guard is cleared after every branch, so the submit button works again once
                // the response is handled, even while a reward dialog is still open.
                isRequestOk = false;
            }

            @Override
            public void onFailure(String exception) {
                // Clearing the guard on failure lets the user retry the submit.
                isRequestOk = false;

            }
        });
    }

    /**
     * First red envelope step: a non-cancelable dialog showing the asker's avatar and name. Its
     * only exit is the dialog_chai button, which closes it and opens the amount dialog in
     * initdailog.
     */
    private void reddailog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_hongbao, null);
        redhongbao = view.findViewById(R.id.dialog_red_hongbao);
        textgongsi = view.findViewById(R.id.dialog_text_gongsi);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.dialog_chai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initdailog();//第二次弹窗，计算抽取红包
            }
        });
        //设置 提问的用户名的头像的值
        GlideUtils.load(getApplicationContext(), img, redhongbao, R.drawable.headpportrait);
        // The asker's name is wrapped in single quotes, so a name X yields "'X'红包邀你来领".
        textgongsi.setText("'" + name + "'" + "红包邀你来领");

    }

    /**
     * Same layout and behaviour as reddailog; the only difference is that dialog_chai leads to the
     * coupon result in initdailog2.
     */
    private void yhqdailog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_hongbao, null);
        redhongbao = view.findViewById(R.id.dialog_red_hongbao);
        textgongsi = view.findViewById(R.id.dialog_text_gongsi);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.dialog_chai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initdailog2();//第二次弹窗，计算抽取优惠券
            }
        });
        //设置 提问的用户名的头像的值
        GlideUtils.load(getApplicationContext(), img, redhongbao, R.drawable.headpportrait);
        textgongsi.setText("'" + name + "'" + "红包邀你来领");

    }


    /**
     * Second red envelope step: plays the open sound and shows a full-width dialog with the
     * animated amount from the last answer response. Closing it opens the analysis page and posts
     * the event that reloads the question. redenvelopesBean must still hold the data from that
     * response.
     */
    private void initdailog() {
        //红包动画音效
        mediaPlayer = null;
        // The sound starts before the dialog is built, so it plays while the dialog and animation
        // appear.
        mediaPlayer = MediaPlayer.create(this, R.raw.redopen);
        mediaPlayer.start();

        final Dialog dialog = new Dialog(this, R.style.DialogTheme1);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height; for example, a 1920 px tall screen gives a 960 px tall dialog.
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        params.y = 0;
        params.x = 0;

        window.setAttributes(params);
        window.getDecorView();

        window.getDecorView().setPadding(0, 0, 0, 0);
        // Zero padding plus a minimum width equal to the screen width lets the content span the
        // whole display width.
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        View view = View.inflate(this, R.layout.dialog_chaihongbao, null);
        rldonghuared = view.findViewById(R.id.rl_donghua_red);
        dailog = view.findViewById(R.id.dailog);
        redhongbaojine = view.findViewById(R.id.dialog_red_hongbao);//抽出的红包的价格
        chaicicleimg = view.findViewById(R.id.chai_cicleimg);
        dialogmerchant = view.findViewById(R.id.dialog_text_merchant);

        // 按比例缩放       透明度变化
        objectAnimator1 = ObjectAnimator.ofFloat(rldonghuared, "scaleX", 1.0f, 1.5f, 1.0f);
        objectAnimator2 = ObjectAnimator.ofFloat(rldonghuared, "scaleY", 1.0f, 1.5f, 1.0f);
        objectAnimator3 = ObjectAnimator.ofFloat(rldonghuared, "alpha", 1.0f, 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        // scaleX and scaleY run together, then alpha runs after them. setDuration on the set
        // applies 1000 ms to each child, so the whole sequence takes about 2000 ms.
        set.play(objectAnimator1).with(objectAnimator2).before(objectAnimator3);
        set.setDuration(1000);
        set.start();
        //金额滚动动画
        float pricechai = Float.parseFloat(redenvelopesBean.getData().getPrice());
        Log.e("滚动动画", pricechai + "滚动动画");
        NumAnim.startAnim(redhongbaojine, pricechai, 500L);


        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The dialog cannot be dismissed any other way, so this button is the only path to the
        // analysis page and the question reload.
        dialog.findViewById(R.id.dialog_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 答案解析
                if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                    WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                } else {
                    WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", "http://analysis.example/share");
                }

                Logger.t("测试1").i("eventbus发送2");
                // Delivered to MessageEvent subscribers such as data(), which clears the selection
                // and fetches another question.
                EventBus.getDefault().post(new MessageEvent("刷新题目"));

            }
        });
        //设置 提问的用户名的头像的值
        GlideUtils.load(getApplicationContext(), img, chaicicleimg, R.drawable.headpportrait);
        redhongbaojine.setText(redenvelopesBean.getData().getPrice());
        dialogmerchant.setText(name);

    }

    /**
     * Coupon variant of initdailog using the dialog_chaihongbao2 layout. It has the same sound,
     * window sizing, animation, amount and close handling, and also fills in the coupon's picture
     * and details.
     */
    private void initdailog2() {
        //红包动画音效
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(this, R.raw.redopen);
        mediaPlayer.start();

        final Dialog dialog = new Dialog(this, R.style.DialogTheme1);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // As in initdailog, a 1920 px tall screen gives a 960 px tall dialog.
        params.height = getResources().getDisplayMetrics().heightPixels / 2;//dialog窗口高设置为屏幕高度的一半
        params.y = 0;
        params.x = 0;

        window.setAttributes(params);
        window.getDecorView();

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        View view = View.inflate(this, R.layout.dialog_chaihongbao2, null);
        rldonghuared = view.findViewById(R.id.rl_donghua_red);
        dailog = view.findViewById(R.id.dailog);
        redhongbaojine = view.findViewById(R.id.dialog_red_hongbao);//抽出的红包的价格
        chaicicleimg = view.findViewById(R.id.chai_cicleimg);
        dialogmerchant = view.findViewById(R.id.dialog_text_merchant);

        // 按比例缩放       透明度变化
        objectAnimator1 = ObjectAnimator.ofFloat(rldonghuared, "scaleX", 1.0f, 1.5f, 1.0f);
        objectAnimator2 = ObjectAnimator.ofFloat(rldonghuared, "scaleY", 1.0f, 1.5f, 1.0f);
        objectAnimator3 = ObjectAnimator.ofFloat(rldonghuared, "alpha", 1.0f, 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator1).with(objectAnimator2).before(objectAnimator3);
        set.setDuration(1000);
        set.start();
        //金额滚动动画
        float pricechai = Float.parseFloat(redenvelopesBean.getData().getPrice());
        Log.e("滚动动画", pricechai + "滚动动画");
        NumAnim.startAnim(redhongbaojine, pricechai, 500L);


        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.dialog_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 答案解析
                if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                    WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                } else {
                    WbviewActivity.startActivity(QualetixAnswerActivity.this, "答案解析", "http://analysis.example/share");
                }

                Logger.t("测试1").i("eventbus发送3");
                EventBus.getDefault().post(new MessageEvent("刷新题目"));

            }
        });
        //设置 提问的用户名的头像的值
        GlideUtils.load(getApplicationContext(), img, chaicicleimg, R.drawable.headpportrait);
        redhongbaojine.setText(redenvelopesBean.getData().getPrice());
        dialogmerchant.setText(name);

        ImageView image = view.findViewById(R.id.iv_yhq);
        TextView tvTiaojian = view.findViewById(R.id.tv_tiaojian);
        TextView tvtype = view.findViewById(R.id.tv_type);
        TextView tvTime = view.findViewById(R.id.tv_time);
        // Coupon fields map to views as follows: bannerPic to iv_yhq, couponName to tv_tiaojian,
        // couponStorageAddress to tv_time and couponStyle to tv_type.
        GlideUtils.load(this, redenvelopesBean.getData().getBannerPic(), image);
        tvTiaojian.setText(redenvelopesBean.getData().getCouponName());
        tvTime.setText(redenvelopesBean.getData().getCouponStorageAddress());
        tvtype.setText(redenvelopesBean.getData().getCouponStyle());

    }


    //设置顶部的banner 放入图片
    private void setBanner() {
        //设置banner样式
        anshebanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        anshebanner.setImageLoader(new GlideImageLoader());
        // thumbnalis must be non-null and non-empty. Only its first entry is used: it is split at
        // commas and written back into the same list, so "a.jpg,b.jpg" becomes two images and any
        // other original entries are dropped. Callers pass a fresh list whose first entry holds
        // the whole address string each time.
        for (int i = 0; i < thumbnalis.size(); i++)
            Log.e("答题：获取图片值", thumbnalis.get(i));
        //第一项是逗号分隔的图片地址，拆分成列表
        String s = thumbnalis.get(0);
        String[] temp;
        temp = s.split(",");
        thumbnalis.clear();
        thumbnalis.addAll(Arrays.asList(temp));
        //设置图片集合
        anshebanner.setImages(thumbnalis);
        //设置banner动画效果
        anshebanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        anshebanner.isAutoPlay(true);
        //设置轮播时间
        anshebanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        anshebanner.setIndicatorGravity(BannerConfig.CENTER);
        // 图片上添加点击事件
        anshebanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the split list, which is the same list the banner displays.
                imageBrower(QualetixAnswerActivity.this, position, thumbnalis);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        anshebanner.start();
    }

    /**
     * 启动相册浏览
     *
     * @param position 浏览开始位置
     */
    public void imageBrower(Context context, int position, List<String> images) {
        // Wraps each address in a LocalMedia carrying its index, then opens PictureSelector's
        // external preview starting at position. context must be an Activity because of the cast.
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(images.get(i));
            localMedia.setPosition(i);
            list.add(localMedia);
        }
        PictureSelector.create((Activity) context).themeStyle(R.style.picture_default_style).openExternalPreview(position, list);
    }

    // 点击图片放大
    private void imgdailog(int position) {
        // imageDialog is created only here, and onUserEvent dismisses this instance.
        imageDialog = new ImageDialog(this);
        imageDialog.showImage(this, thumbnalis.get(position));
    }

    /**
     * 关闭图片弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBuS zoomBuS) {
        Log.d("zoomBus", zoomBuS + "");
        // imgdailog must have created imageDialog before a ZoomBuS event arrives.
        imageDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ansheansewer_msg_back: //返回
                finish();
                break;

            case R.id.ansheansewer_msg_sharn://分享
                // Shares the question link, using the current question title as the title and the
                // first banner image as the thumbnail; ShareUtils supplies the result callback.
                UMWeb web = new UMWeb(shareQuesairemainUrl);
                web.setTitle(timu);
                web.setThumb(new UMImage(this, thumbnalis.get(0)));
                web.setDescription("分享智慧 创造价值");
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(ShareUtils.getListener(this))
                        .open();
                break;

            case R.id.qualetix_portrait://头像进入店铺详情
                // Where the avatar leads depends on tenantType; see jinru.
                jinru();
                break;


            default:
                break;
        }
    }


    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {


        // Each share outcome shows a long toast, and the error toast appends the throwable's
        // message.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(QualetixAnswerActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(QualetixAnswerActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(QualetixAnswerActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /**
     * 跳转
     */
    private void jinru() {
        // Switching on a String needs tenantType to be non-null. "1" opens DPXQActivity with
        // accountId as the "data" extra, "2" opens merchantWebsite in WebActivity, "-1" shows a
        // toast, and any other value does nothing.
        switch (tenantType) {
            //-1是个人  1是店铺  2是外链
            case "1":
                Intent intent = new Intent(this, DPXQActivity.class);
                intent.putExtra("data", accountId);
                startActivity(intent);
                break;
            case "2":
                WebActivity.start(this, "", merchantWebsite);
                break;
            case "-1":
                toast("该用户没有店铺");
                break;
            default:
                break;
        }
    }


    /**
     * Posts the id stored under "id" in the ZXSJUserInfo preferences to the invitation code
     * endpoint, then keeps the returned data in fenxurl for shareAction.
     */
    private void initdataURL() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", sharedPreferences.getString("id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_INVITATIONCODE, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("分享接口", "" + response);
                //解析网络数据
                Gson gson = new Gson();
                inviteBean = gson.fromJson(response, InviteBean.class);
                // When data is null, fenxurl keeps its previous value and the response message is
                // shown instead.
                if (inviteBean.getData() != null) {
                    fenxurl = inviteBean.getData();
                } else {
                    ToastUtil.showShort(QualetixAnswerActivity.this, inviteBean.getMessage());
                }
            }

            @Override
            public void onFailure(String volleyError) {
                Log.e("分享接口", "" + volleyError);
            }
        });
    }

    /**
     * 分享邀请链接
     */
    private void shareAction() {
        // Reads fenxurl, so initdataURL must have succeeded before this runs; share outcomes go to
        // shareListener.
        web = new UMWeb(fenxurl);
        web.setTitle("示例答题红包邀你来领！");//标题
        web.setDescription("分享智慧，创造价值，点击下载，马上抢答");//描述
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .open();
    }


}
