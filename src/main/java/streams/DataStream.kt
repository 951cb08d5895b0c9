package streams

/** A store's status stream. */
interface DataStream
