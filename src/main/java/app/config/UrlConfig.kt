/*
 * Agreement and privacy urls, read fresh from AppConfig on each call.
 */
package app.config

object UrlConfig {
    @JvmStatic
    fun agreementUrl(): String = AppConfig.getInstance().agreement

    @JvmStatic
    fun privacyUrl(): String = AppConfig.getInstance().privacy
}
