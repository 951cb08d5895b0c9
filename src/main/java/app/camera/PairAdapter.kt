package app.camera

import camera.ImageSource
import impl.ImageAvailableListener

/**
 * Joins two objects, picked by kind. Kind 5 relays an image-available call to the second, a
 * listener, with the first, an adapter, as its source.
 */
class PairAdapter(
    val kind: Int,
    private val first: Any?,
    private val second: Any?
) : ImageAvailableListener {
    override fun onImageAvailable(source: ImageSource) {
        when (kind) {
            5 -> (second as ImageAvailableListener).onImageAvailable(first as ImageSource)
        }
    }
}
