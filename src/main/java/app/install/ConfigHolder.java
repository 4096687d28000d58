/*
 * A single shared instance carries the SDK's context, app key, local store and optional feature
 * flags. isPbEnabled fills pbEnabled lazily from manifest meta-data.
 */
package app.install;

import android.content.Context;

/**
 * SDK 配置
 */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public Context context;
    public String appKey;
    public storage.LocalStore store;
    public Boolean pbEnabled;
    public Boolean oaidEnabled;
    public Boolean fallbackEnabled;
    /**
     * context must be set before the first call. Absent meta-data means enabled; any value other
     * than "true" (case-insensitive) means disabled. The result is cached, so later manifest reads
     * are skipped.
     */
    public Boolean isPbEnabled() {
        if (pbEnabled == null) {
            Object metaValue = MetaDataReader.readMetaData(context, "com.openinstall.PB_ENABLED");
            boolean enabled = true;
            if (metaValue != null) {
                try {
                    enabled = Boolean.parseBoolean(String.valueOf(metaValue));
                } catch (Exception ignored) {
                    //ignored
                }
            }
            pbEnabled = enabled;
        }
        return pbEnabled;
    }
}
