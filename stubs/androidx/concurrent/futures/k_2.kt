// Stand-in for an outside completer that no registry serves; it hands on to the served
// ResolvableFuture, from which whoever made the completer reads the outcome.
package androidx.concurrent.futures

class k_2(val future: ResolvableFuture<Any?>) {
    /** Completes with the value. */
    fun a(value: Any?): Boolean = future.set(value)

    /** Fails with the throwable. */
    fun c(t: Throwable): Boolean = future.setException(t)
}
