/*
 * Error handler that swallows any Throwable passed to it and does nothing.
 */
package unnamed

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
