/*
 * Hears a whole list of camera ids at once.
 */
package impl

fun interface CameraListListener {
    fun onCamerasUpdated(ids: List<String>)
}
