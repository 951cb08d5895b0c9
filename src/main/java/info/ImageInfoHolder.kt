package info

import frames.ImmutableFrameInfo

/** The info a frame hands out. */
class ImageInfoHolder(val info: ImmutableFrameInfo) {
    fun timestamp(): Long = info.timestamp()
}
