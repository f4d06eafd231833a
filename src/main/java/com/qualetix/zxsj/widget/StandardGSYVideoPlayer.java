package com.qualetix.zxsj.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qualetix.zxsj.net.MyOnNext;

/**
 * The list video player: GSY's standard player that also tells a listener each time playback
 * starts (the lists count a view then). The listener gets the video URL.
 */
public class StandardGSYVideoPlayer extends com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer {
    private MyOnNext onPlayListener;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开始播放回调
    public void setonPlayListener(MyOnNext onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        if (onPlayListener != null && getCurrentState() == CURRENT_STATE_PLAYING) {
            onPlayListener.onNext(mUrl);
        }
    }
}
