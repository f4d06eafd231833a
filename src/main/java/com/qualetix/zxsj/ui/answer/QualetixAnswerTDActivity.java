/*
 * Shows one multiple-choice question at a time from a list passed in as JSON in the "data" intent
 * extra, lets the user pick one of up to four options, submits the pick and reacts to the server's
 * verdict. getData reads the list and the start index pos, splitting the "#@#"-joined option texts
 * and ids into the parallel arrays temp and tempid, which setData and later huanti put onto the
 * four radio buttons. The radio group listener keeps choices and choicesids in step with the
 * checked button; initdpost sends them, marks the question over, and then opens a reward dialog
 * chain (reddailog or yhqdailog, then initdailog or initdailog2) or an answer-analysis page. skip
 * moves pos to the next question not yet over, wrapping round, and once none is left asks the
 * server for a new list through getQues until the server reports the end. Shared state that these
 * steps read and write includes pos, dataBeans, temp/tempid, choices and redenvelopesBean.
 */
package com.qualetix.zxsj.ui.answer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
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

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.event.TDSXTMEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.HomeBean;
import com.qualetix.zxsj.model.bean.RedenvelopesBean;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.AnswerManagerBean;
import com.qualetix.zxsj.net.bean.TDQuesBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.utils.NumAnim;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.ZoomBuS;
import com.qualetix.zxsj.widget.dialog.ImageDialog;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QualetixAnswerTDActivity extends ParentActivity implements View.OnClickListener {
    //商户头像
    de.hdodenhof.circleimageview.CircleImageView ansheportrait;
    //商户名称
    TextView anshename;
    //轮播图
    Banner anshebanner;
    //标头
    TextView anshetitle;
    //内容
    RadioGroup radio_1group;
    //按钮跳过
    TextView tiaoguo;
    //提交按钮
    Button qualetix_tijiao;
    //内容1
    RadioButton radio_1;
    RadioButton radio_2;
    RadioButton radio_3;
    RadioButton radio_4;
    //返回
    ImageView anback;
    //分享
    ImageView ansharn;
    //红包接口
    RedenvelopesBean redenvelopesBean;
    //提交选中内容
    String choices;
    //提交选中id
    String choicesids;
    //接口是否被调
    boolean isRequestOk = false;
    //单选内容
    String choice;
    //单选内容ID
    String choiceid;
    //解析URL
    String analysisUrl;
    /**
     * Option texts of the shown question, split from its option string; index i matches tempid[i].
     */
    String[] temp = null;
    /**
     * Option ids in the same order as temp, so the id of an option is found by the index of its
     * text.
     */
    String[] tempid = null;
    //内容数据
    List<HomeBean.DataBean.QuesairemainBean> dataBeans;
    /**
     * Index into dataBeans of the question on screen; replaced by skip and reset to 0 by getQues.
     */
    int pos;
    MediaPlayer mediaPlayer;
    ObjectAnimator objectAnimator1;
    ObjectAnimator objectAnimator2;
    ObjectAnimator objectAnimator3;
    String quesAireMainId;
    //标签
    String tagId;
    LinearLayout ll_wieth;
    //红包布局
    android.widget.RelativeLayout rldonghuared;
    //红包已领多少
    TextView redhongbaojine;
    /**
     * Root view inside the opened-envelope layout; the dialog methods use a local Dialog of the
     * same name, so this field is only reached as this.dailog.
     */
    FrameLayout dailog;
    TextView dialogmerchant;
    //答题成功头像
    CircleImageView chaicicleimg;
    //问题类型
    String questionState;
    TextView textgongsi;
    /**
     * The handler is created during construction on the main thread, so initdpost runs there even
     * though the submit click hands the request over through a new thread; the check reads
     * INIT_DPOST, which is 0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == INIT_DPOST)
                initdpost();
        }
    };
    //增加点击线程
    int INIT_DPOST = 0;
    //红包
    ImageView redhongbao;
    String img;
    ImageDialog imageDialog;
    /**
     * Holds exactly one picture string, added by getData or huanti, so index 0 is the only one
     * imgdailog can read.
     */
    ArrayList<String> thumbnalis;
    String timu;
    String name;
    AnswerManagerBean answerManagerBean;

    /**
     * Created in onCreate before setData and huanti call setBanner on it.
     */
    TDAnswerManager manager;
    /**
     * Set once the skip request answers with a state other than 1; from then on skip only shows a
     * toast.
     */
    boolean isEnd = false;

    /**
     * A MessageEvent advances to the next question once the one shown is over (answered), so a
     * refresh posted elsewhere (e.g. the analysis page's in-page back) passes no question over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void data(MessageEvent event) {
        // Reads the over flag of dataBeans at pos, so the event needs getData to have filled the
        // list first.
        if (dataBeans.get(pos).isOver()) skip();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_ansheanswer);
        // The manager must exist before setData, which calls manager.setBanner().
        manager = new TDAnswerManager(this);
        MainApplication.addActivity(this);
        // The order matters: setData reads the views found by initView and the temp array built by
        // getData; with temp still null setData would fail.
        initView();
        getData();
        setData();
    }

    void initView() {
        anshebanner = findViewById(R.id.qualetix_banner);
        ansharn = findViewById(R.id.ansheansewer_msg_sharn);
        anback = findViewById(R.id.ansheansewer_msg_back);
        anshetitle = findViewById(R.id.qualetix_title);
        ansheportrait = findViewById(R.id.qualetix_portrait);
        anshename = findViewById(R.id.qualetix_name);
        tiaoguo = findViewById(R.id.qualetix_tiaoguo);
        radio_1group = findViewById(R.id.qualetix_radio_1group);
        radio_1 = findViewById(R.id.qualetix_radio_1);
        radio_2 = findViewById(R.id.qualetix_radio_2);
        radio_3 = findViewById(R.id.qualetix_radio_3);
        radio_4 = findViewById(R.id.qualetix_radio_4);
        qualetix_tijiao = findViewById(R.id.qualetix_tijiao_phone);
        ll_wieth = findViewById(R.id.ll_wieth);

        ansharn.setOnClickListener(this);
        anback.setOnClickListener(this);
        radio_1group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // -1 arrives when huanti clears the group; emptying choices makes the submit click
                // show the "pick an option" toast until a new option is checked.
                if (i == -1) {
                    choices = "";
                } else {
                    selectRadioButton();
                }
            }
        });
        qualetix_tijiao.setOnClickListener(this);
        tiaoguo.setOnClickListener(this);
    }

    void getData() {
        // Parses the whole answer list from the intent extra and takes the question at pos; every
        // field below comes from that one entry.
        answerManagerBean = new Gson().fromJson(getIntent().getStringExtra("data"), AnswerManagerBean.class);
        pos = answerManagerBean.getPos();
        dataBeans = answerManagerBean.getBeanList();
        thumbnalis = new ArrayList<>();
        name = answerManagerBean.getBeanList().get(pos).getNickName();
        img = answerManagerBean.getBeanList().get(pos).getFaceImg();
        timu = answerManagerBean.getBeanList().get(pos).getTitle();
        tagId = answerManagerBean.getBeanList().get(pos).getTagId();
        choice = answerManagerBean.getBeanList().get(pos).getOption();
        choiceid = answerManagerBean.getBeanList().get(pos).getOptionid();
        analysisUrl = answerManagerBean.getBeanList().get(pos).getAnalysisUrl();
        thumbnalis.add(answerManagerBean.getBeanList().get(pos).getThumbnails());
        questionState = answerManagerBean.getBeanList().get(pos).getQuestionState();
        quesAireMainId = answerManagerBean.getBeanList().get(pos).getQuesaireMainId();
        Log.e("tagId", tagId + "");
        Log.e("str", choice + "");
        // Option strings are joined with "#@#": "A#@#B#@#C" gives temp {"A","B","C"}, and the id
        // string is split the same way so the two arrays line up.
        temp = choice.split("#@#");
        System.out.println(temp[0]);
        tempid = choiceid.split("#@#");
        System.out.println(tempid[0]);
    }

    /**
     * Shows one radio button per option: three parts make radio_1 to radio_3 visible and radio_4
     * GONE; with five or more parts none of the branches runs and the buttons keep their layout
     * state.
     */
    void setData() {
        //问题内容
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
        anshename.setText(name);
        GlideUtils.load(getApplicationContext(), img, ansheportrait, R.drawable.headpportrait);
        anshetitle.setText(timu);
        manager.setBanner();
    }

    //获取选中的id
    void selectRadioButton() {
        // Finds the checked button by the group's checked id and takes its label as the chosen
        // text.
        RadioButton childAt = findViewById(radio_1group.getCheckedRadioButtonId());
        choices = (String) childAt.getText();
        // Looks up the id by the index of the matching text: with temp {"Red","Blue"} and tempid
        // {"11","12"}, checking Blue gives "12". There is no break, so with two equal texts the
        // last index wins, and with no match choicesids keeps its previous value.
        for (int i = 0; i < temp.length; i++) {
            if (choices.equals(temp[i])) {
                choicesids = tempid[i];
            }
            Log.e("choices", choices + "");
        }
    }

    void initdpost() {
        // Fills in a default area code when no located city is set, so the request always carries
        // areaCode.
        if (PublicData.CITY_ID_DINGWEI == null || PublicData.CITY_ID_DINGWEI.equals("")) {
            PublicData.CITY_ID_DINGWEI = "100000";
        }
        JSONObject object = new JSONObject();
        // Both branches send the same body except for userid, which is getUserid() for isYonghu()
        // and getBindUserId() otherwise.
        if (isYonghu()) {
            try {
                object.put("areaCode", PublicData.CITY_ID_DINGWEI);
                object.put("quesAireMainId", quesAireMainId);
                object.put("userid", getUserInfo().getUserid());
                object.put("choice", choices);
                object.put("choiceid", choicesids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                object.put("areaCode", PublicData.CITY_ID_DINGWEI);
                object.put("quesAireMainId", quesAireMainId);
                object.put("userid", getUserInfo().getBindUserId());
                object.put("choice", choices);
                object.put("choiceid", choicesids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // isRequestOk was set by the click that got here; both callbacks clear it so another
        // submit is possible.
        post(object, ConstantUtil.API_ANSWER, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                redenvelopesBean = gson.fromJson(s, RedenvelopesBean.class);
                // A null data part means the answer was not accepted; the server's message is
                // shown and the question stays not over.
                if (redenvelopesBean.getData() != null) {
                    // Marking the question over first means skip will not offer it again, and the
                    // MessageEvent handler data() will move on from it.
                    dataBeans.get(pos).setOver(true);
                    EventBus.getDefault().post(new TDSXTMEvent());

                    // Answer state "1" leads to a reward: a non-empty couponFree picks the coupon
                    // path through yhqdailog, otherwise the plain path through reddailog. State
                    // "0" opens the analysis page directly, with a fixed fallback address when
                    // answerParse is empty.
                    if (redenvelopesBean.getData().getAnswerState().equals("1")) {
                        if (!StringUtils.isNullEmpty(redenvelopesBean.getData().getCouponFree())) {
                            yhqdailog();
                        } else {
                            reddailog();
                        }

                    } else if (redenvelopesBean.getData().getAnswerState().equals("0")) {
                        if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                            WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                        } else {
                            WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=66vRlrj8#from=share");
                        }
                        //刷新
                        EventBus.getDefault().post(new MessageEvent("刷新首页"));
                    } else {
                        // Any answer state other than "1" or "0" is treated as a server problem.
                        ToastUtil.showShort(QualetixAnswerTDActivity.this, R.string.server_issues);
                    }
                } else {
                    ToastUtil.showShort(QualetixAnswerTDActivity.this, redenvelopesBean.getMessage());
                }
                isRequestOk = false;
            }

            @Override
            public void onFailure(String s) {
                isRequestOk = false;
            }
        });

    }

    void reddailog() {
        // Closed envelope dialog; it cannot be cancelled, so its dialog_chai button is the only
        // way on, which leads to initdailog.
        final Dialog dailog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_hongbao, null);
        redhongbao = inflate.findViewById(R.id.dialog_red_hongbao);
        textgongsi = inflate.findViewById(R.id.dialog_text_gongsi);
        dailog.setContentView(inflate);
        dailog.setCanceledOnTouchOutside(false);//点空白处无反应
        dailog.setCancelable(false);//点退格键无反应
        dailog.show();
        //为红包设置监听
        dailog.findViewById(R.id.dialog_chai).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Dismisses this dialog before initdailog builds and shows the next one.
                dailog.dismiss();
                initdailog();
            }
        });
        GlideUtils.load(getApplicationContext(), img, redhongbao, R.drawable.headpportrait);
        textgongsi.setText("'" + name + "'红包邀你来领");
    }

    void yhqdailog() {
        // Same dialog as reddailog except that its button leads to initdailog2, the coupon
        // variant.
        final Dialog dailog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_hongbao, null);
        redhongbao = inflate.findViewById(R.id.dialog_red_hongbao);
        textgongsi = inflate.findViewById(R.id.dialog_text_gongsi);
        dailog.setContentView(inflate);
        dailog.setCanceledOnTouchOutside(false);//点空白处无反应
        dailog.setCancelable(false);//点退格键无反应
        dailog.show();
        //为红包设置监听
        dailog.findViewById(R.id.dialog_chai).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dailog.dismiss();
                initdailog2();
            }
        });
        GlideUtils.load(getApplicationContext(), img, redhongbao, R.drawable.headpportrait);
        textgongsi.setText("'" + name + "'红包邀你来领");
    }

    //红包被撕开
    void initdailog() {
        // Plays the opening sound, then shows the opened envelope with the amount from
        // redenvelopesBean, which initdpost must have filled.
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(QualetixAnswerTDActivity.this, R.raw.redopen);
        mediaPlayer.start();
        final Dialog dailog = new Dialog(QualetixAnswerTDActivity.this, R.style.DialogTheme1);
        Window window = dailog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1.0f;
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height: on a 1920-pixel-tall display the dialog is 960 pixels tall,
        // while the width spans the screen.
        attributes.height = getResources().getDisplayMetrics().heightPixels / 2;
        attributes.y = 0;
        attributes.x = 0;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        //设置背景填充比，指定宽不是全屏的情况下
        decorView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        View inflate = View.inflate(QualetixAnswerTDActivity.this, R.layout.dialog_chaihongbao, null);
        rldonghuared = inflate.findViewById(R.id.rl_donghua_red);
        // this.dailog is the FrameLayout field; the unqualified dailog in this method is the local
        // Dialog.
        this.dailog = inflate.findViewById(R.id.dailog);
        redhongbaojine = inflate.findViewById(R.id.dialog_red_hongbao);
        chaicicleimg = inflate.findViewById(R.id.chai_cicleimg);
        dialogmerchant = inflate.findViewById(R.id.dialog_text_merchant);
        //动画
        objectAnimator1 = ObjectAnimator.ofFloat(rldonghuared, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
        objectAnimator2 = ObjectAnimator.ofFloat(rldonghuared, "scaleY", new float[]{1.0f, 1.5f, 1.0f});
        objectAnimator3 = ObjectAnimator.ofFloat(rldonghuared, "alpha", new float[]{1.0f, 1.5f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        // X and Y scale run together from 1.0 to 1.5 and back, and the alpha animator runs after
        // them; setDuration(1000) on the set applies to each animator.
        set.play(objectAnimator1).with(objectAnimator2).before(objectAnimator3);
        set.setDuration(1000);
        set.start();
        //滚动动画
        float aFloat = Float.parseFloat(redenvelopesBean.getData().getPrice());
        // Float.parseFloat throws NumberFormatException when the price text is not a number, so
        // the price must be numeric for this dialog to open.
        Log.e("滚动动画", aFloat + "滚动动画");
        NumAnim.startAnim(redhongbaojine, aFloat, 500);
        // The content view is set only after the animators and number animation are started on the
        // inflated views.
        dailog.setContentView(inflate);
        dailog.setCanceledOnTouchOutside(false);//点空白处无反应
        dailog.setCancelable(false);//点退格键无反应
        dailog.show();
        // The close button opens the analysis page, with the same fallback as initdpost, and posts
        // a MessageEvent so the next question can be loaded.
        dailog.findViewById(R.id.dialog_cha).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dailog.dismiss();
                if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                    WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                } else {
                    WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=66vRlrj8#from=share");
                }
                //刷新
                EventBus.getDefault().post(new MessageEvent("刷新题目"));
            }
        });
        GlideUtils.load(getApplicationContext(), img, chaicicleimg, R.drawable.headpportrait);
        // Writes the plain price text onto the same view NumAnim was given.
        redhongbaojine.setText(redenvelopesBean.getData().getPrice());
        dialogmerchant.setText(name);
    }

    void initdailog2() {
        // Same flow as initdailog, but inflates the coupon layout and then fills in the coupon
        // fields from redenvelopesBean.
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(QualetixAnswerTDActivity.this, R.raw.redopen);
        mediaPlayer.start();
        final Dialog dailog = new Dialog(QualetixAnswerTDActivity.this, R.style.DialogTheme1);
        Window window = dailog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1.0f;
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = getResources().getDisplayMetrics().heightPixels / 2;
        attributes.y = 0;
        attributes.x = 0;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        //设置背景填充比，指定宽不是全屏的情况下
        decorView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        // The coupon layout reuses the view ids of dialog_chaihongbao, so the lookups and
        // animation below work the same way.
        View inflate = View.inflate(QualetixAnswerTDActivity.this, R.layout.dialog_chaihongbao2, null);
        rldonghuared = inflate.findViewById(R.id.rl_donghua_red);
        this.dailog = inflate.findViewById(R.id.dailog);
        redhongbaojine = inflate.findViewById(R.id.dialog_red_hongbao);
        chaicicleimg = inflate.findViewById(R.id.chai_cicleimg);
        dialogmerchant = inflate.findViewById(R.id.dialog_text_merchant);
        //动画
        objectAnimator1 = ObjectAnimator.ofFloat(rldonghuared, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
        objectAnimator2 = ObjectAnimator.ofFloat(rldonghuared, "scaleY", new float[]{1.0f, 1.5f, 1.0f});
        objectAnimator3 = ObjectAnimator.ofFloat(rldonghuared, "alpha", new float[]{1.0f, 1.5f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator1).with(objectAnimator2).before(objectAnimator3);
        set.setDuration(1000);
        set.start();
        //滚动动画
        float aFloat = Float.parseFloat(redenvelopesBean.getData().getPrice());
        Log.e("滚动动画", aFloat + "滚动动画");
        NumAnim.startAnim(redhongbaojine, aFloat, 500);
        dailog.setContentView(inflate);
        dailog.setCanceledOnTouchOutside(false);//点空白处无反应
        dailog.setCancelable(false);//点退格键无反应
        dailog.show();
        dailog.findViewById(R.id.dialog_cha).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dailog.dismiss();
                if (redenvelopesBean.getData().getAnswerParse() != null && !redenvelopesBean.getData().getAnswerParse().isEmpty()) {
                    WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", redenvelopesBean.getData().getAnswerParse());
                } else {
                    WbviewActivity.startActivity(QualetixAnswerTDActivity.this, "答案解析", "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=66vRlrj8#from=share");
                }
                //刷新
                EventBus.getDefault().post(new MessageEvent("刷新题目"));
            }
        });
        GlideUtils.load(getApplicationContext(), img, chaicicleimg, R.drawable.headpportrait);
        redhongbaojine.setText(redenvelopesBean.getData().getPrice());
        dialogmerchant.setText(name);

        // Coupon picture, name, storage address and style are shown in the iv_yhq, tv_tiaojian,
        // tv_time and tv_type views.
        ImageView imageView = inflate.findViewById(R.id.iv_yhq);
        TextView tvTiaojian = inflate.findViewById(R.id.tv_tiaojian);
        TextView tvType = inflate.findViewById(R.id.tv_type);
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        GlideUtils.load(QualetixAnswerTDActivity.this, redenvelopesBean.getData().getBannerPic(), imageView);
        tvTiaojian.setText(redenvelopesBean.getData().getCouponName());
        tvTime.setText(redenvelopesBean.getData().getCouponStorageAddress());
        tvType.setText(redenvelopesBean.getData().getCouponStyle());

    }

    //显示大图
    void imgdailog(int i) {
        // A new ImageDialog replaces the previous one in imageDialog, which onUserEvent later
        // dismisses.
        imageDialog = new ImageDialog(this);
        imageDialog.showImage(this, thumbnalis.get(i));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBuS zoomBuS) {
        Log.d("zoomBus", zoomBuS + "");
        // imageDialog is set only in imgdailog, so this needs a picture to have been shown first.
        imageDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, tiaoguo skips, the submit button sends the checked option, and
        // the share button opens the share panel for the current question.
        switch (v.getId()) {
            case R.id.ansheansewer_msg_back:
                finish();
                break;
            case R.id.qualetix_tiaoguo:
                skip();

                break;
            case R.id.qualetix_tijiao_phone:
                // isRequestOk blocks a second submit while one is still pending; an empty choices
                // shows a toast instead.
                if (!isRequestOk) {
                    if (TextUtils.isEmpty(choices)) {
                        ToastUtil.showShort(QualetixAnswerTDActivity.this, "请选择选项");
                    } else {
                        isRequestOk = true;
                        // The thread only sends a message, and the handler runs initdpost on the
                        // main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = INIT_DPOST;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
                break;
            case R.id.ansheansewer_msg_sharn:
                UMImage thumb = null;
                // Shares the current question's share page with its title and a fixed description.
                UMWeb web = new UMWeb(dataBeans.get(pos).getShareQuesairemainUrl());
                web.setTitle(dataBeans.get(pos).getTitle());//标题
                // The thumbnails string is comma-separated and its first entry is the share
                // picture: "a.jpg,b.jpg" gives "a.jpg".
                thumb = new UMImage(this, dataBeans.get(pos).getThumbnails().split(",")[0]);
                //缩略图
                web.setThumb(thumb);
                //描述
                web.setDescription("分享智慧 创造价值");
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(ShareUtils.getListener(this))
                        .open();
                break;
            default:
                break;
        }
    }

    void skip() {
        // The current question is marked over before the search, so it is never picked again and
        // an answered one is passed over.
        dataBeans.get(pos).setOver(true);
        // Looks after pos first: with pos 3 and over flags [T,F,T,T,F] index 4 is picked.
        for (int i = pos + 1; i < dataBeans.size(); i++) {
            if (!dataBeans.get(i).isOver()) {
                pos = i;
                huanti(dataBeans.get(i));
                return;
            }
        }
        // Then wraps to the start: with pos 3 and flags [F,T,T,T,T] nothing after 3 is free, so
        // index 0 is picked.
        for (int i = 0; i < pos; i++) {
            if (!dataBeans.get(i).isOver()) {
                pos = i;
                huanti(dataBeans.get(i));
                return;
            }
        }

        // No free question is left in the list, so either the end is already known or a new list
        // is requested.
        if (isEnd) {
            toast("已经答完所有题目");
        } else {
            // getQues replaces dataBeans and sets pos to 0 before this callback, so huanti shows
            // the first question of the new list.
            getQues(new MyOnNext() {
                @Override
                public void onNext(String o) {
                    if (!isEnd) {
                        // isEnd is checked again because it can change while the request is
                        // pending.
                        huanti(dataBeans.get(pos));
                        EventBus.getDefault().post(new TDSXTMEvent());
                    }
                }
            });
        }
    }


    private void getQues(final MyOnNext myOnNext) {
        JSONObject object = new JSONObject();
        if (isYonghu()) {
            try {
                // The account id comes from the DPXQActivity instance's shop info, so that screen
                // must have loaded it; userid follows the same isYonghu() rule as initdpost.
                DPXQActivity instance = DPXQActivity.getInstance();
                object.put("accountid", instance.getShopInfoBean().getData().getAccountId());
                object.put("userid", getUserInfo().getUserid());
                object.put("code", PublicData.CITY_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                DPXQActivity instance = DPXQActivity.getInstance();
                object.put("accountid", instance.getShopInfoBean().getData().getAccountId());
                object.put("userid", getUserInfo().getBindUserId());
                object.put("code", PublicData.CITY_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a state of 1 with a non-empty list replaces the questions and calls back; an empty
        // list or a failure leaves dataBeans, pos and isEnd unchanged.
        post(object, ConstantUtil.skipQuestions, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                TDQuesBean tdQuesBean = gson.fromJson(s, TDQuesBean.class);
                // Any state other than 1 means no more questions: isEnd is set and the callback is
                // not called.
                if (tdQuesBean.getState() != 1) {
                    toast("没有更多题目了");
                    isEnd = true;
                    return;
                }
                if (tdQuesBean.getData() == null || tdQuesBean.getData().size() == 0) {
                    return;
                }

                // The new list replaces the old one, and the over flags start again from the new
                // beans.
                dataBeans = tdQuesBean.getData();
                pos = 0;
                myOnNext.onNext("");
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    private void huanti(HomeBean.DataBean.QuesairemainBean bean) {
        // Clearing the group fires the listener with -1, and choices is emptied here as well, so
        // no option of the previous question can be submitted.
        radio_1group.clearCheck();
        radio_1group.check(-1);
        // choicesids is not reset; a new check sets it through selectRadioButton.
        choices = "";
        anshename.setText(bean.getNickName());
        name = bean.getNickName();
        img = bean.getFaceImg();
        GlideUtils.load(getApplicationContext(), bean.getFaceImg(), ansheportrait, R.drawable.headpportrait);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(bean.getThumbnails());
        // A fresh single-entry list, so imgdailog index 0 shows the new question's picture.
        thumbnalis = new ArrayList<>();
        thumbnalis.add(bean.getThumbnails());
        // setBanner is called after thumbnalis is replaced.
        manager.setBanner();
        anshetitle.setText(bean.getTitle());
        choice = bean.getOption();
        choiceid = bean.getOptionid();
        quesAireMainId = bean.getQuesaireMainId();
        // With a null option string, temp, tempid and the radio buttons keep the previous
        // question's values; otherwise they are rebuilt exactly as in getData and setData.
        if (choice != null) {
            temp = choice.split("#@#");
            System.out.println(temp[0]);
            tempid = choiceid.split("#@#");
            System.out.println(tempid[0]);
            //问题内容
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

        }
    }
}
