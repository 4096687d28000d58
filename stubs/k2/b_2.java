// Stands in for the Vivo identifier client (device service, not served): reads the OAID from the
// device's content://com.vivo.vms.IdProvider provider.
package k2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class b_2 {
    public static Context a;
    public static boolean b;
    public static c c;
    public static String h;
    public static final b_2 i = new b_2();

    public static b_2 a(Context context) {
        if (a == null) {
            a = context.getApplicationContext();
            ContentProviderClient client = a.getContentResolver().acquireContentProviderClient("com.vivo.vms.IdProvider");
            b = client != null;
            if (client != null) {
                client.close();
            }
        }
        return i;
    }

    // type 0 is the OAID
    public static void b(int type, String appId) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/" + (type == 0 ? "OAID" : "VAID_" + appId));
        try (Cursor cursor = a.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                h = cursor.getString(cursor.getColumnIndex("value"));
            }
        }
    }
}
