// Stands in for the install-attribution SDK's logger (not served): formats and writes to the Android log.
package log;

import android.util.Log;

public final class Logger {
    public static void log(String format, Object... args) {
        Log.d("Logger", String.format(format, args));
    }
}
