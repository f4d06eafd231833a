/*
 * Lists the account's fans page by page and opens a profile screen for the tapped fan. The page
 * field is shared state: a refresh resets it to 1 and a load-more increments it. getData sends
 * that value and reads it again in the callback to decide between replacing rows and calling
 * finishRefresh, or appending rows and calling finishLoadMore. Because page is read when the reply
 * arrives, its value at that moment decides which indicator is stopped.
 */
package com.qualetix.zxsj.ui.my

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Toast
import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.FansBean
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.utils.GlideUtils
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.utils.ToastUtil
import com.qualetix.zxsj.zxsj.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import kotlinx.android.synthetic.main.my_activity_fans.*
import org.json.JSONException
import org.json.JSONObject

class MyFansActivity : AppCompatActivity() {

    /**
     * Page number starting at 1; page 1 means the list is replaced, and any higher page means rows
     * are appended.
     */
    var page = 1

    val adapter = MyFansAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_activity_fans)

        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            run {
                // Passes the tapped fan's userid to GRZYActivity under the key "data".
                val bean = adapter.getItem(position) as FansBean.DataBean
                val intent = Intent(this@MyFansActivity,GRZYActivity::class.java)
                intent.putExtra("data",bean.userid)
                startActivity(intent)
            }
        }
        recycler_view.adapter = adapter

        smart_refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
        smart_refresh_layout.setOnRefreshListener {
            page = 1
            getData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            // Example: after a refresh page is 1, so the first load-more requests page 2 and
            // appends its rows.
            page++
            getData()
        }

        smart_refresh_layout.autoRefresh()
    }

    private fun getData() {
        val obj = JSONObject()
        try {
            obj.put("accountid", SpUtil.getAccountId())
            obj.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_FANS, obj.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取我的粉丝成功", "$msg")
                val bean = Gson().fromJson<FansBean>(msg, FansBean::class.java)
                if (bean.state != 1) {
                    ToastUtil.show(this@MyFansActivity, bean.message, Toast.LENGTH_SHORT)
                    // Stops whichever indicator matches the current page and leaves the shown rows
                    // untouched.
                    if (page == 1){
                        smart_refresh_layout.finishRefresh()
                    }else{
                        smart_refresh_layout.finishLoadMore()
                    }
                    return
                }
                if (page == 1){
                    adapter.setNewData(bean.data)
                    smart_refresh_layout.finishRefresh()
                }else{
                    adapter.addData(bean.data)
                    smart_refresh_layout.finishLoadMore()
                }
            }

            override fun onFailure(errorMessage: String) {
                Log.e("获取我的粉丝失败", "$errorMessage")
                // A failed request also only stops the matching indicator, and page keeps its
                // current value.
                if (page == 1){
                    smart_refresh_layout.finishRefresh()
                }else{
                    smart_refresh_layout.finishLoadMore()
                }
            }
        })
    }

    class MyFansAdapter : BaseQuickAdapter<FansBean.DataBean, BaseViewHolder>(R.layout.my_item_fans) {
        override fun convert(helper: BaseViewHolder, item: FansBean.DataBean) {
            helper.setText(R.id.tv_nick_name, item.nickName)
            // An age of 25 is shown as "25岁".
            helper.setText(R.id.tv_age, item.age.toString() + "岁")
            // Sex code 1 shows 男 and 2 shows 女; any other value, including 0, shows 未知.
            helper.setText(R.id.tv_sex, when (item.sex) {
                1 -> "男"
                2 -> "女"
                else -> "未知"
            })
            // Only cityName is checked for null, and areaName is appended to it directly; when
            // there is no city, the text falls back to 中国.
            helper.setText(R.id.tv_area, if (item.cityName != null) item.cityName + item.areaName else "中国")
            helper.setText(R.id.tv_answer_no, "答题次数：" + item.number)
            // The head image is loaded from faceImg through GlideUtils, which is also given the
            // headpportrait drawable.
            GlideUtils.load(mContext, item.faceImg, helper.getView(R.id.iv_head), R.drawable.headpportrait)
        }
    }
}
