// Stands in for the Meizu (Flyme) OpenID SDK client (not served): the device's provider is
// content://com.meizu.flyme.openidsdk/, supported when that provider is there.
package flyme;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;

public final class FlymeOpenId {
    private static final FlymeOpenId INSTANCE = new FlymeOpenId();
    public final OpenIdCache cache = new OpenIdCache("oaid");
    private Boolean supported;

    public static FlymeOpenId getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context, boolean force) {
        if (supported == null || force) {
            ContentProviderClient client = context.getContentResolver()
                    .acquireContentProviderClient("com.meizu.flyme.openidsdk");
            supported = client != null;
            if (client != null) {
                client.close();
            }
        }
        return supported;
    }

    public void resetSupport(Context context) {
        supported = null;
    }

    public static OpenIdValue readValue(Cursor cursor) {
        OpenIdValue result = new OpenIdValue();
        if (cursor.moveToFirst()) {
            result.value = cursor.getString(cursor.getColumnIndex("value"));
            result.code = cursor.getInt(cursor.getColumnIndex("code"));
            result.expireTime = cursor.getLong(cursor.getColumnIndex("expired"));
        }
        return result;
    }
}
