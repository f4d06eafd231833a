package com.qualetix.zxsj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qualetix.zxsj.model.ConstantUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {
    /**
     * The one list of open activities; utils/ActivityExt.kt works on this same list.
     */
    public static List<Activity> activityList = new ArrayList<>();
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Robolectric makes a new Application per test, so the adapter is not added twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 服务器地址：设置了 zxsj.server（以 /Student-Store/ 结尾）时改用它
        String server = System.getProperty("zxsj.server");
        if (server != null && !server.isEmpty()) {
            ConstantUtil.API_BASE_URL = server;
            ConstantUtil.reset();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** 关闭所有页面 */
    public static void finishAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
