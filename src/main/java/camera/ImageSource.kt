/*
 * A frame source that hands out the current or latest frame, takes image-available listeners with
 * an executor, reports sizes and surface, and closes and releases.
 */
package camera

import android.view.Surface
import impl.ImageAvailableListener
import java.util.concurrent.Executor

interface ImageSource {
    fun getCurrentImage(): ImageFrame?
    fun acquireLatestImage(): ImageFrame?
    fun addListener(listener: ImageAvailableListener, executor: Executor)
    fun getMaxImages(): Int
    fun getWidth(): Int
    fun getHeight(): Int
    fun getSurface(): Surface?
    fun getCount(): Int
    fun close()
    fun release()
}
