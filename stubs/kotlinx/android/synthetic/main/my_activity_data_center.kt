// Stand-in for the Kotlin Android Extensions synthetic properties of layout my_activity_data_center (the compiler plugin is not served):
// each property is the view of that id in the activity's content.
package kotlinx.android.synthetic.main.my_activity_data_center

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.qualetix.zxsj.zxsj.R

val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
val Activity.smart_refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)!!
