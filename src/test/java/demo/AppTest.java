/*
 * Base class of the Robolectric tests. Before each test, it clears the AdManager and
 * RecordInitManager singletons and RecordJavaManager's level and account, empties FileProvider's
 * cache and starts MainActivity, so no state carries over from an earlier test in the same JVM.
 * Subclasses advance time with run, which moves only the main looper's clock, or with
 * awaitRewardReload, which also sleeps on the real clock. They inspect the screen, the log and the
 * ad container through the helpers here.
 */
package demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kzyapp.qhjt.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import push.DownloadManagerUtil;
import ttad.AdManager;
import welritix.RecordInitManager;
import welritix.RecordJavaManager;

/** Starts the app as a fresh process would: the singletons of the last test are dropped first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // These fields are private, so they are reset through reflection.
        setStatic(AdManager.class, "_instance", null);
        AdManager.isCachedVideo = false;
        setStatic(RecordInitManager.class, "_instance", null);
        // Reset to the base value before each start; after start, the tests expect qhjt_wifi_1.
        setStatic(RecordInitManager.class, "channel", "qhjt_wifi_");
        setStatic(RecordJavaManager.class, "currLevel", "1");
        setStatic(RecordJavaManager.class, "account", null);
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        // setupActivity takes the activity through create, start and resume, so SDK init and the
        // splash request are done when it returns.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Only for static fields: the target is null, and a wrong name throws NoSuchFieldException.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Lets the main looper run for the given time of the app's clock. */
    protected static void run(long millis) {
        // Moves the looper clock forward by millis and runs every task that is due by then; run(0)
        // runs only the tasks already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits on the real clock, which the reload timer uses, until the reward video is loaded again. */
    protected static void awaitRewardReload(long millis) throws InterruptedException {
        // Sleeps millis minus 200 ms, then polls up to 100 times, each with a 50 ms sleep and 300
        // ms of looper time so that the stub's answer gets delivered; for 3000 this is 2800 ms
        // plus at most 5 s more.
        Thread.sleep(millis - 200);
        for (int i = 0; i < 100 && !AdManager.isCachedVideo; i++) {
            Thread.sleep(50);
            run(300);
        }
        assertTrue(AdManager.isCachedVideo);
    }

    /** Starts a download as the game's JS does, off the main thread, which must then end. */
    static void startDownload(Context context, String url, String title) throws InterruptedException {
        Thread thread = new Thread(() -> new DownloadManagerUtil(context, url, title));
        // Daemon, so a thread that hangs cannot keep the JVM alive; join gives up after 5000 ms
        // and the assert then fails.
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
        // Delivers to the main looper what the download thread posted, such as its toast.
        run(0);
    }

    protected static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message texts for this tag, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected ViewGroup adContainer() {
        return activity.findViewById(R.id.ad_container);
    }

    /** The first view under root showing the given text, or null. */
    protected static View findText(View root, String text) {
        // contentEquals compares the text exactly; the search is depth first, with a parent
        // checked before its children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View onScreen(String text) {
        // Searches only the activity's window, not dialogs.
        return findText(activity.getWindow().getDecorView(), text);
    }
}
