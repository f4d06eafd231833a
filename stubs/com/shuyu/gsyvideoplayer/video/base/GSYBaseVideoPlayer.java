// Stand-in for GSYVideoPlayer (a media renderer, not served): a view with the player's states, no decoding.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

/**
 * Keeps the URL, title and cover it is given and moves through the player's states; nothing is
 * decoded, so "playing" shows a black screen. Children: the cover layout, a back button and the
 * title on top, a start/pause button in the middle, a full-screen button at the bottom right.
 * Full screen moves this view into the activity's content view until back.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCacheWithPlay;
    protected boolean mAutoFullWithSize;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mIfCurrentIsFullscreen;

    protected RelativeLayout mThumbImageViewLayout;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;

    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;
    private int mSmallBackVisibility;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromFull();
            }
        });
        top.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine();
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * This stub keeps only the URL, cache flag and title, and ignores cachePath and mapHeadData.
     * GSYVideoPlayer uses them for the cache folder and the request headers.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * The same as setUp: there is nothing to prepare ahead.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /**
     * Starts "playing" the URL: preparing, then playing at once. Without a URL the state is error.
     */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        // This stub goes from preparing to playing in one call and decodes nothing. In
        // GSYVideoPlayer the player stays in preparing until the media is ready, and only then
        // plays.
        setStateAndUi(CURRENT_STATE_PREPARING);
        GSYVideoManager.setCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean running = state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        mThumbImageViewLayout.setVisibility(running ? View.INVISIBLE : View.VISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * This view itself: full screen moves it rather than copying it.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * Moves this view over the activity's content until backFromFull. The bars flags are kept
     * as they are.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            return this;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ViewGroup content = ((Activity) c).findViewById(android.R.id.content);
        mSmallParent = (ViewGroup) getParent();
        mSmallParams = getLayoutParams();
        if (mSmallParent != null) {
            mSmallIndex = mSmallParent.indexOfChild(this);
            mSmallParent.removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        mSmallBackVisibility = mBackButton.getVisibility();
        mBackButton.setVisibility(View.VISIBLE);
        GSYVideoManager.setFullPlayer(this);
        return this;
    }

    /**
     * Puts this view back where it was before full screen.
     */
    public void backFromFull() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (mSmallParent != null) {
            mSmallParent.addView(this, mSmallIndex, mSmallParams);
        }
        mSmallParent = null;
        mIfCurrentIsFullscreen = false;
        mBackButton.setVisibility(mSmallBackVisibility);
        GSYVideoManager.setFullPlayer(null);
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    /**
     * Shows the given view as the cover, in place of any earlier one.
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void clearThumbImageView() {
        mThumbImageViewLayout.removeAllViews();
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * This setter and the three below only store their flag, and nothing in this stub reads them.
     * In GSYVideoPlayer these flags change how full screen opens, what happens when audio focus is
     * lost, and how touch gestures work.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }
}
