/*
 * Hosts the app's four tab pages in a swipeable pager and runs a self-update flow at startup.
 * FragmentAdapter creates each page's fragment lazily and caches it in this activity's fields, and
 * the tab strip takes icons and titles from the same adapter. checkVersion posts the installed
 * versionCode to the server; if a newer version is reported, the link goes into path and
 * showNoticeDialog offers the update. showDownloadDialog then starts DownloadAsyncTask, which
 * writes the package to FILE_NAME, and installApp checks the package's signature before handing it
 * to the system installer. The order matters: versionBean and path must be set before the dialogs
 * run, and progressDialog before the task starts.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.event.ZheZhaoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.VersionBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.ui.shop.ShangchengTabFragment;
import com.qualetix.zxsj.ui.shop.TanDianTabFragment;
import com.qualetix.zxsj.ui.web.WebFragment;
import com.qualetix.zxsj.utils.ActivityExtKt;
import com.qualetix.zxsj.utils.NavigationBarUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.CustomViewPager;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseVideoActivity {

    /**
     * Pager positions 0 to 3.
     */
    public static final int VIEW_FIRST = 0;

    public static final int VIEW_TWO = 1;

    public static final int SHOPPING_MALL = 2;

    public static final int MINE = 3;

    public static final int VIEW_SECOND = 4;

    /**
     * Number of pages in the pager. It is also the offscreen page limit, and every adapter method
     * treats any position outside 0..VIEW_SIZE-1 as invalid.
     */
    private static final int VIEW_SIZE = 4;
    private ImageView mZhezhaoIv;

    private HomeFragment mHomeFragment;
    private WebFragment web1Fragment;
    private IssuequestionsFragment missuequestionsFragment;
    private ShangchengTabFragment mshoppingFragment;

    private MsgFragment mMsgFragment;
    private WebFragment web2Fragment;

    private MyFragment mMyFragment;
    private WebFragment web4Fragment;

    private CustomViewPager mViewPager;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast rather than exit.
     */
    private long mExitTime = 0;
    /**
     * Set in onCreate to the most recently created instance, so getInstance returns null until one
     * has been created.
     */
    public static MainActivity instance;

    /**
     * The download folder sits directly under the external storage root. Because FILE_NAME is
     * fixed, each download overwrites the previous package.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/qualetix/";
    private static final String FILE_NAME = FILE_PATH + "qualetix.apk";
    private static final int INSTALL_TOKEN = 1;
    /**
     * Parsed version response, kept so showNoticeDialog can read the flags and release notes after
     * the network callback returns.
     */
    private VersionBean versionBean;
    private TextView msg_vesoin;
    private TextView quyu_phone;
    /**
     * Download link taken from the version response in onSuccess and read later by
     * DownloadAsyncTask.doInBackground.
     */
    private String path;

    ShangchengTabFragment shangchengTabFragment;
    /**
     * Created in showDownloadDialog, then shown, updated and dismissed by DownloadAsyncTask.
     */
    private ProgressDialog progressDialog;
    //获取版本号
    public static int getVersionCode(Context context) { //获取versionCode
        // Reads versionCode from this package's own PackageInfo and returns 0 if the lookup
        // throws.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            Log.e("getVersionCode: ",""+versionCode );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Returns the static field set in onCreate, or null if no instance has been created yet.
     */
    public static MainActivity getInstance() {
        return instance;
    }
    private TanDianTabFragment tanDianFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // initView must run before the extra check below, because that check uses mZhezhaoIv,
        // which initView looks up.
        initView();
        // The overlay image is hidden at once when the launching intent has no "data" extra.
        // Otherwise it stays visible until a ZheZhaoEvent arrives.
        if (StringUtils.isNullEmpty(getIntent().getStringExtra("data"))) {
            mZhezhaoIv.setVisibility(View.GONE);
        }
        ActivityExtKt.addActivity(this);

        AdvancedPagerSlidingTabStrip tabStrip = findViewById(R.id.tabs_main);
        mViewPager = findViewById(R.id.vp_main);
        // With four pages and a limit of four, the pager keeps every other page alive, so
        // switching tabs does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(VIEW_SIZE);
        FragmentAdapter adapter = new FragmentAdapter(this.getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        tabStrip.setViewPager(mViewPager);
        tabStrip.setOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(0);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // When the activity is only brought to the front, it finishes here and skips the
        // MainApplication registration, the navigation-bar layout and the version check.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        MainApplication.addActivity(this);

        if (NavigationBarUtil.hasNavigationBar(this)) {// 有虚拟导航栏时适配布局
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));

        }
        // The update check runs on every full creation of this activity.
        checkVersion();
    }

    /**
     * Hides the overlay image whenever a ZheZhaoEvent is delivered to this subscriber.
     */
    @Subscribe
    public void onEvent(ZheZhaoEvent bean) {
        mZhezhaoIv.setVisibility(View.GONE);
    }
    private void initView() {
        mZhezhaoIv = findViewById(R.id.iv_zhezhao);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the ActivityExtKt.addActivity call in onCreate.
        ActivityExtKt.removeActivity(this);
    }

    /**
     * Maps pager positions to fragments and gives the tab strip its titles and its normal and
     * selected icons. Fragments are cached in the activity's fields, so repeated getItem calls for
     * a position return the same instance.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions yield null rather than a fragment.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            Fragment mFragment = null;
            switch (position) {
                case VIEW_FIRST:
                    if (mHomeFragment == null) {
                        mHomeFragment = HomeFragment.instance();
                    }
                    mFragment = mHomeFragment;
                    break;
                case VIEW_TWO:
                    if (tanDianFragment == null) {
                        tanDianFragment = TanDianTabFragment.newInstance();
                    }
                    mFragment = tanDianFragment;
                    break;
                case SHOPPING_MALL:
                    if (shangchengTabFragment == null) {
                        shangchengTabFragment = ShangchengTabFragment.newInstance();
                    }
                    mFragment = shangchengTabFragment;
                    break;

                case MINE:
                    if (mMyFragment == null) {
                        mMyFragment = MyFragment.instance();
                    }
                    mFragment = mMyFragment;
                    break;

            }
            return mFragment;
        }

        @Override
        public int getCount() {
            return VIEW_SIZE;
        }

        @Override
        public Rect getPageIconBounds(int position) {
            // Returning null leaves the icon bounds to the tab strip.
            return null;
        }

        @Override
        public Integer getPageIcon(int position) {
            // Out-of-range positions get resource id 0, meaning no icon.
            if (position < 0 || position >= VIEW_SIZE) {
                return 0;
            }

            int id = 0;
            // For example, position 2 (SHOPPING_MALL) gets community here and communty_selected
            // from getPageSelectIcon.
            switch (position) {
                case VIEW_FIRST:
                    id = R.drawable.yunda_unselected;
                    break;
                case VIEW_TWO:
                    id = R.drawable.explore_shop;
                    break;
                case SHOPPING_MALL:
                    id = R.drawable.community;
                    break;
                case MINE:
                    id = R.drawable.my;
                    break;
            }
            return id;
        }

        @Override
        public Integer getPageSelectIcon(int position) {
            if (position < 0 || position >= VIEW_SIZE) {
                return 0;
            }

            int id = 0;
            switch (position) {
                case VIEW_FIRST:
                    id = R.drawable.yunda_selected;
                    break;
                case VIEW_TWO:
                    id = R.drawable.explore_shop_selected;
                    break;
                case SHOPPING_MALL:
                    id = R.drawable.communty_selected;
                    break;
                case MINE:
                    id = R.drawable.me_selected;

                    break;
            }
            return id;
        }

        /**
         * tab 标题
         *
         * @param position
         * @return
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get a null title. The switch below maps the four valid
            // positions to their tab labels.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }

            String title = "";
            switch (position) {
                case VIEW_FIRST:
                    title = "云答";
                    break;
                case VIEW_TWO:
                    title = "探店";
                    break;
                case SHOPPING_MALL:
                    title = "商城";
                    break;
                case MINE:
                    title = "我的";
                    break;
            }
            return title;
        }

    }

    /**
     * Selecting any page pauses the video player, so a video started on one tab does not keep
     * playing after the user moves to another.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            GSYVideoManager.onPause();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The 夺宝 page: the second page of the "商城" tab (SHOPPING_MALL).
     */
    public void selectRobFragment() {
        // Switches to the shop tab and then simulates a tap on tv_jingxuan inside that fragment.
        // This relies on shangchengTabFragment already having been created by getItem and having a
        // view.
        mViewPager.setCurrentItem(SHOPPING_MALL);
        shangchengTabFragment.getView().findViewById(R.id.tv_jingxuan).performClick();
    }

    private void checkVersion() {
        //获取当前版本号
        int versionCode = getVersionCode(getApplicationContext());

        // Request body: phoneType "1" plus the version code as a string. For example, versionCode
        // 12 gives {"phoneType":"1","versionNumber":"12"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneType", "1");
            jsonObject.put("versionNumber", versionCode + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("version").i(versionCode + "");
        OkHttpUtilsDo okHttpUtilsDo = OkHttpUtilsDo.getInstance();
        okHttpUtilsDo.doPost(this, ConstantUtil.API_URL_VERSON, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取更新成功", result + "");
                Gson gson = new Gson();
                versionBean = gson.fromJson(result, VersionBean.class);
                // The update dialog appears only when data is present and latestVersion equals
                // "1". A response without data shows the server's message as a toast instead.
                if (versionBean.getData() != null) {
                    if (versionBean.getData().getLatestVersion().equals("1")) {
                        // path must be stored before the dialog opens, because the download task
                        // reads it.
                        path = versionBean.getData().getLink();
                        showNoticeDialog();  //升级弹框
                    }
                } else {
                    ToastUtil.showShort(MainActivity.this, versionBean.getMessage());
                }
            }

            @Override
            public void onFailure(String str) {
                Log.e("获取更新失败", str + "");
            }
        });
    }

    private void showNoticeDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_versoin, null);
        msg_vesoin = view.findViewById(R.id.msg_vesoin);
        quyu_phone = view.findViewById(R.id.quyu_phone);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
        //版本开启关闭的功能
        if (versionBean.getData().getIsOnOff().equals("1")) {
            // When isOnOff is "1", the quyu_phone button (which only dismisses) is hidden, leaving
            // quyu_daili, which starts the download, as the visible choice.
            quyu_phone.setVisibility(View.GONE);
        } else {
            quyu_phone.setVisibility(View.VISIBLE);
        }
        dialog.show();

        // quyu_phone closes the dialog without downloading.
        dialog.findViewById(R.id.quyu_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // quyu_daili closes the dialog and starts the download with its progress dialog.
        dialog.findViewById(R.id.quyu_daili).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        // Shows the release notes from the response, trimmed of surrounding whitespace.
        msg_vesoin.setText(versionBean.getData().getImprint().toString().trim());
    }

    public void showDownloadDialog() {
        // The dialog must exist before execute, because onPreExecute shows it and the task updates
        // and dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        new DownloadAsyncTask().execute();
    }

    /**
     * 安装应用
     */
    private void installApp() {
        // Nothing is installed if the download left no file behind.
        File file = new File(FILE_NAME);
        if (!file.exists()) {
            Logger.t("gengxin").i("安装包不存在");
            return;
        }
        // A package whose signatures differ from this app's is deleted, so a later call cannot
        // install it.
        if (!isSignedLikeThisApp(file)) {
            Logger.t("gengxin").i("安装包签名不一致");
            file.delete();
            return;
        }
        // Removes the stored login keys from "userInfo" before the installer opens. commit writes
        // the change synchronously, before the activity finishes.
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("USER_NAME");
        editor.remove("PASSWORD");
        editor.remove("id");
        editor.remove("userid");
        editor.commit();

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
        if (Build.VERSION.SDK_INT >= 24) {
            //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
            apkUri = FileProvider.getUriForFile(this, "com.example.admin.custmerviewapplication", file);
            // From API 24 the package is shared through a FileProvider content URI with temporary
            // read permission. Older versions use a plain file URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(file);
        }

        // This MIME type makes the intent resolve to the system package installer.
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
        // The activity closes once the installer has been started.
        finish();
    }

    private boolean isSignedLikeThisApp(File file) {
        // Returns true only if the archive parses, carries signatures, has this app's package
        // name, and its signature set equals the installed one. Comparison is by set, so order and
        // duplicates are ignored: installed {A} against archive {A} passes, while archive {A, B}
        // fails.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing signature array on the installed package counts as a mismatch.
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // A full-screen video takes the back press first and only leaves full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Exiting takes two presses within 2000 ms. A press at t=10000 shows the toast; one at
        // 11500 (difference 1500) finishes the activity; one at 12500 (difference 2500) shows the
        // toast again instead.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(MainActivity.this, getString(R.string.click_exit), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 999) {
            super.onActivityResult(requestCode, resultCode, data);

        }


        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Downloads path into FILE_NAME in the background. It returns 1 on success and null if
     * anything throws, and onPostExecute branches on that value.
     */
    private class DownloadAsyncTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            Log.e("TAG", "执行至--onPreExecute");
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Log.e("TAG", "执行至--doInBackground");
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(path);
                // The response body is read directly, and the connection uses HttpURLConnection
                // defaults.
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                //获取到文件的大小
                long length = conn.getContentLength();
                // mkdir creates only the last directory level, so the storage root must already
                // exist.
                File file = new File(FILE_PATH);

                if (!file.exists()) {
                    file.mkdir();
                }
                fos = new FileOutputStream(new File(FILE_NAME));
                // Reads in chunks of up to 1 MiB (1,048,576 bytes). num is then reused to hold
                // each read's byte count.
                int num = 1024 * 1024;
                byte[] buffer = new byte[num];
                long readLength = 0;
                Log.e("TAG", "执行至--readLength = 0");
                while ((num = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, num);
                    readLength += num;
                    // Percent of the reported length. With a length of 5,000,000, after the first
                    // full chunk the value is 1048576/5000000*100 ≈ 20.97, truncated to 20.
                    int progress = (int) ((((float) readLength) / length) * 100);
                    //当前下载进度提交给异步更新
                    Log.e("TAG", "当前下载进度：" + progress);
                    // When the server reports no length, getContentLength gives -1, the early
                    // break below never applies, and the loop runs until the stream ends.
                    publishProgress(progress);
                    //readLength ≥ fileLength时下载完成（长度未知时读到流结束）
                    if (length > 0 && readLength >= length) {
                        Log.e("TAG", "执行至--readLength >= fileLength");
                        break;
                    }
                }
                // Reaching this point means the whole stream was written. An exception skips it
                // and leaves null as the result.
                fos.flush();
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the file, then the input stream, then disconnects,
                // whether the download succeeded or not. Each close has its own try so one failure
                // does not skip the others.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.e("tag", "异步更新进度接收到的值：" + values[0]);
            // Moves the horizontal bar to the percentage published by doInBackground.
            progressDialog.setProgress(values[0]);
        }

        /**
         * A failed download (null) is reported and installs nothing. installApp is what rejects a
         * missing file, or one that fails the signature check.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            // The progress dialog closes before the failure toast or the installer appears.
            progressDialog.dismiss();
            if (integer == null) {
                ToastUtil.showShort(MainActivity.this, "下载失败");
                return;
            }
            // installApp does its own checks on the file and finishes this activity when the
            // installer starts.
            installApp();
        }
    }
}
