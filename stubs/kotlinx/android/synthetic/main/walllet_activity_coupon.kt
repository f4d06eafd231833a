// Stand-in for the Kotlin Android Extensions synthetic properties of layout walllet_activity_coupon (the compiler plugin is not served):
// each property is the view of that id in the activity's content.
package kotlinx.android.synthetic.main.walllet_activity_coupon

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.flyco.tablayout.SlidingTabLayout
import com.qualetix.zxsj.zxsj.R

val Activity.view_pager: ViewPager get() = findViewById<ViewPager>(R.id.view_pager)!!
val Activity.sliding_tab_layout: SlidingTabLayout get() = findViewById<SlidingTabLayout>(R.id.sliding_tab_layout)!!
val Activity.left_iv1: ImageView get() = findViewById<ImageView>(R.id.left_iv1)!!
