/*
 * Stores the running Application in a static instance during onCreate, so code without a Context
 * can reach it; reading it before onCreate throws.
 */
package unnamed

import android.app.Application

open class App: Application() {

     companion object {
        @JvmStatic lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

}
