/*
 * Fragment for one coupon type that can post userid, the type's value and a page number to the
 * coupon API. The type reaches it only through the "couponType" argument, so it must be made with
 * newInstance. onViewCreated reads that argument into couponType, and getData needs it set first.
 * The reply is logged and parsed into a FansBean, and a failure is only logged.
 */
package com.qualetix.zxsj.ui.wallet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log

import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.FansBean
import com.qualetix.zxsj.model.enu.CouponType
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.utils.SpUtil
import com.qualetix.zxsj.zxsj.R
import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

class CouponFragment : Fragment() {
    companion object {
        fun newInstance(couponType: CouponType): CouponFragment {
            val fragment = CouponFragment()
            val bundle = Bundle()
            // An enum value is Serializable, so the type can go into the Bundle whole and be read
            // back by the same key.
            bundle.putSerializable("couponType", couponType)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    /**
     * Set in onViewCreated; reading it earlier, for example in getData, throws because it is not
     * yet initialized.
     */
    private lateinit var couponType: CouponType
    var page = 1
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wallet_fragment_coupon, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to a non-null type, so a fragment created without this argument throws here.
        couponType = arguments?.getSerializable("couponType") as CouponType
    }
    
    private fun getData() {
        val json = JSONObject()
        try {
            json.put("userid", SpUtil.getRealUserId())
            json.put("type", couponType.value)
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The hosting activity is passed as the request's context.
        OkHttpUtilsDo.getInstance().doPost(activity, ConstantUtil.API_COUPON, json.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取我的优惠券成功", "" + msg)
                // Gson maps the JSON reply onto FansBean fields by name.
                val bean = Gson().fromJson(msg, FansBean::class.java)
            }
            
            override fun onFailure(errorMessage: String) {
                Log.e("获取我的优惠券失败", "" + errorMessage)
            }
        })
    }
}
