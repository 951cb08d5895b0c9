package camera

import android.util.Size
import info.ImageInfoHolder

/** A frame that reports its own size and info; closing it closes the frame it wraps. */
class SettableImageFrame(
    private val frame: ImageFrame,
    private val size: Size,
    private val info: ImageInfoHolder
) : ImageFrame {
    override fun getWidth(): Int = size.width
    override fun getHeight(): Int = size.height
    override fun imageInfo(): ImageInfoHolder = info
    override fun close() = frame.close()
}
