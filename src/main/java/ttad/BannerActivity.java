/*
 * Shows a bottom-centred express banner ad over the current activity. initBanner adds an overlay
 * layout to the activity's content, keeps its ad_container, requests permissions through
 * TTAdManagerHolder, and then requests one banner ad with the width from computeBannerSize. When
 * the ad arrives, its listeners are attached and it is rendered. Only a successful render puts the
 * ad view into the container, replacing what was there. Choosing a dislike reason empties the
 * container and tells AdManager to destroy this banner, which releases the loaded ad.
 */
package ttad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kzyapp.qhjt.R;

import java.util.List;

import utils.TToast;

/**
 * 横幅广告
 */
public class BannerActivity {

    private TTAdNative mTTAdNative;
    private Activity activity;
    /**
     * Set by initBanner before any ad callback can fire, and every success, error and dislike path
     * clears or fills this container.
     */
    private RelativeLayout mLayout=null;
    private int ratioWidth=600;
    private int ratioHeight = 90;
    private float bannerWidth=0;
    private float bannerHeight=0;
    /**
     * Holds the single ad from the latest load, which destroyBanner releases. It stays null if a
     * load failed or came back empty.
     */
    private TTNativeExpressAd mTTAd;

    public void initBanner(Activity activity){
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.activity_banner,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView layers the banner layout over the existing content instead of replacing
        // it, so the game view stays underneath.
        activity.addContentView(layout,layoutParams);
        mLayout = activity.findViewById(R.id.ad_container);
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        // The size must be computed before loadBannerAd reads bannerWidth into the AdSlot.
        computeBannerSize();
        loadBannerAd();
    }

    /**
     * 计算横幅广告大小
     */
    private void computeBannerSize(){
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        bannerWidth = metrics.widthPixels;
        bannerHeight = bannerWidth/ratioWidth*ratioHeight;
        // Whatever the screen width, bannerWidth ends up as 900, and that is the value
        // loadBannerAd passes as the expected view width.
        bannerWidth = 900f;
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd(){
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.BANNER_POS_ID)//广告位id 横幅广告
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                //个性化模板广告需要传入期望广告view的宽、高，单位dp，
                //请注意，广告view的高度会根据高宽比和传入的宽度自适应，在回调中会给出最终的广告view大小，该期望高度不一定生效
                .setImageAcceptedSize(600, 320)
                //要求平台下广告是个性化模板广告，size为模板广告的大小，即选用的模板的大小，在平台配置后具体会返回要求的模板，
                //例如要求Banner广告传入期望的宽322，平台上设置的确实个性化模板500 x 260，
                //则会等比缩放为322 * 168的view，不给出高宽，会使返回的广告不可用。
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setExpressViewAcceptedSize(bannerWidth, 0) //期望模板广告view的size,单位dp
                .build();
        //请求广告，调用广告位，请求广告数据
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.makeText(activity,"banner加载失败 code:"+code+" "+message);
                // Clearing the container on error also removes any banner that a previous render
                // left there.
                mLayout.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves mTTAd unchanged and shows nothing.
                if (ads == null || ads.size() == 0){
                    TToast.makeText(activity,"banner广告请求为空或数组为空");
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(expressAdInteractionListener);
                //如果是下载类型的广告，可以注册下载监听器
                if (mTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    mTTAd.setDownloadListener(ttAppDownloadListener);
                }
                //注册dislike回调
                bindDislike(mTTAd, false);
                //调用render，将渲染广告
                mTTAd.render();//banner 得到回调后才能展示广告
            }
        });
    }
    /**
     * 用户操作监听：展示、点击、渲染失败和渲染成功的回调，渲染成功后将广告添加到视图上
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            TToast.makeText(activity,"banner的点击回调");
        }
        @Override
        public void onAdShow(View view, int type) {
            TToast.makeText(activity,"banner广告展示");
        }
        @Override
        public void onRenderFail(View view, String msg, int code) {
            TToast.makeText(activity,"banner渲染失败 code:"+code);
        }
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            TToast.makeText(activity,"banner渲染成功");
            mLayout.removeAllViews();
            bannerAdd(view);
        }
    };
    //设置dislike弹窗，让用户选择去屏蔽掉广告的原因
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String reason) {
            //用户选择不喜欢原因后,移除对应广告view
            TToast.makeText(activity,"banner点击了不喜欢原因");
            mLayout.removeAllViews();
            //用户选择不喜欢原因后，移除广告展示
            AdManager.getInstance().destroyBanner();
        }

        @Override
        public void onCancel() {
            TToast.makeText(activity,"banner不喜欢点击了取消");
        }
    };
    /**
     * Each callback only shows a toast, and no download state is stored.
     */
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            TToast.makeText(activity,"banner点击了下载");
        }
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(activity,"banner下载中");
        }
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(activity,"banner下载暂停");
        }
        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(activity,"banner下载失败");
        }
        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            TToast.makeText(activity,"banner下载完成");
        }
        @Override
        public void onInstalled(String fileName, String appName) {
            TToast.makeText(activity,"banner安装完成");
        }
    };
    /**
     * Releases only the ad object. The container and the overlay layout added by initBanner stay
     * in the activity.
     */
    public void destroyBanner(){
        if (mTTAd!=null){
            mTTAd.destroy();
        }
    }
    /**
     * The only call passes false, so the default dislike dialog is the one registered.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //自定义样式未接入，不注册dislike
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {
                return;
            }
            return;
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, dislikeInteractionCallback);
        }
    }

    private void bannerAdd(View view){
        // Rebuilds the overlay and looks up the container again only when mLayout is missing,
        // since normally initBanner has already set it.
        if (mLayout==null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            View layout = inflater.inflate(R.layout.activity_banner,null);
            if (layout==null){
                TToast.makeText(activity,"banner layout为空");
                return;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(layout,layoutParams);
            mLayout = activity.findViewById(R.id.ad_container);
        }
        // WRAP_CONTENT together with the bottom and horizontal-centre rules pins the ad to the
        // middle of the container's lower edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayout.addView(view, params);

    }
}
