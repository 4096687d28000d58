/*
 * Reads strings from the private FM_config preferences through ConfigHolder's context; a missing
 * key gives null.
 */
package app.install;

import android.content.Context;

/**
 * SDK 本地键值存储
 */
public final class KeyValueStore {
    public static String get(String key) {
        return ConfigHolder.instance.context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
