package futures

import androidx.concurrent.futures.k_2

/** A future chain; its completer is attached once and stays null until then. */
class ChainedFuture {
    var completer: k_2? = null
}
