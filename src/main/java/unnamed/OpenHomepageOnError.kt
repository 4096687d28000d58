/*
 * Upgrade error handler that answers any failure by passing a fixed homepage URL to UrlHandler.
 */
package unnamed

import net.UrlHandler

internal var  upgradeErrorHandler: (Throwable) -> Unit = {
    UrlHandler.handle("https://www.homepage.example/")
}
