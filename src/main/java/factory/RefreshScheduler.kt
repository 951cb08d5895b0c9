/*
 * Asks for a refresh; HandlerTask runs it when posted with kind 24.
 */
package factory

fun interface RefreshScheduler {
    fun refresh()
}
