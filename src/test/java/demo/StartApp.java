/*
 * Runner rather than an assertion test: it starts MainActivity under Robolectric and moves the
 * looper past the splash. It then makes each call listed in the calls system property and, after
 * every step, prints the new toasts, the new ConchJNI and TDGA log lines and the visible texts of
 * the activity and of each showing dialog. invoke turns one call word into a reflective method
 * call. show keeps counters of the toasts and logs already printed, so each step prints only what
 * it added.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ttad.AdManager;

/**
 * The start command (see README): starts the app under Robolectric, lets the splash run out, then
 * makes the game JS's calls named in -Dcalls and prints what a person would see.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private MainActivity activity;
    /**
     * How many shown toasts and log entries earlier steps have already printed.
     */
    private int toastsSeen;
    private int logsSeen;

    @Test
    public void start() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        show("app started", 1000);
        show("splash over", 6000);
        // Calls are split on whitespace, e.g. -Dcalls="AdManager.showRewardVideo
        // RecordJavaManager.gameStartFunc:3"; an unset property gives one empty word, which is
        // skipped.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (!call.isEmpty()) {
                invoke(call);
                show(call, 4000);
            }
        }
    }

    /** Calls Class.method or Class.method:arg,arg; DownloadManagerUtil:url,title starts a download. */
    private void invoke(String call) throws Exception {
        String[] parts = call.split(":", 2);
        String[] args = parts.length > 1 ? parts[1].split(",") : new String[0];
        if (parts[0].equals("DownloadManagerUtil")) {
            // A download call needs at least two arguments, or args[1] throws.
            AppTest.startDownload(activity, args[0], args[1]);
            return;
        }
        // Without a dot, indexOf returns -1 and substring throws.
        String type = parts[0].substring(0, parts[0].indexOf('.'));
        String name = parts[0].substring(type.length() + 1);
        // AdManager is looked up in ttad, and every other class name in welritix.
        Class<?> owner = Class.forName((type.equals("AdManager") ? "ttad." : "welritix.") + type);
        for (Method method : owner.getMethods()) {
            // The first public method with this name and argument count wins; among overloads with
            // the same count, that is whichever getMethods lists first.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> p = method.getParameterTypes()[i];
                    // Only boolean and double parameters are converted, and Boolean.valueOf gives
                    // false for anything but "true" in any case; every other type gets the raw
                    // string.
                    values[i] = p == boolean.class ? Boolean.valueOf(args[i])
                            : p == double.class ? (Object) Double.valueOf(args[i]) : args[i];
                }
                // AdManager's methods are called on its singleton, and all others as static
                // methods with a null target.
                method.invoke(owner == AdManager.class ? AdManager.getInstance() : null, values);
                return;
            }
        }
        throw new IllegalArgumentException("no such call: " + call);
    }

    private void show(String step, long millis) {
        AppTest.run(millis);
        System.out.println("== " + step);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast text is read from the shadow's private text field.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            // Only ConchJNI and TDGA lines are printed, but the counter moves past every entry.
            if (item.tag.equals("ConchJNI") || item.tag.equals("TDGA")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        List<String> screen = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), screen);
        // Every dialog shown so far is listed, so only the ones still showing are read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), screen);
            }
        }
        System.out.println("on screen: " + screen);
    }

    private static void texts(View view, List<String> out) {
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels are listed too; a TextView's children are never
        // searched.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
