// Stand-in for the Kotlin Android Extensions synthetic properties of layout rob_activity_publish (the compiler plugin is not served):
// each property is the view of that id in the activity's content.
package kotlinx.android.synthetic.main.rob_activity_publish

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.qualetix.zxsj.widget.TitleToolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.qualetix.zxsj.zxsj.R

val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
val Activity.smart_refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)!!
val Activity.iv_rob_status: ImageView get() = findViewById<ImageView>(R.id.iv_rob_status)!!
val Activity.rl_no_data: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_no_data)!!
val Activity.toolbar: TitleToolbar get() = findViewById<TitleToolbar>(R.id.toolbar)!!
