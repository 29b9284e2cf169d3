/*
 * init passes the app id and name from Constant to TTAdSdk; get returns the SDK's manager.
 */
package ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告SDK的启动和获取
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, Constant.APP_ID, Constant.APP_NAME);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
