/*
 * Shows a paged list of the user's own rob entries, and defines the RobAdapter row binding that
 * PublishRobActivity also uses. A refresh sets page to 1 and load-more increments it, before
 * getData posts userid and page. Page 1 replaces the adapter's data and later pages are appended
 * to it. The activity registers itself with addActivity on create and removes itself in onDestroy.
 * Rows open their indianaUrl in WebActivity, and the right-hand link opens RobHistoryActivity.
 */
package com.qualetix.zxsj.ui.rob

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.RobBean
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.ui.base.ParentActivity
import com.qualetix.zxsj.ui.web.WebActivity
import com.qualetix.zxsj.utils.GlideUtils
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.utils.ToastUtil
import com.qualetix.zxsj.utils.addActivity
import com.qualetix.zxsj.utils.removeActivity
import com.qualetix.zxsj.utils.startActivityCls
import com.qualetix.zxsj.zxsj.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

import kotlinx.android.synthetic.main.rob_activity.*

import org.json.JSONException
import org.json.JSONObject

class RobActivity : ParentActivity() {
    /**
     * Flag false, so rows show only the end time.
     */
    val adapter = RobAdapter(false)
    /**
     * The callbacks read it once the response arrives, to pick finishRefresh for page 1 or
     * finishLoadMore for any later page.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rob_activity)
        // Paired with removeActivity in onDestroy.
        addActivity(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        smart_refresh_layout.setEnableLoadMoreWhenContentNotFull(false)//设置是否在内容不满一页时禁止上拉加载
        smart_refresh_layout.setOnRefreshListener {
            page = 1
            getData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            page++
            getData()
        }
        // Fires the refresh listener, so page 1 loads when the screen opens.
        smart_refresh_layout.autoRefresh()
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as RobBean.DataBean
            WebActivity.start(this@RobActivity, "我的夺宝", bean.indianaUrl)
        }
        tv_right_link.setOnClickListener {
            startActivityCls(this@RobActivity, RobHistoryActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeActivity(this)
    }

    /**
     * Unlike the published list, this sends the real user id under userid and sends no type
     * filter.
     */
    private fun getData() {
        val json = JSONObject()
        try {
            json.put("userid", SpUtil.getRealUserId())
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_ROB, json.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取我的夺宝成功", "" + msg)
                val bean = Gson().fromJson(msg, RobBean::class.java)
                // A state other than 1 shows the server's message, finishes the animation for the
                // current page and leaves the list as it was.
                if (bean.state != 1) {
                    ToastUtil.show(this@RobActivity, bean.message, Toast.LENGTH_SHORT)
                    if (page == 1) {
                        smart_refresh_layout.finishRefresh()
                    } else {
                        smart_refresh_layout.finishLoadMore()
                    }
                    return
                }
                // This screen has no empty view; an empty first page just clears the list.
                if (page == 1) {
                    adapter.setNewData(bean.data)
                    smart_refresh_layout.finishRefresh()
                } else {
                    adapter.addData(bean.data)
                    smart_refresh_layout.finishLoadMore()
                }
            }

            // Shows the error text and ends the refresh or load-more that page points to.
            override fun onFailure(errorMessage: String) {
                Log.e("获取我的夺宝失败", "" + errorMessage)
                ToastUtil.show(this@RobActivity, errorMessage, Toast.LENGTH_SHORT)
                if (page == 1) {
                    smart_refresh_layout.finishRefresh()
                } else {
                    smart_refresh_layout.finishLoadMore()
                }
            }
        })
    }

    /**
     * Binds one RobBean.DataBean to the rob_item layout; flag picks the time text, so both lists
     * share the same row.
     */
    class RobAdapter(private val flag: Boolean) : BaseQuickAdapter<RobBean.DataBean, BaseViewHolder>(R.layout.rob_item) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: RobBean.DataBean) {
            GlideUtils.load(mContext, item.originalImg, helper.getView<ImageView>(R.id.iv_goods), R.drawable.icon_qualetix)
            helper.setText(R.id.tv_goods_name, item.goodsName)
            helper.setText(R.id.tv_goods_discount_price, item.shopPrice)
            val tvGoodsPrice = helper.getView<TextView>(R.id.tv_goods_price)
            tvGoodsPrice.text = "￥" + item.marketPrice
            // Strikes through the market price so it reads as the crossed-out price next to
            // shopPrice. Assigning flags replaces any other paint flags the view had.
            tvGoodsPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Only betResult 3 or 4 switches the state button to the grey background; the others get
            // the layout's red back, as a recycled row may have been grey.
            if (item.betResult == 3 || item.betResult == 4) {
                helper.setBackgroundRes(R.id.btn_state, R.drawable.hui)
            } else {
                helper.setBackgroundRes(R.id.btn_state, R.color.color_fe5850)
            }
            helper.setText(R.id.btn_state, item.whetherwinning)
            helper.setText(R.id.tv_state, item.indianaInformation)
            // Example: with flag true, startTime a and endTime b show as "a-b"; with flag false,
            // only b is shown.
            helper.setText(R.id.tv_time, if (flag) "${item.startTime}-${item.endTime}" else item.endTime)
        }
    }
}
