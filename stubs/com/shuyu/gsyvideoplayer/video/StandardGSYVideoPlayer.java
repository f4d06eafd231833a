// Stand-in for GSYVideoPlayer (a media renderer, not served): a view with the player's states, no decoding.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The standard player view. The Wi-Fi tip flag is kept; no tip is shown.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    protected boolean mNeedShowWifiTip = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }
}
