// Stand-in for the ad service SDK (not rebuilt here): a reward video, shown as a full-screen
// placeholder that "plays" for VIDEO_MS. At its end the reward is verified for a slot that names
// a user (a reward is tied to a user id) and refused for one that doesn't. Closing it before the
// end skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TTRewardVideoAd {
    static final long VIDEO_MS = 3000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        /**
         * This stub never calls this, while the real SDK calls it when the video's bar is clicked.
         */
        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        /**
         * This stub never calls this, while the real SDK calls it when playback fails.
         */
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean ended;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's ads download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        FrameLayout view = TTAdNative.placeholder(activity, "激励视频", Color.rgb(0x2E, 0x7D, 0x32), 0, 0);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        Runnable end = () -> {
            ended = true;
            listener.onVideoComplete();
            String user = slot.getUserID();
            listener.onRewardVerify(user != null && !user.isEmpty(), slot.getRewardAmount(), slot.getRewardName());
        };
        TTAdNative.addCornerButton(view, "关闭", v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            view.removeCallbacks(end);
            if (!ended) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        dialog.setContentView(view);
        dialog.show();
        listener.onAdShow();
        view.postDelayed(end, VIDEO_MS);
    }
}
