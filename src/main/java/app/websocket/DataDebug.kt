/*
 * Writes msg to Logcat at debug level under the tag DataDebug.
 */
package app.websocket

import android.util.Log

object DataDebug {
    @JvmStatic
    fun log(msg: String) {
        Log.d("DataDebug", msg)
    }
}
