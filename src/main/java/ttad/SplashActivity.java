/*
 * Shows the launch splash ad over the current Activity and then hands control to the game.
 * loadView must run first: it inflates the splash layout on top of the Activity's content, keeps
 * the layout root in mContainer and the ad holder in mSplashContainer, and creates mTTAdNative.
 * loadSplashAd then requests the ad with a 3000 ms timeout and places the ad's view in the holder.
 * A load error, a timeout, a null ad, an ad without a view, a skip, or the end of the countdown
 * each lead to gotoMainActivity. That method removes the overlay and starts the banner and reward
 * video through AdManager.
 */
package ttad;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kzyapp.qhjt.R;

import demo.MainActivity;

import utils.LLog;
import utils.TToast;

public class SplashActivity {

    //开屏广告加载超时时间(毫秒)
    private static final int AD_TIME_OUT = 3000;

    //--------------------------------控件----------------------------------------
    private ViewGroup mContainer;
    /**
     * Child of the inflated layout that holds the ad's view; it is found by ID, so the layout must
     * contain splash_container.
     */
    private FrameLayout mSplashContainer;

    /**
     * Must be an Activity, because loadView casts it; the listeners read it whenever they fire.
     */
    private Context context;

    private TTAdNative mTTAdNative;

    //--------------------------------被调用的方法----------------------------------------
    public void loadView(Context context)
    {
        this.context = context;

        // A context that is not an Activity throws ClassCastException here, before any view is
        // added.
        Activity activity = (Activity)context;
        // Inflated with a null parent and added with MATCH_PARENT on both axes, so the splash
        // covers the whole window on top of the existing content.
        View content = LayoutInflater.from(activity).inflate(R.layout.activity_splash,null);
        activity.addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The inflated root is kept so gotoMainActivity can later detach the whole overlay in one
        // step.
        mContainer = (ViewGroup)content;
        // The lookup goes through the Activity, which works because the content was added to it
        // just above.
        mSplashContainer = activity.findViewById(R.id.splash_container);

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public void loadSplashAd()
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.SPLASH_POS_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响开屏广告的请求
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.makeText(context, "开屏广告加载失败 code:" + code);
                LLog.i("开屏广告加载失败 message:" + message + " code:" + code);

                // A load failure is not retried; the flow moves straight on to the game.
                gotoMainActivity();
            }

            @Override
            public void onTimeout() {
                TToast.makeText(context, "开屏广告加载超时");
                LLog.i("开屏广告加载超时");

                gotoMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad has nothing to show, so the flow leaves the splash at once.
                if(ttSplashAd == null)
                {
                    LLog.i("开屏广告加载为空");
                    TToast.makeText(context, "开屏广告加载为空");
                    gotoMainActivity();
                    return;
                }
                //获取SplashView
                View splashView = ttSplashAd.getSplashView();
                // Old children are removed first so that only this ad's view stays in the holder.
                if (splashView != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(splashView);
                }
                else {
                    // Without a view the splash is left at once, although the listeners below are
                    // still attached to the ad.
                    gotoMainActivity();
                }

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(adInteractionListener);

                // The download listener is attached only when the ad leads to an app download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(ttAppDownloadListener); // 注册下载监听器
                }
            }
        }, AD_TIME_OUT);
    }

    //--------------------------------监听器----------------------------------------
    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {
        // Clicks and shows only toast and log; leaving the splash happens on a skip, at the end of
        // the countdown, or on the load error paths.
        @Override
        public void onAdClicked(View view, int type)  {
            TToast.makeText(context, "点击开屏广告");
            LLog.i("点击开屏广告");
        }

        @Override
        public void onAdShow(View view, int type) {
            TToast.makeText(context, "展示开屏广告");
            LLog.i("展示开屏广告");
        }

        // A skip and the end of the countdown both leave the splash by the same route.
        @Override
        public void onAdSkip() {
            TToast.makeText(context, "跳过开屏广告");
            LLog.i("跳过开屏广告");
            gotoMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            TToast.makeText(context, "开屏广告倒计时结束");
            LLog.i("开屏广告倒计时结束");
            gotoMainActivity();
        }
    };

    /**
     * Each download callback only toasts and logs; the byte counts and names are ignored.
     */
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() 
    {
        @Override
        public void onIdle() {
            TToast.makeText(context, "开屏广告点击开始下载");
            LLog.i("splash : 开屏广告点击开始下载");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "开屏广告下载中");
            LLog.i("开屏广告下载中");
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "开屏广告下载暂停");
            LLog.i("开屏广告下载暂停");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "开屏广告下载失败");
            LLog.i("开屏广告下载失败");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            TToast.makeText(context, "开屏广告下载完成");
            LLog.i("开屏广告下载完成");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            TToast.makeText(context, "开屏广告安装完成");
            LLog.i("开屏广告安装完成");
        }
    };

    //--------------------------------自定义函数----------------------------------------

    private void gotoMainActivity()
    {
        // The splash is cleared from AdManager at once on the calling thread, while the view work
        // below is posted to MainActivity.m_Handler.
        AdManager.getInstance().clearSplashActivity();
        MainActivity.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The null checks make a repeated call skip the removal, because mContainer is
                // null after the first run; the banner and reward video calls below still run
                // again.
                if(mContainer!=null) {
                    ViewGroup parent = (ViewGroup)mContainer.getParent();
                    if(parent!=null)
                        parent.removeView(mContainer);
                }
                mContainer = null;

                // The banner and the first reward video start only here, after the splash is gone,
                // so each exit path starts them.
                AdManager.getInstance().loadBanner();
                AdManager.getInstance().initRewardVideo();
            }
        });
    }
}
