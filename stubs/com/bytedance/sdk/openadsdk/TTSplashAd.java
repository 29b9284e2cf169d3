// Stand-in for the ad service SDK (not rebuilt here): a splash ad. Its view is a placeholder with
// a skip button; once shown, its countdown ends after COUNTDOWN_MS unless skipped first.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {
    static final long COUNTDOWN_MS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context, "开屏广告", Color.rgb(0xE6, 0x51, 0x00), 0, 0);
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        TTAdNative.addCornerButton(view, "跳过", v -> {
            view.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public View getSplashView() {
        return view;
    }

    /** onAdShow comes once the view is on screen, and the countdown starts then. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.post(() -> {
            listener.onAdShow(view, getInteractionType());
            view.postDelayed(timeOver, COUNTDOWN_MS);
        });
    }

    /**
     * Always the download type in this stub, while the real SDK gives each splash ad's own type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    /** The stand-in's ads download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
