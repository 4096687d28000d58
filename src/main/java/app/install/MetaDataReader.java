/*
 * Reads one value from the app's manifest meta-data bundle, or returns null when there is none.
 */
package app.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Meta元数据读取工具类
 */
public final class MetaDataReader {
    public static Object readMetaData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            // Only NameNotFoundException is caught, so a null context still throws. The returned
            // value has whatever type the bundle stored, such as Boolean, Integer or String.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            //ignored
        }
        return null;
    }
}
