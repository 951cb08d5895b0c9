package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import listenable.ListenableResult

object FutureUtils {
    /** A result that is already done with the value. */
    fun immediate(value: Any?): ListenableResult =
        object : ListenableResult, Future<Any?> by CompletableFuture.completedFuture(value) {}
}
