/*
 * Lets the user search for a place by keyword and pick one as the current location. Each keystroke
 * in the search box sends an asynchronous input-tips query, and onGetInputtips rebuilds tipList,
 * the list the adapter shows, with name, district, distance and coordinates. Tapping a row
 * reverse-geocodes that point; on success the coordinates, city, district and place name are
 * written into PublicData, an SXTDDZEvent is posted, and the screen closes. The header row shows
 * the current address from PublicData.DQDZ, and scrolling or tapping the background hides the
 * keyboard.
 */
package com.qualetix.zxsj.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.qualetix.zxsj.event.SXTDDZEvent;
import com.qualetix.zxsj.model.bean.DingweiBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.NumUtil;
import com.qualetix.zxsj.utils.UtilsHelper;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class TDDWActivity extends ParentActivity implements View.OnClickListener, Inputtips.InputtipsListener {

    private RelativeLayout mChenjin;
    private ImageView mIv;
    private EditText mSousuoEt;
    private RelativeLayout mSousuoRl;
    private TextView mQuxiaoTv;
    private RecyclerView mRv;
    private RelativeLayout mToolbarRl;
    private LinearLayout mBgLl;
    TextView tv_dq;

    /**
     * Row data shared with the adapter; each map holds the keys "name", "address", "distance",
     * "lat" and "lng", filled in onGetInputtips.
     */
    List<HashMap<String, String>> tipList = new ArrayList<>();
    private DingweiBean dingweiBean;
    BaseQuickAdapter adapter;

    /**
     * Returns text with every case-insensitive occurrence of keyword coloured; for text "Park
     * Road" and keyword "ro" the lowered text matches at 5 to 7, so "Ro" is coloured.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {

        // 忽略大小写匹配，高亮显示原文本
        String lowerText = text.toLowerCase();
        // Quoting makes regex characters in the keyword match literally, so a keyword such as
        // "a.b" does not match "axb".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher matcher = pattern.matcher(lowerText);

        SpannableString spannableString = new SpannableString(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tddw);
        // Views must be looked up before anything below touches mChenjin, mSousuoEt or mRv.
        initView();
        setChenjinTransparent(mChenjin);
        mSousuoEt.setSingleLine();
        initRV();

        // tv_dq is only assigned inside initRV from the inflated header, so this must stay after
        // initRV.
        tv_dq.setText(PublicData.DQDZ);

        setET();

    }

    private void initRV() {

        adapter = new BaseQuickAdapter<HashMap<String, String>, BaseViewHolder>(R.layout.item_tddw, tipList) {
            @Override
            protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
                // Distance is only present on rows built from tips with a point; rows without it
                // keep whatever address and distance text the recycled view had.
                if (!StringUtils.isNullEmpty(item.get("distance"))) {
                    float f = Float.parseFloat(item.get("distance"));
                    String str_juli = "";
                    // Above 1000 metres the value is shown in kilometres, e.g. 1534 becomes 1.534
                    // passed to NumUtil with 2; exactly 1000 stays in metres.
                    if (f > 1000) {
                        str_juli = NumUtil.NumberFormat(f / 1000, 2) + "km";
                    } else {
                        str_juli = NumUtil.NumberFormat(f, 0) + "m";
                    }
                    helper.setText(R.id.tv_dizhi, item.get("address"))
                            .setText(R.id.tv_juli, str_juli);
                }
                // Highlighting uses the box's current text, not the keyword the tips were fetched
                // for.
                String sousuo = mSousuoEt.getText().toString();

                String name = item.get("name");

                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(matcherSearchTitle(Color.parseColor("#333333"), name, sousuo));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.i(position + "");
                xzdz(tipList.get(position));
            }
        });
        // The header holds the current-address line; setHeaderAndEmpty keeps it visible while the
        // list is empty.
        View view = View.inflate(this, R.layout.head_tddw, null);
        tv_dq = view.findViewById(R.id.tv_dqwz);
        adapter.addHeaderView(view);
        adapter.setHeaderAndEmpty(true);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling, not just an idle list, hides an open keyboard so results are
                // not covered.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止

                } else {
                    if (UtilsHelper.isShowSoftInput(TDDWActivity.this, mSousuoEt)) {
                        UtilsHelper.hideSoftInput(TDDWActivity.this, mSousuoEt);
                        mSousuoEt.clearFocus();
                    }
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    /**
     * Reverse-geocodes the tapped tip's stored coordinates within a 200 metre radius; only the
     * callback acts on the result.
     */
    private void xzdz(HashMap<String, String> item) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only code 1000 carries an address; on a failed lookup the screen stays open.
                if (rCode != 1000) {
                    return;
                }
                Logger.t("dingwei").i(regeocodeResult.getRegeocodeAddress().toString());

                // The stored tip coordinates, not the geocoder's, become the app's location; the
                // city and district come from the reverse lookup.
                PublicData.LOCATION_LAT = Double.parseDouble(item.get("lat"));
                PublicData.LOCATION_LNG = Double.parseDouble(item.get("lng"));
                PublicData.LOCATION_CITY = regeocodeResult.getRegeocodeAddress().getCity();
                PublicData.POSITION_REGION = regeocodeResult.getRegeocodeAddress().getDistrict();

                PublicData.DQDZ = item.get("name");
                // Listeners receive both the chosen name and the full reverse-geocode result
                // before this screen finishes.
                EventBus.getDefault().post(new SXTDDZEvent(item.get("name"), regeocodeResult));
                Logger.t("dingwei").i(regeocodeResult.getRegeocodeAddress().getDistrict());
                finish();
            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(Double.parseDouble(item.get("lat")),
                Double.parseDouble(item.get("lng"))), 200, GeocodeSearch.AMAP));

    }

    /**
     * Every text change, including deletions down to empty, starts a new asynchronous tips
     * request; results arrive in onGetInputtips.
     */
    private void setET() {
        mSousuoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyWord = s.toString().trim();
                //查询当前位置所在城市
                InputtipsQuery inputQuery = null;
                // When no city has been located yet, the query falls back to a fixed city name.
                if (PublicData.LOCATION_CITY == null) {
                    inputQuery = new InputtipsQuery(keyWord, "福州");
                    Logger.t("dingwei").i("获取当前城市为空");
                } else {
                    inputQuery = new InputtipsQuery(keyWord, PublicData.LOCATION_CITY);
                }


                inputQuery.setCityLimit(false);//不限制在当前城市
                Inputtips inputTips = new Inputtips(TDDWActivity.this, inputQuery);
                inputTips.setInputtipsListener(TDDWActivity.this);
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds the views and the two click targets: the background and the cancel text.
     */
    private void initView() {
        mIv = findViewById(R.id.iv);
        mSousuoEt = findViewById(R.id.et_sousuo);
        mSousuoRl = findViewById(R.id.rl_sousuo);
        mQuxiaoTv = findViewById(R.id.tv_quxiao);
        mQuxiaoTv.setOnClickListener(this);
        mRv = findViewById(R.id.rv);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mChenjin = findViewById(R.id.chenjin);
        mBgLl = findViewById(R.id.ll_bg);
        mBgLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background only hides the keyboard; the cancel text closes the screen
            // without changing the location.
            case R.id.ll_bg:
                if (UtilsHelper.isShowSoftInput(TDDWActivity.this, mSousuoEt)) {
                    UtilsHelper.hideSoftInput(TDDWActivity.this, mSousuoEt);
                    mSousuoEt.clearFocus();
                }
                break;
            case R.id.tv_quxiao:
                finish();
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {// 正确返回
            String keyword = mSousuoEt.getText().toString();
            // The box is checked again at response time, so a late reply to an old query cannot
            // refill the list after the user has cleared the text.
            if (StringUtils.isNullEmpty(keyword)) {
                tipList.clear();
                // tipList is the adapter's own list, so clearing it and passing it back
                // refreshes the rows.
                adapter.setNewData(tipList);
            } else {
                tipList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Tips without a point cannot be measured or geocoded, so they are dropped
                    // from the list.
                    if (list.get(i).getPoint() != null) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("name", list.get(i).getName());
                        item.put("address", list.get(i).getDistrict());

                        LatLng startLatLng = new LatLng(list.get(i).getPoint().getLatitude(), list.get(i).getPoint().getLongitude());
                        // Distance is measured from the location currently held in PublicData.
                        LatLng endLatLng = new LatLng(PublicData.LOCATION_LAT, PublicData.LOCATION_LNG);

                        float distance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);

                        // The map is added before its distance and coordinates are put, which
                        // works because the list holds the same map object.
                        tipList.add(item);
                        Logger.t("dingwei").i(list.get(i).toString() + " 距离：" + distance);
                        item.put("distance", distance + "");
                        item.put("lat", list.get(i).getPoint().getLatitude() + "");
                        item.put("lng", list.get(i).getPoint().getLongitude() + "");
                    }
                }
                adapter.setNewData(tipList);
            }
            Logger.t("dingwei").i("success");
        } else {
            Logger.t("dingwei").i("fail");
            // A failed request empties the list instead of leaving stale results.
            tipList.clear();
            adapter.setNewData(tipList);
        }

    }
}
