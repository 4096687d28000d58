/*
 * Error handler for prompt loading that ignores every throwable passed to it.
 */
package unnamed

internal var  promptsErrorHandler: (Throwable) -> Unit = {

}
