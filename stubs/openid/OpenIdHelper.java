// Stands in for the OAID SDK's OpenIdHelper (not served): caches the reflected ActivityThread.currentApplication.
package openid;

import java.lang.reflect.Method;

public final class OpenIdHelper {
    public static Method currentApplicationMethod;
}
