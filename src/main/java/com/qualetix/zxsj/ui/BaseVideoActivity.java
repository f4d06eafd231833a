package com.qualetix.zxsj.ui;

import com.qualetix.zxsj.ui.base.ParentActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * ParentActivity plus the video lifecycle: the shared GSY player pauses and resumes with the
 * screen, is released when it closes, and a back press first leaves full screen.
 */
public class BaseVideoActivity extends ParentActivity {

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // A full-screen video takes the back press and returns to its list position.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressedSupport();
    }
}
