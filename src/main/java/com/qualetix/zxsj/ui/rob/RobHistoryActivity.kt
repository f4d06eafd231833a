/*
 * Shows a paged list of rob records from the server in a RobActivity.RobAdapter built with false.
 * Pull-to-refresh sets page to 1 and load-more increments it, and both then call getData. getData
 * posts userid, type "1" and page, then replaces the list on page 1 or appends on later pages, and
 * ends the matching refresh or load-more animation. The shared page field picks that branch, so it
 * must be set before getData runs. Tapping a row opens its indianaUrl in WebActivity.
 */
package com.qualetix.zxsj.ui.rob

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Toast

import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.RobBean
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.ui.base.ParentActivity
import com.qualetix.zxsj.ui.main.MainActivity
import com.qualetix.zxsj.ui.web.WebActivity
import com.qualetix.zxsj.utils.getActivity
import com.qualetix.zxsj.utils.removeActivity
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.utils.ToastUtil
import com.qualetix.zxsj.zxsj.R
import com.google.gson.Gson

import kotlinx.android.synthetic.main.rob_activity_history.*

import org.json.JSONException
import org.json.JSONObject

class RobHistoryActivity : ParentActivity() {
    val adapter: RobActivity.RobAdapter = RobActivity.RobAdapter(false)
    /**
     * One-based page sent to the server: 1 replaces the adapter's data, and any higher value
     * appends to it.
     */
    var page: Int = 1
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rob_activity_history)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        // Stops a first page that does not fill the screen from firing load-more, and so page 2,
        // at once.
        smart_refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
        smart_refresh_layout.setOnRefreshListener {
            page = 1
            getData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            page++
            getData()
        }
        // Runs the refresh listener, which loads page 1 on open, so the listeners must be set
        // before this call.
        smart_refresh_layout.autoRefresh()
        
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as RobBean.DataBean
            WebActivity.start(this, "我的夺宝", bean.indianaUrl)
        }
    
        // Close the history and the rob screen, then switch the main screen to its rob tab
        tv_right_link.setOnClickListener {
            finish()
            removeActivity(RobActivity::class.java)
            (getActivity(MainActivity::class.java) as MainActivity).selectRobFragment()
        }
    }
    
    private fun getData() {
        val json = JSONObject()
        try {
            json.put("userid", SpUtil.getRealUserId())
            json.put("type", "1")
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_ROB, json.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取中奖纪录成功", "" + msg)
                val bean = Gson().fromJson(msg, RobBean::class.java)
                // Any state other than 1 counts as an error: the server message is shown and the
                // list is left as it was.
                if (bean.state != 1) {
                    ToastUtil.show(this@RobHistoryActivity, bean.message, Toast.LENGTH_SHORT)
                    // Only the running animation is ended; for example, page 3 came from
                    // load-more, so finishLoadMore is called.
                    if (page == 1) {
                        smart_refresh_layout.finishRefresh()
                    } else {
                        smart_refresh_layout.finishLoadMore()
                    }
                    return
                }
                if (page == 1) {
                    adapter.setNewData(bean.data)
                    smart_refresh_layout.finishRefresh()
                } else {
                    adapter.addData(bean.data)
                    smart_refresh_layout.finishLoadMore()
                }
            }
            
            override fun onFailure(errorMessage: String) {
                Log.e("获取中奖纪录失败", "" + errorMessage)
                // The list is kept as it was, and the animation that page started is stopped.
                if (page == 1) {
                    smart_refresh_layout.finishRefresh()
                } else {
                    smart_refresh_layout.finishLoadMore()
                }
            }
        })
    }
}
