/*
 * Shows one non-paged list of data-center entries for the stored account. onCreate sets up the
 * refresh layout so that every pull-to-refresh, including the automatic one at start, calls
 * getData. getData posts the account id, parses the reply with Gson and replaces the adapter's
 * rows. Every callback path ends with finishRefresh, so the spinner stops whether the reply
 * succeeds, reports a state other than 1, or fails.
 */
package com.qualetix.zxsj.ui.my

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Toast
import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.DataCenterBean
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.utils.ToastUtil
import com.qualetix.zxsj.zxsj.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import kotlinx.android.synthetic.main.my_activity_data_center.*
import org.json.JSONException
import org.json.JSONObject

class DataCenterActivity : AppCompatActivity() {

    /**
     * Created with the activity and kept across refreshes; each successful reply replaces its
     * whole data set.
     */
    val adapter = DataCenterAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_activity_data_center)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        smart_refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
        // Load-more is off, so refresh is the only trigger for getData.
        smart_refresh_layout.setEnableLoadMore(false)
        smart_refresh_layout.setOnRefreshListener {
            getData()
        }

        // Starts the first refresh, which fires the listener above and loads data without any user
        // action.
        smart_refresh_layout.autoRefresh()
    }

    private fun getData() {
        val obj = JSONObject()
        try {
            // A JSONException here is only logged, and the request is still sent with whatever
            // fields were already put.
            obj.put("accountid", SpUtil.getAccountId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_DATA_CENTER, obj.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取数据中心成功", "$msg")
                val bean = Gson().fromJson<DataCenterBean>(msg, DataCenterBean::class.java)
                // Any state other than 1 counts as an error: its message is shown and the rows
                // already displayed stay unchanged.
                if (bean.state != 1) {
                    ToastUtil.show(this@DataCenterActivity, bean.message, Toast.LENGTH_SHORT)
                    smart_refresh_layout.finishRefresh()
                    return
                }
                adapter.setNewData(bean.data.dataCenter)
                smart_refresh_layout.finishRefresh()
            }

            override fun onFailure(errorMessage: String) {
                Log.e("获取数据中心失败", "$errorMessage")
                smart_refresh_layout.finishRefresh()
            }
        })
    }

    class DataCenterAdapter : BaseQuickAdapter<DataCenterBean.DataBean.DataCenter, BaseViewHolder>(R.layout.my_item_data_center) {
        override fun convert(helper: BaseViewHolder, item: DataCenterBean.DataBean.DataCenter) {
            helper.setText(R.id.tv_data_name, item.name)
            helper.setText(R.id.tv_data_account, item.datacount)
        }
    }
}
