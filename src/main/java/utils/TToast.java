/*
 * Shows a short toast with the given text in the given context.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void makeText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
