package store

import streams.DataStream

/** A store of the caller's. */
interface StateStore {
    val status: DataStream
    suspend fun collectWithContinuation(transform: suspend (Any?) -> Any?): Any?
}
