/*
 * Holds a frame's timestamp and tags, with an untyped first value.
 */
package frames

import impl.Tags

class ImmutableFrameInfo(val first: Any?, val tags: Tags, private val timestamp: Long) {
    fun timestamp(): Long = timestamp
}
