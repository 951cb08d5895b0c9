package futures

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

/** A future chain; its completer is attached once and stays null until then. */
class ChainedFuture {
    var completer: Completer<Any?>? = null
}
