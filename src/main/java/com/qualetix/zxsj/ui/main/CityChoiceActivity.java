/*
 * Shows a city picker that returns the chosen city's name and id to the calling screen under the
 * extras "hotaiDingwei" and "hotaicityid", with result code 999. Starting up sends two POST
 * requests: one fetches a city list grouped by initial letter, which is flattened into an indexed
 * A-to-Z list, and the other sends the device's location fields and fills the located-city and
 * current-city header rows. A third request runs when the keyboard's search action is pressed and
 * fills a separate results list, which replaces the header rows and index while the user types and
 * gives way to them again when empty space is touched. Choosing from the index or from search
 * results also writes the city into PublicData.POSITION_CITY and PublicData.POSITION_ID; the two
 * header rows return their city without writing those fields.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.CityListBean;
import com.qualetix.zxsj.model.bean.CustomCityListBean;
import com.qualetix.zxsj.model.bean.DingweiBean;
import com.qualetix.zxsj.model.bean.SearchBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.base.adapter.ContactAdapter;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.PublicFun;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the located-city and current-city header rows
 * registered in initView(); the back arrow, the indexed list and the search results each use their
 * own listeners.
 */
public class CityChoiceActivity extends Activity implements View.OnClickListener {
    private TextView cityDangQian, cityDingWei;//当前所处城市，定位到的城市
    private IndexableLayout indexableLayout;
    private EditText cityChoiceSearchEdit;
    /**
     * Last parsed city-list reply; analysisAToZData() reads its province groups, so this must be
     * set before that call.
     */
    private CityListBean cityListBean;
    private SearchBean searchBean;
    private DingweiBean dingweiBean;
    /**
     * Rows of the most recent successful search, handed to a new results adapter each time.
     */
    private List<SearchBean.DataBean> searchBeans;
    /**
     * One list per initial letter, filled by analysisAToZData() from the city-list reply and read
     * once by convenientDataSet(). The reply has no groups for I, O, U or V, so there are 22 of
     * these fields.
     */
    private List<CityListBean.DataBean.ProvinceBean.ABean> cityListBeanA;
    private List<CityListBean.DataBean.ProvinceBean.BBean> cityListBeanB;
    private List<CityListBean.DataBean.ProvinceBean.CBean> cityListBeanC;
    private List<CityListBean.DataBean.ProvinceBean.DBean> cityListBeanD;
    private List<CityListBean.DataBean.ProvinceBean.EBean> cityListBeanE;
    private List<CityListBean.DataBean.ProvinceBean.FBean> cityListBeanF;
    private List<CityListBean.DataBean.ProvinceBean.GBean> cityListBeanG;
    private List<CityListBean.DataBean.ProvinceBean.HBean> cityListBeanH;
    private List<CityListBean.DataBean.ProvinceBean.JBean> cityListBeanJ;
    private List<CityListBean.DataBean.ProvinceBean.KBean> cityListBeanK;
    private List<CityListBean.DataBean.ProvinceBean.LBean> cityListBeanL;
    private List<CityListBean.DataBean.ProvinceBean.MBean> cityListBeanM;
    private List<CityListBean.DataBean.ProvinceBean.NBean> cityListBeanN;
    private List<CityListBean.DataBean.ProvinceBean.PBean> cityListBeanP;
    private List<CityListBean.DataBean.ProvinceBean.QBean> cityListBeanQ;
    private List<CityListBean.DataBean.ProvinceBean.RBean> cityListBeanR;
    private List<CityListBean.DataBean.ProvinceBean.SBean> cityListBeanS;
    private List<CityListBean.DataBean.ProvinceBean.TBean> cityListBeanT;
    private List<CityListBean.DataBean.ProvinceBean.WBean> cityListBeanW;
    private List<CityListBean.DataBean.ProvinceBean.XBean> cityListBeanX;
    private List<CityListBean.DataBean.ProvinceBean.YBean> cityListBeanY;
    private List<CityListBean.DataBean.ProvinceBean.ZBean> cityListBeanZ;
    /**
     * Created only inside the city-list success callback, so it stays null until that reply
     * arrives.
     */
    ContactAdapter mAdapter;
    CustomCityListBean customCityListBean;
    /**
     * Flattened A-to-Z list shown by the index; initData() replaces it with an empty list before
     * each request, and convenientDataSet() appends to it.
     */
    List<CustomCityListBean> customCityListBeans;
    private ImageView cityback;
    private String DistrictName;
    /**
     * City id from the last positioning reply that carried data; the located-city row returns it
     * alongside the displayed name, and it is null before that reply.
     */
    private String cityid;
    private String ctityName;
    RecyclerView cityChoiceRv;
    private CityChoiceSearchAdapter cityChoiceSearchAdapter;
    /**
     * Keyword of the last submitted search, kept so the results adapter colours the same text that
     * was sent to the server. It is not updated by later edits to the box until the search action
     * is pressed again.
     */
    private String mkeyWord;
    private LinearLayout city_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView(), because every findViewById() there reads
        // from it.
        setContentView(R.layout.activity_city_choice);
        initView();
        MainApplication.addActivity(this);
    }

    /**
     * Binds the views and listeners, then starts the city-list and positioning requests. Both
     * answer asynchronously, so the header rows and the index stay empty until their replies
     * arrive.
     */
    private void initView() {
        RelativeLayout rl_item= findViewById(R.id.item_rl);
        rl_item.setOnClickListener(this);
        RelativeLayout cityChoicelocation= findViewById(R.id.cityChoicelocation);
        cityChoicelocation.setOnClickListener(this);
        indexableLayout = findViewById(R.id.indexableLayout);
        cityChoiceRv= findViewById(R.id.cityChoiceRv);
        cityDangQian = findViewById(R.id.city_dangqian);
        cityDingWei = findViewById(R.id.city_dingwei);
        city_ll= findViewById(R.id.city_ll);

        cityback = findViewById(R.id.city_back_iv);
        cityback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityChoiceActivity.this.finish();
            }
        });

        // The index needs its layout manager before initData()'s callback attaches the adapter.
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        initData();//获取数据
        cityChoiceSearchEdit= findViewById(R.id.cityChoiceSearchEdit);
        //搜索框内容通过接口获取
        cityChoiceSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change to the box, including clearing it and the setText() made
            // when a search result is tapped. It only swaps which list is visible; the results
            // list keeps the rows of the last search until the search action runs again, so it can
            // show earlier results or none at all.
            @Override
            public void afterTextChanged(Editable editable) {
                cityChoiceRv.setVisibility(View.VISIBLE);
                city_ll.setVisibility(View.GONE);
                indexableLayout.setVisibility(View.GONE);
            }
        });

        //添加监听事件
        cityChoiceSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default editor handling. An empty box still consumes the search
                // action but sends no request.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        //开始搜索
                        String content = cityChoiceSearchEdit.getText().toString();
                        if(!TextUtils.isEmpty(content)){
                            search(content.toString());
                        }
                        return true;
                }
                return false;
            }
        });
        // Runs after the city-list request has been sent; the two replies can arrive in either
        // order because each fills separate views.
        positioning();//自动定位到当前位置
    }

    /**
     * Posts the keyword under "initialParent". On a reply with state 1 the results list is
     * rebuilt; any other state, or a failed request, shows a toast and leaves the current results
     * list as it was.
     */
    private void search(String s) {
        //获取当前输入的内容
        mkeyWord = s;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("initialParent", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //post请求，网络请求，获取搜索内内容
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_SEARCH, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String reponse) {
                Log.e("搜索成功",""+reponse);
                Gson gson = new Gson();
                searchBean = gson.fromJson(reponse, SearchBean.class);
                // State 1 is the only value this code treats as success; the server's message is
                // shown for every other value.
                if (searchBean.getState() == 1) {
                    //搜索列表
                    searchBeans = searchBean.getData();
                    initSearchList(searchBeans);
                } else {
                    ToastUtil.showShort(CityChoiceActivity.this, searchBean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                Log.e("搜索失败",""+e);
                ToastUtil.showShort(CityChoiceActivity.this,e);
            }
        });
    }

    /**
     * Builds a new layout manager, adapter and click listener on every successful search instead
     * of updating the previous adapter, so old results are dropped as a whole.
     */
    private void initSearchList(List<SearchBean.DataBean> searchBeans) {
        cityChoiceRv.setLayoutManager(new LinearLayoutManager(this));
        cityChoiceSearchAdapter = new CityChoiceSearchAdapter(R.layout.item_contact);
        cityChoiceSearchAdapter.setNewData(searchBeans);
        cityChoiceRv.setAdapter(cityChoiceSearchAdapter);

        cityChoiceSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean.DataBean dataBean = cityChoiceSearchAdapter.getItem(position);
                // Setting the box text fires the TextWatcher once more, switching to the results
                // list just before finish() closes the screen.
                cityChoiceSearchEdit.setText(dataBean.getCityname());
                // Shared static state: the chosen city is stored here for other screens as well as
                // being returned in the result.
                PublicData.POSITION_CITY = dataBean.getCityname();
                PublicData.POSITION_ID = dataBean.getCityid();
                String cityname = dataBean.getCityname();
                String cityid = dataBean.getCityid();
                Log.e("cityid",""+cityid);
                Log.e("getCityname",""+cityname);
                Intent intent = new Intent();
                //返回所选城市
                intent.putExtra("hotaiDingwei",cityname);
                intent.putExtra("hotaicityid",cityid);
                // Same result code and extras as the index and both header rows, so the caller can
                // handle all four ways of choosing a city in one place.
                setResult(999,intent);
                finish();
            }
        });
    }

    //定位提交获取定位数据
    private void positioning() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Name", PublicData.LOCATION_CITY);
            jsonObject.put("fullName", PublicData.POSITION_REGION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //post请求，网络请求，获取定位到的信息，提交定位城市，回调定位地址
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_POSITIONING, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String reponse) {
                Log.e("定位成功",""+reponse);
                Gson gson = new Gson();
                dingweiBean = gson.fromJson(reponse, DingweiBean.class);
                // A reply without data (an area not served) shows the server's message.
                if (dingweiBean.getData() == null) {
                    ToastUtil.showShort(CityChoiceActivity.this, dingweiBean.getMessage());
                    return;
                }
                // The located row always shows the reply's area name, whichever value the current
                // row ends up showing.
                cityDingWei.setText(dingweiBean.getData().getAreaName());
                cityid=dingweiBean.getData().getCityid();
                ctityName=dingweiBean.getData().getAreaName();
                // PublicData.AREANAME takes precedence over the reply: if it already holds an
                // earlier chosen area and the reply names a different one, the located row shows
                // the reply's area while the current row shows AREANAME.
                if(PublicData.AREANAME==null){
                    cityDangQian.setText(dingweiBean.getData().getAreaName());
                }else{
                    cityDangQian.setText(PublicData.AREANAME);
                }
                Log.e("getAreaName1111",""+PublicData.AREANAME);
                Log.e("getAreaName",""+dingweiBean.getData().getAreaName());
            }

            @Override
            public void onFailure(String e) {
                // A failed positioning request leaves both header rows empty, so tapping either of
                // them returns nothing.
                ToastUtil.showShort(CityChoiceActivity.this,e);
            }
        });
    }

    /**
     * Fetches the full city list with an empty JSON body and builds the index inside the success
     * callback. Because the adapter is created only there, a failed request leaves the index
     * without an adapter and, unlike the other two requests, shows no toast.
     */
    public void initData() {
        // Created before the request so convenientDataSet() always has a list to append to when
        // the reply arrives.
        customCityListBeans=new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        //post请求，网络请求，获取城市列表
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_CITY, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String reponse) {
                Log.e("城市列表成功",""+reponse);
                Gson gson = new Gson();
                // These steps must run in this order: parsing sets cityListBean,
                // analysisAToZData() copies its letter groups into fields, then
                // convenientDataSet() reads those fields.
                cityListBean = gson.fromJson(reponse, CityListBean.class);
                //解析a---z数据
                analysisAToZData();
                //转化成适配器可以使用的格式
                convenientDataSet();
                Log.e("获取解析后数据",customCityListBeans.get(0).getCityname().toString());
                Log.e("获得数据长度",""+customCityListBeans.size());
                // The adapter is attached to the index first and given its data afterwards, then
                // the overlay style and compare mode are set on the layout.
                mAdapter = new ContactAdapter(CityChoiceActivity.this);
                indexableLayout.setAdapter(mAdapter);
                indexableLayout.setOverlayStyle_Center();
                mAdapter.setDatas(customCityListBeans);
                indexableLayout.setOverlayStyle_MaterialDesign(Color.BLUE);
                indexableLayout.setCompareMode(0);

                //点击事件设置
                mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CustomCityListBean>() {
                    @Override
                    public void onItemClick(View v, int originalPosition, int currentPosition, CustomCityListBean entity) {
                        // Unlike the header rows, an index pick writes the shared PublicData
                        // fields before returning its result.
                        PublicData.POSITION_CITY = entity.getCityname();
                        PublicData.POSITION_ID = entity.getCityid();
                        String cityname = entity.getCityname();
                        String cityid = entity.getCityid();
                        Intent intent = new Intent();
                        //返回所选城市
                        intent.putExtra("hotaiDingwei",cityname);
                        intent.putExtra("hotaicityid",cityid);
                        setResult(999,intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                Log.e("城市列表失败",""+e);
            }
        });
    }

    //解析数据
    private void analysisAToZData() {
        cityListBeanA = cityListBean.getData().getProvince().getA();
        cityListBeanB = cityListBean.getData().getProvince().getB();
        cityListBeanC = cityListBean.getData().getProvince().getC();
        cityListBeanD = cityListBean.getData().getProvince().getD();
        cityListBeanE = cityListBean.getData().getProvince().getE();
        cityListBeanF = cityListBean.getData().getProvince().getF();
        cityListBeanG = cityListBean.getData().getProvince().getG();
        cityListBeanH = cityListBean.getData().getProvince().getH();
        cityListBeanJ = cityListBean.getData().getProvince().getJ();
        cityListBeanK = cityListBean.getData().getProvince().getK();
        cityListBeanL = cityListBean.getData().getProvince().getL();
        cityListBeanM = cityListBean.getData().getProvince().getM();
        cityListBeanN = cityListBean.getData().getProvince().getN();
        cityListBeanP = cityListBean.getData().getProvince().getP();
        cityListBeanQ = cityListBean.getData().getProvince().getQ();
        cityListBeanR = cityListBean.getData().getProvince().getR();
        cityListBeanS = cityListBean.getData().getProvince().getS();
        cityListBeanT = cityListBean.getData().getProvince().getT();
        cityListBeanW = cityListBean.getData().getProvince().getW();
        cityListBeanX = cityListBean.getData().getProvince().getX();
        cityListBeanY = cityListBean.getData().getProvince().getY();
        cityListBeanZ = cityListBean.getData().getProvince().getZ();
    }

    //把各字母分组的城市合并成一个列表
    private void convenientDataSet() {
        for (int i = 0; i < cityListBeanA.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanA.get(i).getCityname(), cityListBeanA.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanB.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanB.get(i).getCityname(), cityListBeanB.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanC.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanC.get(i).getCityname(), cityListBeanC.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanD.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanD.get(i).getCityname(), cityListBeanD.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanE.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanE.get(i).getCityname(), cityListBeanE.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanF.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanF.get(i).getCityname(), cityListBeanF.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanG.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanG.get(i).getCityname(), cityListBeanG.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanH.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanH.get(i).getCityname(), cityListBeanH.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanJ.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanJ.get(i).getCityname(), cityListBeanJ.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanK.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanK.get(i).getCityname(), cityListBeanK.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanL.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanL.get(i).getCityname(), cityListBeanL.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanM.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanM.get(i).getCityname(), cityListBeanM.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanN.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanN.get(i).getCityname(), cityListBeanN.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanP.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanP.get(i).getCityname(), cityListBeanP.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanQ.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanQ.get(i).getCityname(), cityListBeanQ.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanR.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanR.get(i).getCityname(), cityListBeanR.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanS.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanS.get(i).getCityname(), cityListBeanS.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanT.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanT.get(i).getCityname(), cityListBeanT.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanW.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanW.get(i).getCityname(), cityListBeanW.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanX.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanX.get(i).getCityname(), cityListBeanX.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanY.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanY.get(i).getCityname(), cityListBeanY.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
        for (int i = 0; i < cityListBeanZ.size(); i++) {
            CustomCityListBean customCityListBean = new CustomCityListBean(cityListBeanZ.get(i).getCityname(), cityListBeanZ.get(i).getCityid());
            customCityListBeans.add(customCityListBean);
        }
    }

    /**
     * Returns whatever the tapped row shows. A row still empty (positioning() has not answered, and
     * cityid is still null) returns nothing. The current-city row returns PublicData.CITY_ID, not
     * an id fetched by this screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String hotaiDingwei;
        switch (v.getId()) {
            // The located row pairs its displayed name with cityid from the positioning reply.
            case R.id.cityChoicelocation:
                hotaiDingwei=cityDingWei.getText().toString();
                Log.e("cityid",""+cityid);
                if(!hotaiDingwei.isEmpty()){
                    intent=new Intent();
                    intent.putExtra("hotaiDingwei",hotaiDingwei);
                    intent.putExtra("hotaicityid",cityid);
                    setResult(999,intent);
                    finish();
                }
                break;
            // The current row can show PublicData.AREANAME rather than the reply's area, which is
            // why its id is taken from PublicData as well.
            case R.id.item_rl:
                hotaiDingwei=cityDangQian.getText().toString();
                if(!hotaiDingwei.isEmpty()){
                    intent=new Intent();
                    intent.putExtra("hotaiDingwei",hotaiDingwei);
                    intent.putExtra("hotaicityid",PublicData.CITY_ID);
                    setResult(999,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Colours every literal occurrence of keyword in text; Pattern.quote() stops characters such
     * as '.' or '(' from acting as regex syntax. For text "Shanghai" and keyword "ha", find()
     * matches [1,3) and then [5,7), giving two coloured spans. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * characters later inserted at either edge of a span uncoloured. keyword must be non-null,
     * which holds for the results adapter because it exists only after search() has set mkeyWord.
     */
    public SpannableString matcherSearchText(int color, String text, String keyword){
        //颜色
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()){
            int start = matcher.start();
            int end = matcher.end();
            //构建颜色对象
            spannableString.setSpan(new ForegroundColorSpan(color),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The activity receives only touches that no view consumed, so a press on empty space hides
     * the keyboard and restores the header rows and index in place of the search results.
     * Returning the super result leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN&&cityChoiceRv!=null){
            PublicFun.hideKeyboard(event, getCurrentFocus(), this);
            cityChoiceRv.setVisibility(View.GONE);
            city_ll.setVisibility(View.VISIBLE);
            indexableLayout.setVisibility(View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only delegates; the keyboard hiding and list switching happen in onTouchEvent().
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds each search result's city name into tv_name of item_contact, with the last submitted
     * keyword coloured red through matcherSearchText().
     */
    private class CityChoiceSearchAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {

        public CityChoiceSearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBean.DataBean item) {
            Log.e("获取城市设置",item.getCityname());
            TextView textView = helper.getView(R.id.tv_name);
            // Colours from mkeyWord as it stands at bind time, so rows redrawn after another
            // search use that newer keyword.
            textView.setText(matcherSearchText(getResources().getColor(R.color.red),item.getCityname(),mkeyWord));
        }

    }
}
