/*
 * Runs the reward video cycle: initVideo requests one ad, and the load callback keeps it in
 * mTTRewardVideoAd with its interaction and download listeners attached. playVideo shows that ad
 * once and then drops the reference. Outcomes go to AdManager.CallJs as "1" when the reward is
 * verified, and as "0" on a load failure, a failed verification or a skip. resetVideo ends each
 * cycle by asking AdManager, after a delay, to clear and re-create the reward video.
 * AdManager.isCachedVideo is set here when the video is cached and cleared when it is played.
 */
package ttad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import welritix.RecordInitManager;

import utils.TToast;

/**
 * Loads one reward video, plays it on request, and reloads it through AdManager after a delay once
 * loading fails, playback fails, the video is skipped, or the reward is reported.
 */
public class RewardVideoActivity
{

    /**
     * Read by every listener and cast to Activity in playVideo, so initVideo must receive an
     * Activity before playVideo runs.
     */
    private Context context;
    //--------------------------------被调用的方法----------------------------------------

    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative mTTAdNative;

    /**
     * Entry point; it must run before playVideo, because only the load started here fills
     * mTTRewardVideoAd.
     */
    public void initVideo(Context context)
    {
        this.context = context;

        //设置请求权限回调,获取READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE权限,确保投放精准广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        loadAd();
    }

    private void loadAd()
    {
        // RecordInitManager.deviceId is read when the slot is built, so it has to hold its value
        // before initVideo runs; the reward is one item under the name given here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.REWARD_VIDEO_POS_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .setRewardName("复活") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(RecordInitManager.deviceId)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.makeText(context, "激励视频加载失败 code:" + code);
                // A failed load reports "0" at once and schedules a fresh attempt after 10
                // seconds.
                AdManager.CallJs(AdvertType.ExcitationVideo, "0");

                resetVideo(10L);
            }

            //视频广告素材加载到本地后的回调，此时调用showAd一定能展示出来广告
            @Override
            public void onRewardVideoCached() {
                TToast.makeText(context, "激励视频缓存到本地");
                // Only the shared flag changes here; playVideo clears it again after a show.
                AdManager.isCachedVideo = true;
            }

            //视频广告加载后的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.makeText(context, "激励视频加载完毕");

                //视频广告加载后需要设置的一堆监听
                mTTRewardVideoAd = ad;
                // Both listeners are set before the ad can be shown, so callbacks from the show
                // reach this class.
                mTTRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                mTTRewardVideoAd.setDownloadListener(ttAppDownloadListener);
            }
        });
    }

    /**
     * The delay is in seconds: 1000L * sec gives milliseconds, so resetVideo(10L) fires after
     * 10000 ms and resetVideo(3L) after 3000 ms. Each call creates its own Timer and schedules a
     * single run.
     */
    public void resetVideo(long sec) {
        //重置
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the AdManager calls are posted to
                // MainActivity.m_Handler instead of being made directly here.
                MainActivity.m_Handler.post(new Runnable() {
                    public void run() {
                        AdManager.getInstance().clearRewardVideo();
                        AdManager.getInstance().initRewardVideo();
                    }
                });
            }
        };
        timer.schedule(task, 1000L * sec);
    }

    public void destroyVideo() {
        // Dropping the ad makes a later playVideo do nothing until a new load sets the field
        // again.
        mTTRewardVideoAd = null;
    }

    public void playVideo() {
        // With no loaded ad the call is silently ignored, and nothing is reported through CallJs.
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.showRewardVideoAd((Activity)context);
            // The reference and the cached flag are cleared right after the show so the same ad
            // cannot be shown twice; a new ad only arrives through resetVideo and a fresh load.
            mTTRewardVideoAd = null;
            AdManager.isCachedVideo = false;
        }
    }

    //--------------------------------监听器----------------------------------------
    //激励视频广告交互回调
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            TToast.makeText(context, "激励视频展示");
        }

        @Override
        public void onAdVideoBarClick() {
            TToast.makeText(context, "激励视频下载bar点击");
        }

        @Override
        public void onAdClose() {
            TToast.makeText(context, "激励视频关闭");
        }

        //视频播放完成回调
        @Override
        public void onVideoComplete() {
            TToast.makeText(context, "激励视频播放完毕");
        }

        @Override
        public void onVideoError() {
            TToast.makeText(context, "激励视频失败 onVideoError");
            // A playback error schedules a reload after 10 seconds but sends nothing through
            // CallJs.
            resetVideo(10L);
        }

        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            TToast.makeText(context, "激励视频播放完成验证奖励有效性");
            // "1" is sent only when the platform confirms the reward; an unverified reward is
            // reported as "0".
            if(rewardVerify) {
                AdManager.CallJs(AdvertType.ExcitationVideo, "1");
            }else {
                AdManager.CallJs(AdvertType.ExcitationVideo, "0");
            }

            // The reload waits 3 seconds, shorter than the 10 seconds used after errors.
            resetVideo(3L);
        }

        @Override
        public void onSkippedVideo() {
            TToast.makeText(context, "激励视频跳过");
            // A skipped video earns no reward; the JS gets "0" and the next video loads after 3 seconds.
            AdManager.CallJs(AdvertType.ExcitationVideo, "0");
            resetVideo(3L);
        }
    };

    /**
     * Each download callback only shows a toast; the byte counts and names are ignored.
     */
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            TToast.makeText(context, "激励视频点击下载");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "激励视频下载中");
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "激励视频下载暂停");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            TToast.makeText(context, "激励视频下载失败");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            TToast.makeText(context, "激励视频下载完成");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            TToast.makeText(context, "激励视频安装完成");
        }
    };
}
