/*
 * Opens a URL with an ACTION_VIEW intent from the application context; NEW_TASK is needed outside
 * an activity.
 */
package net

import android.content.Intent
import android.net.Uri
import unnamed.App

object UrlHandler {
    /** Opens url in the browser. */
    @JvmStatic
    fun handle(url: String) {
        App.instance.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
