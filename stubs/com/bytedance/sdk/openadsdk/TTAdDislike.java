// Stand-in for the ad service SDK (not rebuilt here).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String reason);

        void onCancel();
    }
}
