// Stand-in for the game engine's Java bridge (the engine is not rebuilt here): a script meant for
// the game's JS goes to the log (tag ConchJNI), where a person or a test reads it; no JS runs.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
