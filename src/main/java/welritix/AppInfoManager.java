/*
 * Reads the app's own version code from the package manager into a static field; if the package is
 * not found, it logs the error and leaves the field as it was.
 */
package welritix;

import android.content.Context;
import android.content.pm.PackageManager;

import utils.LLog;

/**
 * 应用信息
 */
public class AppInfoManager {
    public static int versionCode;

    public static void InitAppInfo(Context context) {
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LLog.i("versionCode: " + e);
        }
    }
}
