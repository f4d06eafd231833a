/*
 * Shows the current user's QR code images from the server in a swipeable pager and shares the
 * selected one through the Umeng share panel. onCreate defers the pager setup by 200 ms, starts
 * the request at once and wires the share button. On success the request callback fills urls and
 * the shared imageViews list, which the adapter reads directly, then notifies the adapter. The
 * page listener keeps position, which shareAction uses to index urls.
 */
package com.qualetix.zxsj.ui.my

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.qualetix.zxsj.model.ConstantUtil
import com.qualetix.zxsj.model.bean.QrcodeBean
import com.qualetix.zxsj.model.http.OkHttpUtilsDo
import com.qualetix.zxsj.ui.base.ParentActivity
import com.qualetix.zxsj.utils.GlideUtils
import com.qualetix.zxsj.widget.transformer.ScaleInTransformer
import com.qualetix.zxsj.zxsj.R
import com.google.gson.Gson
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import org.json.JSONException
import org.json.JSONObject

class QrCodeActivity : ParentActivity() {
    /**
     * Index of the selected page, set only by onPageSelected, so it stays 0 until the user swipes;
     * shareAction reads it to pick the URL.
     */
    var position = 0
    private var urls: List<String>? = null
    /**
     * The adapter holds this same list instance, so adding views here and then notifying the
     * adapter is how pages appear.
     */
    private val imageViews = ArrayList<ImageView>()

    val adapter = QrCodeAdapter(imageViews)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

        // The pager setup runs on the main thread 200 ms after onCreate, while getQrCode below is
        // called immediately.
        Handler().postDelayed({
            // Keeps up to 5 pages on each side of the current one attached instead of destroying
            // them.
            findViewById<ViewPager>(R.id.view_pager)!!.offscreenPageLimit = 5
            findViewById<ViewPager>(R.id.view_pager)!!.pageMargin = 50

            //adapter
            findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter

            //翻页动画
            findViewById<ViewPager>(R.id.view_pager)!!.setPageTransformer(true, ScaleInTransformer())

            findViewById<ViewPager>(R.id.view_pager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(p: Int) {
                    position = p
                }

                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                }

                override fun onPageScrollStateChanged(arg0: Int) {
                }
            })
        }, 200)

        getQrCode()

        //分享
        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            // urls stays null until the QR code request succeeds, so taps before then, or with no
            // images, do nothing.
            if (!urls.isNullOrEmpty()) {
                shareAction()
            }
        }
    }

    /**
     * 创建分享的广告轮播adapter
     */
    class QrCodeAdapter(//数据
            var list: List<View>) : PagerAdapter() {


        override fun getCount(): Int {
            return list.size
        }

        /**
         * Only detaches the view from the pager; it stays in list, so instantiateItem can add the
         * same view back later.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(list[position])
        }

        /**
         * Each page is the stored ImageView itself, so the returned key is the view, which
         * isViewFromObject matches by identity.
         */
        override fun instantiateItem(container: View, position: Int): Any {
            (container as ViewPager).addView(list[position])
            return list[position]
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }
    }

    /**
     * 获取二维码
     */
    private fun getQrCode() {
        getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE)
        val param = JSONObject()
        try {
            // isYonghu selects the user's own id or bindUserId; if put throws, the exception is
            // only printed and the request is sent without userID.
            if (isYonghu) {
                param.put("userID", getUserInfo().userid)
            } else {
                param.put("userID", getUserInfo().bindUserId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpUtilsDo.getInstance().doGet(ConstantUtil.API_QR_CODE, param.toString(), object : OkHttpUtilsDo.CallBack {
            override fun onSuccess(msg: String) {
                Log.e("获取二维码成功", "" + msg)
                // Hides the placeholder banner and reveals the pager before any images are added.
                findViewById<ImageView>(R.id.iv_default_banner)!!.visibility = View.GONE
                findViewById<ViewPager>(R.id.view_pager)!!.visibility = View.VISIBLE
                val qrcodeBean = Gson().fromJson<QrcodeBean>(msg, QrcodeBean::class.java)
                urls = qrcodeBean.data
                // Each URL gets one FIT_XY ImageView, appended in the same order as urls, so page
                // index n shows urls[n]; for example, 3 URLs give pages 0 to 2.
                for (url in urls!!) {
                    //把图片加载到imageview中
                    val banner = ImageView(this@QrCodeActivity)
                    banner.scaleType = ImageView.ScaleType.FIT_XY
                    GlideUtils.load(this@QrCodeActivity, url, banner, R.drawable.default_banner)
                    imageViews.add(banner)
                }

                // Makes the adapter re-read getCount, which now reflects the added views.
                adapter.notifyDataSetChanged()

            }

            override fun onFailure(msg: String) {
                // On failure only a log line is written; urls stays null, so the share button
                // keeps doing nothing.
                Log.e("获取二维码失败", "" + msg)
            }
        })
    }

    /**
     * 分享
     */
    private fun shareAction() {
        // Relies on page order matching urls order; the same URL is also used as its own
        // thumbnail.
        val image = UMImage(this@QrCodeActivity, urls!![position])
        //设置缩略图
        image.setThumb(UMImage(this@QrCodeActivity, urls!![position]))

        // Opens the share panel limited to these five platforms and reports the outcome to
        // shareListener.
        ShareAction(this@QrCodeActivity)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .open()
    }


    /**
     * 友盟分享结果
     */
    private val shareListener = object : UMShareListener {
        // Starting a share does nothing; the other three callbacks each show a long toast.
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onResult(share_media: SHARE_MEDIA) {
            Toast.makeText(this@QrCodeActivity, "分享成功", Toast.LENGTH_LONG).show()
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            Toast.makeText(this@QrCodeActivity, "分享失败" + throwable.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            Toast.makeText(this@QrCodeActivity, "分享取消", Toast.LENGTH_LONG).show()
        }
    }
}
