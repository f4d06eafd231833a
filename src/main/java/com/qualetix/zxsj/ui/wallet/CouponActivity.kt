/*
 * Hosts three CouponFragment2 pages in a ViewPager, one each for unused, used and invalid coupon
 * types, with a sliding tab strip over them. The titles array lists the tab labels by index in the
 * same order as fragments, so the two must stay aligned. Each fragment is built once when the
 * activity is created and handed to the pager adapter.
 */
package com.qualetix.zxsj.ui.wallet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View

import com.qualetix.zxsj.model.enu.CouponType
import com.qualetix.zxsj.zxsj.R

import kotlinx.android.synthetic.main.walllet_activity_coupon.*

import me.yokeyword.fragmentation.SupportActivity

class CouponActivity : SupportActivity(), View.OnClickListener {
    private val titles = arrayOf("未使用", "已使用", "已失效")
    private val fragments: List<Fragment> = listOf(
            CouponFragment2.newInstance(CouponType.UN_USED.value),
            CouponFragment2.newInstance(CouponType.USED.value),
            CouponFragment2.newInstance(CouponType.INVALID.value)
    )
    
    /**
     * Only the left back icon is handled, and it closes the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_iv1 -> finish()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.walllet_activity_coupon)
        val supportFragmentManager = supportFragmentManager
        val adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments)
        view_pager.adapter = adapter
        // With three pages, a limit of 2 keeps both pages next to the current one alive while it
        // is shown.
        view_pager.offscreenPageLimit = 2
        sliding_tab_layout.setViewPager(view_pager, titles)
        
        left_iv1.setOnClickListener(this)
    }
    
    /**
     * Returns the prebuilt instances by position, and the count is the list size.
     */
    class TabFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        
        override fun getCount(): Int {
            return fragments.size
        }
        
    }
}
