/*
 * Picks which list item's video player to auto-play after a RecyclerView scroll stops. onScroll
 * stores the visible item count, and onScrollStateChanged with the idle state then runs playVideo,
 * which scans that many attached children for a player view whose tv_type text is "2". The first
 * such player that is fully visible and not already playing gets a PlayRunnable, posted 400 ms
 * later on playHandler. That runnable plays only if the player's vertical center lies between
 * rangeTop and rangeBottom, and on a non-WiFi connection it asks first. If no qualifying player is
 * found, the current video is paused. The runnable field is shared so that only one delayed start
 * is pending at a time.
 */
package com.qualetix.zxsj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 滚动播放帮助类
 */

public class ScrollCalculatorHelper {

    private int firstVisible;

    private int lastVisible;

    /**
     * Bounds the child scan in playVideo; it stays 0 until onScroll is called, and while it is 0
     * nothing is scanned and the video is paused.
     */
    private int visibleCount;

    /**
     * Screen y coordinates that the player's vertical center must fall between when the delayed
     * start runs.
     */
    private int rangeTop;

    private int rangeBottom;

    /**
     * View id looked up inside each visible child to find its player.
     */
    private int playId;

    //顶部显示范围
    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        firstVisible = 0;
        lastVisible = 0;
        visibleCount = 0;
        // Handler() binds to the Looper of the constructing thread, so this object must be built
        // on a Looper thread, normally the main thread.
        this.playHandler = new Handler();
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * Only the idle state triggers playback, so players are not started or paused while the list
     * is still moving.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);//滑动离开时触发视频播放
        }
    }

    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        Log.i("zidong", "进入滑动方法");
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
        Log.i("zidong", "重置了第一个" + firstVisible + "，最后一个 " + lastVisible + "，和显示个数" + visibleCount);
    }


    /****
     * rv的播放
     *
     * @param listView
     */
    void playVideo(RecyclerView listView) {
        Log.i("zidong2", "进入视频播放方法");
        if (listView == null) {
            return;
        }
        // getChildAt indexes the currently attached child views from 0, not adapter positions.
        RecyclerView.LayoutManager manager = listView.getLayoutManager();
        boolean needPlay = false;
        boolean needPause = true;
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;
        Log.i("zidong2", "可见数量" + visibleCount);
        for (int i = 0; i < visibleCount; i++) {
            Log.i("zidong2", "第" + i + "次循环");
            // A child counts only if it holds both the player view and a tv_type TextView whose
            // text is exactly "2"; any other child is skipped.
            if (manager.getChildAt(i)!=null&&manager.getChildAt(i).findViewById(playId) != null &&
                    manager.getChildAt(i).findViewById(R.id.tv_type) != null &&
                    ((TextView) manager.getChildAt(i).findViewById(R.id.tv_type)).getText().toString().equals("2")) {
                Log.i("zidong2", "存在播放器");
                gsyBaseVideoPlayer = (GSYBaseVideoPlayer) manager.getChildAt(i).findViewById(playId);
                Rect rect = new Rect();
                gsyBaseVideoPlayer.getLocalVisibleRect(rect);
                int size = gsyBaseVideoPlayer.getHeight();
                Log.i("zidong2", "播放器高" + size);
                //当前视频完全显示
                if (rect.top ==0&& rect.bottom==size) {
                    // Normal, error or paused players get a new start; any other state is treated
                    // as playing and is left alone.
                    if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL||
                            gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_ERROR||
                            gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
                        Log.i("zidong2", "needPlay = true;");
                        needPlay = true;
                        needPause = false;
                    } else {
                        //如果正在播放，那么继续播放
                        Log.i("zidong2", "getCurrentState" + gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState());
                        Log.i("zidong2", "needPlay = false;");
                        needPlay = false;
                        needPause = false;
                    }
                    // The first fully visible qualifying player wins, and later children are not
                    // checked.
                    break;
                } else {
                    // A partly visible player clears needPause, so the current video keeps
                    // running, and the scan moves on to later children.
                    needPlay = false;
                    needPause = false;
                }
            } else {
                Log.i("zidong2", "不存在播放器");
            }
        }
        // needPlay is true only when the loop broke at a fully visible player, so
        // gsyBaseVideoPlayer is that player here.
        if (gsyBaseVideoPlayer != null && needPlay) {
            // A pending start for another player is cancelled first, so at most one delayed start is
            // outstanding.
            if (runnable != null) {
                GSYBaseVideoPlayer play = runnable.gsyBaseVideoPlayer;
                //同一个播放器不需要重复提交
                if (play == gsyBaseVideoPlayer) {
                    // A start already pending for this same player keeps its timer, so repeated
                    // idle events do not push the start further back.
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
            runnable = new PlayRunnable(gsyBaseVideoPlayer);
            //视频延时播放
            playHandler.postDelayed(runnable, 400);
        }
        // needPause stays true only when no qualifying player was found among the scanned
        // children.
        if (needPause) {
            //滑出暂停延时播放
            GSYVideoManager.onPause();
        }
    }

    private Handler playHandler;
    /**
     * Holds the pending delayed start; it is non-null from posting until the runnable runs or is
     * replaced.
     */
    private PlayRunnable runnable;

    /**
     * Delayed start for one player; it checks the player's position again when it runs, because
     * the list may have moved during the 400 ms.
     */
    private class PlayRunnable implements Runnable {

        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            // Cleared first, so a later playVideo does not treat this finished start as still
            // pending.
            runnable = null;
            //获取在屏幕中的位置
            int[] location = new int[2];
            gsyBaseVideoPlayer.getLocationOnScreen(location);
            //视频中心在屏幕中的高度点
            int middle = location[1] + gsyBaseVideoPlayer.getHeight() / 2;
            //当视频的中心显示头部向上最小值 到 头部向下最大值 则满足视频播放条件
            boolean needPlay = middle >= rangeTop && middle <= rangeBottom;
            // Example: a screen y of 300 and a height of 400 give a middle of 500, which plays
            // with a range of 200 to 800 but not with 600 to 900.
            if (needPlay) {
                startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
            }
        }
    }

    /**
     * On WiFi the player starts at once; otherwise showWifiDialog decides.
     */
    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        //在移动网络显示没有WIFI高亮显示弹出框
        if (!CommonUtil.isWifiConnected(context)) {
            //弹出框选择继续播放
            showWifiDialog(gsyBaseVideoPlayer, context);
            return;
        }
        gsyBaseVideoPlayer.startPlayLogic();
    }

    //弹出框提示
    private void showWifiDialog(final GSYBaseVideoPlayer gsyBaseVideoPlayer, final Context context) {
        // With no network at all, only a toast is shown and the player is never started.
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the confirm button starts playback; cancel just closes the dialog
                        // and the player stays as it was.
                        gsyBaseVideoPlayer.startPlayLogic();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
