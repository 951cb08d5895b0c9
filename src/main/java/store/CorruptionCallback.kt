/*
 * Handles a data store corruption error, which may be null, and returns any value.
 */
package store

import androidx.datastore.core.CorruptionException

interface CorruptionCallback {
    fun handleCorruption(ex: CorruptionException?): Any?
}
