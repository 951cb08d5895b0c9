/*
 * Reads one image plane: its row and pixel strides and its buffer.
 */
package impl

import java.nio.ByteBuffer

interface PlaneAccess {
    fun getRowStride(): Int
    fun getPixelStride(): Int
    fun getBuffer(): ByteBuffer
}
