/*
 * Requests one interstitial express ad at 320 by 320, renders it, and shows it once rendering
 * succeeds, with a TToast message at each stage and for any app download. loadView is the entry
 * point: it stores the context, creates the TTAdNative and starts the request. The load callback
 * keeps the first returned ad in ttNativeExpressAd, and the render-success callback later reads
 * that field to show it. Both listener fields read the context field when they fire, and the show
 * casts it to Activity, so the context passed in must be an Activity.
 */
package ttad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import utils.TToast;

public class InterstitialActivity {

    /**
     * Created fresh on each loadView call from the shared TTAdManagerHolder instance;
     * loadInteractionAd uses it, so loadView must run first.
     */
    private TTAdNative ttAdNative;

    private Context context;
    /**
     * These two values go to setExpressViewAcceptedSize; changing them changes the requested
     * express view size, while setImageAcceptedSize keeps its own 640 by 320.
     */
    private int sizeWidth = 320;
    private int sizeHeight = 320;

    /**
     * Holds the ad being rendered; it is assigned before render() because onRenderSuccess shows
     * whatever this field holds at that moment.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    //--------------------------------被调用的方法----------------------------------------
    public void loadView(Context context)
    {
        // Stored first because every toast callback and the Activity cast in onRenderSuccess read
        // this field.
        this.context = context;

        //创建TTAdNative对象,用于调用广告请求接口
        ttAdNative = TTAdManagerHolder.get().createAdNative(context);
        //设置请求权限回调,获取READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE权限,确保投放精准广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        //请求广告
        loadInteractionAd();
    }

    private void loadInteractionAd(){
        AdSlot adSlot = new AdSlot.Builder()
                //广告位管理后台获取的插屏ID
                .setCodeId(Constant.INTERSTITIAL_POS_ID)
                //是否支持DeepLink,true支持,false（默认值）不支持
                .setSupportDeepLink(true)
                //请求广告数量
                .setAdCount(1)
                .setExpressViewAcceptedSize(sizeWidth, sizeHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                TToast.makeText(context, "插屏广告加载失败");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends here with a toast, so nothing is rendered or shown.
                if (list == null || list.size() == 0) {
                    TToast.makeText(context, "插屏广告加载为空或者数组长度为0");
                    return;
                }
                TToast.makeText(context, "插屏广告加载成功");
                // Only the first ad is used, which matches the count of 1 requested in the slot.
                ttNativeExpressAd = list.get(0);
                // The listener is attached before render() so the render result reaches
                // adInteractionListener, which triggers the show.
                ttNativeExpressAd.setExpressInteractionListener(adInteractionListener);
                //可选，下载监听设置
                if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttNativeExpressAd.setDownloadListener(ttAppDownloadListener);
                }
                // The outcome arrives through onRenderFail or onRenderSuccess rather than as a
                // return value.
                ttNativeExpressAd.render();
            }
        });
    }

    //--------------------------------监听器----------------------------------------
    private TTNativeExpressAd.AdInteractionListener adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdDismiss() {
            TToast.makeText(context, "插屏广告关闭");
        }

        @Override
        public void onAdClicked(View view, int type) {
            TToast.makeText(context, "插屏广告被点击");
        }

        @Override
        public void onAdShow(View view, int type) {
            TToast.makeText(context, "插屏广告展示");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A failed render only reports the code; the ad stays in ttNativeExpressAd and is
            // neither shown nor requested again.
            TToast.makeText(context, "插屏广告渲染失败 code：" + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Showing needs an Activity, so a context that is not an Activity would throw
            // ClassCastException at the cast below.
            TToast.makeText(context, "插屏广告渲染成功");
            //渲染成功后展示插屏广告
            ttNativeExpressAd.showInteractionExpressAd((Activity)context);
        }
    };

    /**
     * Attached only to ads whose interaction type is download; each callback shows a toast and
     * ignores the byte counts and names.
     */
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            TToast.makeText(context, "插屏广告点击开始下载");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "插屏广告下载中");
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "插屏广告下载暂停");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "插屏广告下载失败");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            TToast.makeText(context, "插屏广告下载成功");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            TToast.makeText(context, "插屏广告安装成功");
        }
    };
}
