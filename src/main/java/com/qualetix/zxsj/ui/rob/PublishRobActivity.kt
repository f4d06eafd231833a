/*
 * Shows a paged list of the rob entries this account has published, filtered by a PublishRobType
 * picked from a drop-down popup. The refresh layout's refresh and load-more listeners set page and
 * call getData, which posts accountid, type and page. The response then either replaces the
 * adapter's data (page 1) or is appended to it. Picking a filter in the popup stores the new type,
 * closes the popup through autoRefresh and starts a refresh, so the next request goes out with
 * page 1 and that type. Tapping a row opens its indianaUrl in WebActivity.
 */
package com.qualetix.zxsj.ui.rob

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.RobBean
import com.qualetix.zxsj.model.enu.PublishRobType
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.ui.base.ParentActivity
import com.qualetix.zxsj.ui.web.WebActivity
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.utils.ToastUtil
import com.qualetix.zxsj.zxsj.R
import com.google.gson.Gson

import kotlinx.android.synthetic.main.rob_activity_publish.*

import org.json.JSONException
import org.json.JSONObject

class PublishRobActivity : ParentActivity() {
    /**
     * Page sent in the next request: a refresh resets it to 1, and load-more increments it before
     * getData runs. The callbacks also read it to decide whether to finish the refresh or the
     * load-more.
     */
    var page = 1
    /**
     * Reassigned to a new PopupWindow on every showRobPopup call. autoRefresh dismisses it, so
     * autoRefresh may only run after the popup has been shown, or the lateinit read throws.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Reuses RobActivity's adapter with flag true, so each row shows both start and end time.
     */
    val adapter = RobActivity.RobAdapter(true)
    /**
     * Filter sent as the type field; it starts at ALL and only the popup's options change it.
     */
    var publishRobType: PublishRobType = PublishRobType.ALL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rob_activity_publish)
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
        // Fires the refresh listener, so page 1 loads as soon as the screen opens.
        smart_refresh_layout.autoRefresh()
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as RobBean.DataBean
            WebActivity.start(this@PublishRobActivity, "我发布的夺宝", bean.indianaUrl)
        }
        iv_rob_status.setOnClickListener {
            showRobPopup()
        }
    }

    @SuppressLint("InflateParams")
    private fun showRobPopup() {
        val view = LayoutInflater.from(this).inflate(R.layout.rob_popup,null)
        // Full-width popup, as tall as its content, shown just below the status icon.
        popupWindow = PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable so the popup takes input focus while it is shown.
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(iv_rob_status)
        val tvExamine = view.findViewById<View>(R.id.tv_examine) as TextView
        val tvSuccess = view.findViewById<View>(R.id.tv_success) as TextView
        val tvFail = view.findViewById<View>(R.id.tv_fail) as TextView
        val tvStart = view.findViewById<View>(R.id.tv_start) as TextView
        val tvEnd = view.findViewById<View>(R.id.tv_end) as TextView
        val tvAll = view.findViewById<View>(R.id.tv_quanbu) as TextView
        val tvEnd2 = view.findViewById<View>(R.id.tv_end2) as TextView
        // Every option does the same steps. It stores the type before refreshing, because getData
        // reads publishRobType when the refresh listener calls it, and then it renames the title
        // after the filter.
        tvExamine.setOnClickListener {
            publishRobType = PublishRobType.EXAMINE
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（审核中）"
        }
        tvSuccess.setOnClickListener {
            publishRobType = PublishRobType.SUCCESS
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（已通过）"
        }
        tvFail.setOnClickListener {
            publishRobType = PublishRobType.FAIL
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（未通过）"
        }
        tvStart.setOnClickListener {
            publishRobType = PublishRobType.START
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（活动中）"
        }
        tvEnd.setOnClickListener {
            publishRobType = PublishRobType.END
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（已开奖）"
        }
        tvAll.setOnClickListener {
            publishRobType = PublishRobType.ALL
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（全部）"
        }
        tvEnd2.setOnClickListener {
            publishRobType = PublishRobType.END2
            autoRefresh()
            toolbar.getmTvTitle().text = "我发布的夺宝（已结束）"
        }
    }

    /**
     * 自动刷新
     */
    private fun autoRefresh(){
        // Closes the popup before reloading; the refresh listener then resets page to 1 and calls
        // getData with the current type.
        popupWindow.dismiss()
        smart_refresh_layout.autoRefresh()
    }
    /**
     * Builds the request body from the stored account id, the current filter value and page, then
     * posts it. Both callbacks end whichever animation matches page: refresh for page 1, load-more
     * otherwise.
     */
    private fun getData() {
        val json = JSONObject()
        try {
            json.put("accountid", SpUtil.getAccountId())
            json.put("type", publishRobType.value)
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_PUBLISH_ROB, json.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取我发布的夺宝成功", "" + msg)
                val bean = Gson().fromJson(msg, RobBean::class.java)
                // A state other than 1 means the server rejected the request: its message is shown
                // and the list is left as it was.
                if (bean.state != 1) {
                    ToastUtil.show(this@PublishRobActivity, bean.message, Toast.LENGTH_SHORT)
                    if (page == 1) {
                        smart_refresh_layout.finishRefresh()
                    } else {
                        smart_refresh_layout.finishLoadMore()
                    }
                    return
                }
                if (page == 1) {
                    // The empty view is updated only on page 1. For example, a filter with no
                    // entries gives data of size 0, which shows rl_no_data and clears the list; an
                    // empty later page just appends nothing.
                    rl_no_data.visibility = if (bean.data.isEmpty()) View.VISIBLE else View.GONE
                    adapter.setNewData(bean.data)
                    smart_refresh_layout.finishRefresh()
                } else {
                    adapter.addData(bean.data)
                    smart_refresh_layout.finishLoadMore()
                }
            }

            // Shows the error text, then stops the refresh or load-more animation that the current
            // page started.
            override fun onFailure(errorMessage: String) {
                Log.e("获取我发布的夺宝失败", "" + errorMessage)
                ToastUtil.show(this@PublishRobActivity, errorMessage, Toast.LENGTH_SHORT)
                if (page == 1) {
                    smart_refresh_layout.finishRefresh()
                } else {
                    smart_refresh_layout.finishLoadMore()
                }
            }
        })
    }
}
