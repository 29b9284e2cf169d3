/*
 * Keeps one shared instance that owns the helpers for splash, banner, rewarded-video and
 * interstitial ads. Each helper is created on demand and dropped on clear or destroy, so the next
 * call builds a fresh one. init must run first, since it stores the MainActivity the other helpers
 * are given and starts the splash helper. Results go back to the game script through CallJs, which
 * posts a JavaScript call onto the main-thread handler.
 */
package ttad;

import demo.MainActivity;

import layaair.game.browser.ConchJNI;

import utils.TToast;

/**
 * 广告管理工具类
 */
public class AdManager {
    private MainActivity mainActivity;
    private static AdManager _instance;
    private SplashActivity splashActivity;
    //横幅广告
    private BannerActivity bannerActivity;
    //激励视频
    private RewardVideoActivity rewardVideoActivity;

    public static boolean isCachedVideo=false;
    public static AdManager getInstance() {
        if (_instance == null) {
            _instance = new AdManager();}
        return _instance;
    }

    public void init(MainActivity activity){
        mainActivity = activity;
        splashActivity = new SplashActivity();
        splashActivity.loadView(activity);
    }


    /**
     * 初始化激励视频
     */
    public void initRewardVideo(){
        // A second call while a video helper exists does nothing, so clearRewardVideo must run
        // before a new one can be set up.
        if (rewardVideoActivity == null) {
            rewardVideoActivity = new RewardVideoActivity();
            rewardVideoActivity.initVideo(mainActivity);
        }
    }
    /**
     * 显示激励视频
     */
    public void showRewardVideo(){
        if(rewardVideoActivity!=null){
            rewardVideoActivity.playVideo();
        }
    }
    public void clearRewardVideo(){
        if(rewardVideoActivity!=null){
            rewardVideoActivity.destroyVideo();
            rewardVideoActivity = null;
        }
    }



    /**
     * 显示开屏广告
     */
    public void showSplashView(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The check runs only when the posted task executes, so a clearSplashActivity call
                // made before then turns this into a no-op.
                if (splashActivity!=null){
                    splashActivity.loadSplashAd();
                }
            }
        };
        MainActivity.m_Handler.post(runnable);
    }
    public void clearSplashActivity(){
        splashActivity = null;
    }


    /**
     * 加载横幅广告
     */
    public void loadBanner(){
        TToast.makeText(mainActivity,"openBanner");
        if (bannerActivity==null){
            bannerActivity = new BannerActivity();
            bannerActivity.initBanner(mainActivity);
        }
    }
    public void destroyBanner(){
        if (bannerActivity!=null){
            bannerActivity.destroyBanner();
            bannerActivity = null;
        }
    }

    /**
     * 隐藏横幅广告
     */
    public void hideBanner(){
        // Does the same teardown as destroyBanner, plus a debug toast, and a later loadBanner
        // builds a new BannerActivity.
        TToast.makeText(mainActivity,"hideBanner");
        if (bannerActivity!=null){
            bannerActivity.destroyBanner();
            bannerActivity = null;
        }
    }

    /**
     * 显示插屏广告
     */
    public void showInterstital(){
        TToast.makeText(mainActivity,"加载插屏广告");
        InterstitialActivity interstitialActivity = new InterstitialActivity();
        interstitialActivity.loadView(mainActivity);
    }

    public static void CallJs(AdvertType type,String success) {
        // The ordinal and the flag are joined and quoted. For an ordinal of 2 and success "true",
        // the script becomes AndroidToJs.CallJs("Advertisement","2,true").
        final String  params_type= "\""+type.ordinal()+","+success+"\"";
        // 编辑好所需的JS
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final String str = "AndroidToJs.CallJs(\"Advertisement\"," + params_type + ")";
                // 调用JS
                ConchJNI.RunJS(str);
            }
        };
        MainActivity.m_Handler.post(runnable);
    }
}
