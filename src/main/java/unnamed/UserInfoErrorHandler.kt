/*
 * Error handler for user info loading that ignores every throwable passed to it.
 */
package unnamed

internal var  userInfoErrorHandler: (Throwable) -> Unit = {

}
