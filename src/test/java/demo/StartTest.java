/*
 * Tests the start sequence: the splash ad appears over the content and analytics starts. Both ways
 * out of the splash, the skip button and the countdown, remove it and then load the banner and the
 * reward video. The last test checks that a late second exit leaves the views alone.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.kzyapp.qhjt.R;

import java.util.List;

import org.junit.Test;

import ttad.AdManager;
import welritix.RecordInitManager;

/** Jobs 1 and 2: the app's start and the splash's exits. */
public class StartTest extends AppTest {

    @Test
    public void startShowsSplashAdOverContentAndStartsAnalytics() {
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        assertNotNull(splash);
        run(300);
        // The splash ad view is added only after the stub's 300 ms answer.
        assertEquals(1, splash.getChildCount());
        assertNotNull(onScreen("开屏广告"));

        List<String> events = log("TDGA");
        // The first TDGA line is init and the second is setAccount with the device id; the message
        // argument shows the actual line on failure.
        assertTrue(events.get(0), events.get(0).startsWith("init YOUR_TALKINGDATA_APP_ID channel=qhjt_wifi_1 "));
        assertFalse(RecordInitManager.deviceId.isEmpty());
        assertTrue(events.get(1), events.get(1).startsWith("setAccount " + RecordInitManager.deviceId));
    }

    @Test
    public void skipRemovesSplashThenStartsBannerAndRewardVideo() {
        run(300);
        onScreen("跳过").performClick();
        run(0);
        assertNull(activity.findViewById(R.id.splash_container));
        // The reward video is requested on exit but answers only 300 ms later, so it is not yet
        // cached here.
        assertFalse(AdManager.isCachedVideo);

        run(300);
        assertEquals(1, adContainer().getChildCount());
        assertNotNull(findText(adContainer(), "横幅广告"));
        assertTrue(AdManager.isCachedVideo);
    }

    @Test
    public void countdownEndLeavesSplashAndASecondExitLeavesViewsAlone() {
        run(300);
        View skip = onScreen("跳过");
        // 5000 ms more of looper time lets the countdown end the splash with no click.
        run(5000);
        assertNull(activity.findViewById(R.id.splash_container));
        run(300);
        View banner = adContainer().getChildAt(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int contentViews = content.getChildCount();

        // The skip button kept from before is clicked after the splash is gone; the content's
        // child count and the banner instance must stay the same.
        skip.performClick();
        run(300);
        assertEquals(contentViews, content.getChildCount());
        assertEquals(1, adContainer().getChildCount());
        assertSame(banner, adContainer().getChildAt(0));
    }
}
