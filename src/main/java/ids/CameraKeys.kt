/*
 * Builds a CameraKey from an id and two untyped parts.
 */
package ids

import camera.CameraKey

object CameraKeys {
    fun create(id: String, first: Any?, second: Any?): CameraKey = CameraKey(id, first, second)
}
