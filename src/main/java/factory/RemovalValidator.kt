/*
 * Says whether removing these keys from the id snapshot is vetoed.
 */
package factory

import camera.CameraKey

fun interface RemovalValidator {
    fun isRemovalBlocked(snapshot: List<String>, removed: Set<CameraKey>): Boolean
}
