/*
 * Kotlin top-level helpers that register, look up, finish and drop activities in
 * MainApplication.activityList, and a helper that starts an activity by class.
 */
package com.qualetix.zxsj.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.qualetix.zxsj.MainApplication

// The same list as MainApplication.addActivity / finishAllActivity.

fun addActivity(activity: Activity) {
    MainApplication.addActivity(activity)
}

fun removeActivity(activity: Activity) {
    MainApplication.activityList.remove(activity)
}

/** 关闭并移除该类的页面 */
fun removeActivity(cls: Class<*>) {
    // Only the first activity whose class matches is finished and removed. Nothing happens when
    // none matches.
    val activity = getActivity(cls) ?: return
    activity.finish()
    MainApplication.activityList.remove(activity)
}

fun getActivity(cls: Class<*>): Activity? {
    // The class must match exactly, so an instance of a subclass of cls is not found.
    return MainApplication.activityList.firstOrNull { it.javaClass == cls }
}

fun startActivityCls(context: Context, cls: Class<*>) {
    context.startActivity(Intent(context, cls))
}
