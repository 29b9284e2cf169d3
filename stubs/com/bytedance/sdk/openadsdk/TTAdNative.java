// Stand-in for the ad service SDK (not rebuilt here). A load answers on the main thread after
// ANSWER_DELAY_MS, as a network answer would: with the slot's count of placeholder ads, or with
// onError when the device has no active network. A splash load whose timeout is shorter than that
// delay ends in onTimeout.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final long ANSWER_DELAY_MS = 300;
    static final int ERROR_NO_NETWORK = -2;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, "横幅广告", Color.rgb(0x15, 0x65, 0xC0));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, "插屏广告", Color.rgb(0x6A, 0x1B, 0x9A));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, String word, int color) {
        handler.postDelayed(() -> {
            if (!online()) {
                listener.onError(ERROR_NO_NETWORK, "no network");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This stub always answers with exactly the slot's ad count, whereas the real SDK may
            // return fewer ads than asked for.
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot, word, color));
            }
            listener.onNativeExpressAdLoad(ads);
        }, ANSWER_DELAY_MS);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (timeout < ANSWER_DELAY_MS) {
            handler.postDelayed(listener::onTimeout, timeout);
            return;
        }
        handler.postDelayed(() -> {
            if (online()) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(ERROR_NO_NETWORK, "no network");
            }
        }, ANSWER_DELAY_MS);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.postDelayed(() -> {
            if (!online()) {
                listener.onError(ERROR_NO_NETWORK, "no network");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // Here cached follows load in the same task, whereas the real SDK reports cached only
            // once the video file has downloaded.
            listener.onRewardVideoCached();
        }, ANSWER_DELAY_MS);
    }

    private boolean online() {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** A placeholder ad view: a solid block with a word on it, at least widthDp by heightDp. */
    static FrameLayout placeholder(Context context, String word, int color, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setMinimumWidth((int) (widthDp * density));
        view.setMinimumHeight((int) (heightDp * density));
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Adds a button with the given word to the top right corner of an ad view. */
    static void addCornerButton(FrameLayout view, String word, View.OnClickListener onClick) {
        Button button = new Button(view.getContext());
        button.setText(word);
        button.setOnClickListener(onClick);
        view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
