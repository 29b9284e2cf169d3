// Stand-in for the ad service SDK (not rebuilt here): a banner or interstitial ad. Its view is a
// placeholder sized from the slot (a height of 0 follows the slot's image ratio), with a close
// button that opens the dislike reasons when a dislike callback is set, and otherwise closes the
// interstitial dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    static final int ERROR_RENDER = -4;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, String word, int color) {
        width = slot.getExpressViewAcceptedWidth();
        height = slot.getExpressViewAcceptedHeight() > 0 ? slot.getExpressViewAcceptedHeight()
                : width * slot.getImgAcceptedHeight() / slot.getImgAcceptedWidth();
        view = TTAdNative.placeholder(context, word, color, width, height);
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        TTAdNative.addCornerButton(view, "×", v -> close());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, getInteractionType());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A fixed value in this stub: every ad reports the download type, while the real SDK reports
     * each ad's own interaction type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    /** The stand-in's ads download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                listener.onRenderFail(view, "ad destroyed", ERROR_RENDER);
            } else {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    /**
     * A fixed list of three words in this stub, while the real SDK gives the dislike words that
     * come with each ad.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("重复出现"), new FilterWord("内容质量差"));
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    private void close() {
        if (dislikeCallback != null) {
            List<FilterWord> words = getFilterWords();
            String[] reasons = new String[words.size()];
            for (int i = 0; i < reasons.length; i++) {
                reasons[i] = words.get(i).getName();
            }
            new AlertDialog.Builder(dislikeActivity)
                    .setItems(reasons, (d, which) -> dislikeCallback.onSelected(which, reasons[which]))
                    .setNegativeButton("取消", (d, which) -> d.cancel())
                    .setOnCancelListener(d -> dislikeCallback.onCancel())
                    .show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
