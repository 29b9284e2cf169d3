/*
 * Robolectric tests of the banner, interstitial and reward video ads, driven through AdManager on
 * the fresh app that AppTest builds. Most tests first leave the splash with endSplash, because the
 * banner and the reward video are requested only after it. They then advance the main looper with
 * run, so that the stub SDK's 300 ms answers arrive. Reward outcomes are read from the ConchJNI
 * log, where the JS call strings land, and reloads are seen through AdManager.isCachedVideo on the
 * real clock.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.kzyapp.qhjt.R;

import java.util.List;

import layaair.game.browser.ConchJNI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ttad.AdManager;
import welritix.RecordInitManager;

/** Jobs 3 to 5: banner, interstitial and reward video, and their error paths. */
public class AdsTest extends AppTest {
    /**
     * Expected ConchJNI lines: the first number is the AdvertType ordinal of the reward video, and
     * the second is 1 for a verified reward and 0 otherwise.
     */
    private static final String REWARDED = "AndroidToJs.CallJs(\"Advertisement\",\"0,1\")";
    private static final String NOT_REWARDED = "AndroidToJs.CallJs(\"Advertisement\",\"0,0\")";

    /** Skips the splash; the banner and the reward video are loaded after it. */
    private void endSplash() {
        // 300 ms lets the splash ad load so the skip button exists; run(0) then runs what the
        // click posted, and the last 300 ms lets the banner and reward video answers arrive.
        run(300);
        onScreen("跳过").performClick();
        run(0);
        run(300);
    }

    /**
     * Dialogs have their own window, so they are searched from its decor view rather than from the
     * activity.
     */
    private static View inDialog(Dialog dialog, String text) {
        return findText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void bannerSitsAtBottomCentreAndGoesOnDislikeOrHide() {
        endSplash();
        View banner = adContainer().getChildAt(0);
        // getRules is indexed by the rule verb; a set boolean rule holds RelativeLayout.TRUE.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(ShadowToast.showedToast("banner广告展示"));

        // The × opens the dislike dialog, and picking its first reason must remove the banner at
        // once.
        findText(banner, "×").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, adContainer().getChildCount());

        // loadBanner brings a banner back only after the stub's 300 ms answer; hideBanner then
        // removes it with no looper run needed.
        AdManager.getInstance().loadBanner();
        run(300);
        assertEquals(1, adContainer().getChildCount());
        AdManager.getInstance().hideBanner();
        assertEquals(0, adContainer().getChildCount());
    }

    @Test
    public void interstitialShowsOverTheActivityOnceRenderedThenDismisses() {
        endSplash();
        AdManager.getInstance().showInterstital();
        // The interstitial dialog exists only after the load answer, so the check waits 300 ms
        // first.
        run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(inDialog(dialog, "插屏广告"));
        assertTrue(ShadowToast.showedToast("插屏广告展示"));

        inDialog(dialog, "×").performClick();
        // run(0) lets the close handling posted by the click run before the dialog's state is
        // read.
        run(0);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast("插屏广告关闭"));
    }

    @Test
    public void rewardVideoPlaysOnceRewardsTheJsThenReloads() throws Exception {
        endSplash();
        // The video was cached during endSplash, so its dialog shows at once with no looper run.
        AdManager.getInstance().showRewardVideo();
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull(inDialog(video, "激励视频"));
        // 3000 ms of looper time plays the video to its end, which sends exactly one reward line.
        run(3000);
        assertEquals(List.of(REWARDED), log(ConchJNI.TAG));

        inDialog(video, "关闭").performClick();
        // A second play right after closing finds no cached video: the latest dialog is still the
        // old one and the flag is false.
        AdManager.getInstance().showRewardVideo();
        assertSame(video, ShadowDialog.getLatestDialog());
        assertFalse(AdManager.isCachedVideo);

        // The reload runs on a real-clock timer, so it is awaited with sleeps rather than looper
        // time.
        awaitRewardReload(3000);
    }

    @Test
    public void rewardNotVerifiedOrSkippedSendsZeroAndStillReloads() throws Exception {
        // The device id is cleared before the splash ends; this test expects the reward to be
        // reported as 0 in that case.
        RecordInitManager.deviceId = "";
        endSplash();
        AdManager.getInstance().showRewardVideo();
        run(3000);
        assertEquals(List.of(NOT_REWARDED), log(ConchJNI.TAG));
        awaitRewardReload(3000);

        AdManager.getInstance().showRewardVideo();
        // Closing after 1000 ms, before the 3000 ms end, counts as skipped and adds a second 0
        // line.
        run(1000);
        inDialog(ShadowDialog.getLatestDialog(), "关闭").performClick();
        run(0);
        assertEquals(List.of(NOT_REWARDED, NOT_REWARDED), log(ConchJNI.TAG));
        awaitRewardReload(3000);
    }

    @Test
    public void playBeforeALoadDoesNothing() {
        // Called during the splash, before any reward video is cached, this shows nothing.
        AdManager.getInstance().showRewardVideo();
        run(300);
        onScreen("跳过").performClick();
        // Right after the skip the reload has not answered yet (no 300 ms run), so the second call
        // also shows no dialog.
        run(0);
        AdManager.getInstance().showRewardVideo();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoNetworkEachAdEndsInItsErrorPath() throws Exception {
        // The active network is saved so it can be restored for the reload at the end.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // With no network the splash load fails after 300 ms and its container is removed; 300 ms
        // later the banner and the reward video fail too.
        run(300);
        assertNull(activity.findViewById(R.id.splash_container));
        run(300);
        assertEquals(0, adContainer().getChildCount());
        assertTrue(ShadowToast.showedToast("banner加载失败 code:-2 no network"));
        // A failed reward video load still sends a 0 reward line to the JS.
        assertEquals(List.of(NOT_REWARDED), log(ConchJNI.TAG));

        AdManager.getInstance().showInterstital();
        run(300);
        assertTrue(ShadowToast.showedToast("插屏广告加载失败"));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // Once the network is back, the reward video loads again on its own; the wait allows up to
        // 10000 ms of real time.
        awaitRewardReload(10000);
    }
}
