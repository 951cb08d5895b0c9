/*
 * Receives a result's output, or the error that ends it.
 */
package futures

interface ResultCallback {
    fun onSuccess(output: Any?)
    fun closeOnError(e: Throwable)
}
