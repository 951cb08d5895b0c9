/*
 * Called with the source that has a new image ready.
 */
package impl

import camera.ImageSource

fun interface ImageAvailableListener {
    fun onImageAvailable(source: ImageSource)
}
