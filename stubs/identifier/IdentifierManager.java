// Stands in for the MSA identifier manager (device service, not served): the device's
// com.android.id.impl.IdProviderImpl, found by reflection when the device has it.
package identifier;

import android.content.Context;

import java.lang.reflect.Method;

public final class IdentifierManager {
    public static Class<?> providerClass;
    public static Object providerInstance;
    public static Method oaidMethod;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception ignored) {
            // not an MSA device
        }
    }
}
