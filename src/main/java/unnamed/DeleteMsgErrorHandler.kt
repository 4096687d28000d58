/*
 * Error handler for prompt deletion that ignores every throwable passed to it.
 */
package unnamed

internal var  deleteMsgErrorHandler: (Throwable) -> Unit = {

}
