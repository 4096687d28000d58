// Stands in for the install-attribution SDK's entry point (not served): a plain stand-in that
// records the context and reports nothing anywhere.
package w3;

import android.content.Context;

public final class b_2 {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void reportRegister() {
    }
}
