/*
 * Error handler for payment confirmation that ignores every throwable passed to it.
 */
package unnamed

internal var  paySuccessErrorHandler: (Throwable) -> Unit = {

}
