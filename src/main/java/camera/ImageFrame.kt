/*
 * One image frame: its width, height, info and close.
 */
package camera

import info.ImageInfoHolder

interface ImageFrame {
    fun getWidth(): Int
    fun getHeight(): Int
    fun imageInfo(): ImageInfoHolder
    fun close()
}
