// Stand-in for GSYVideoPlayer (a media renderer, not served): a view with the player's states, no decoding.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Holds the one player that plays (or is paused) and the one shown full screen, as the players
 * report them.
 */
public class GSYVideoManager {
    private static GSYBaseVideoPlayer currentPlayer;
    private static GSYBaseVideoPlayer fullPlayer;

    /**
     * Called by a player that starts: the one that played before goes back to normal.
     */
    public static void setCurrentPlayer(GSYBaseVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /**
     * Called by a player that enters (player) or leaves (null) full screen.
     */
    public static void setFullPlayer(GSYBaseVideoPlayer player) {
        fullPlayer = player;
    }

    public static void onPause() {
        if (currentPlayer != null) {
            currentPlayer.onVideoPause();
        }
    }

    public static void onResume() {
        if (currentPlayer != null) {
            currentPlayer.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (fullPlayer != null) {
            fullPlayer.backFromFull();
        }
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Leaves full screen if a player is shown so; true when it did.
     */
    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer == null) {
            return false;
        }
        fullPlayer.backFromFull();
        return true;
    }
}
