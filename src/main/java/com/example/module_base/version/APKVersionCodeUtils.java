/*
 * Reads this app's own version code and version name from PackageManager, answering 0 and an empty
 * string if the package cannot be found.
 */
package com.example.module_base.version;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
