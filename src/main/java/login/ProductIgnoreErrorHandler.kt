/*
 * Error handler that discards every Throwable with no side effect.
 */
package login

object ProductIgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
