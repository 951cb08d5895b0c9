/*
 * Checks CameraAdapter wrapping an ImageReaderHandle and an Image.Plane. Frames come back
 * rewrapped, and listeners hear the adapter as the source. Size and lifecycle calls pass through
 * to the reader, and plane reads pass through to the plane. A fake reader records close and
 * release calls and keeps the last listener.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.media.Image
import android.view.Surface
import camera.ImageFrame
import camera.ImageSource
import frames.ImmutableFrameInfo
import impl.ImageAvailableListener
import impl.Tags
import info.ImageInfoHolder
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import readers.ImageReaderHandle

@RunWith(RobolectricTestRunner::class)
class ImageReaderTest {
    /**
     * A fixed 320 by 240 frame with timestamp 42 that notes when it is closed.
     */
    private class Frame : ImageFrame {
        var closed = false
        override fun getWidth() = 320
        override fun getHeight() = 240
        override fun imageInfo() = ImageInfoHolder(ImmutableFrameInfo(null, Tags.EMPTY, 42L))
        override fun close() {
            closed = true
        }
    }

    /**
     * A fake reader sized 640 by 480 that returns its current frame for both acquire calls, so
     * setting that frame to null tests the empty case.
     */
    private class Reader : ImageReaderHandle {
        var frame: Frame? = Frame()
        var listener: ImageAvailableListener? = null
        /**
         * A real Surface over a texture, so getSurface can be checked by identity.
         */
        val output = Surface(SurfaceTexture(0))
        val calls = mutableListOf<String>()
        override fun getCurrentImage() = frame
        override fun acquireLatestImage() = frame
        override fun addListener(listener: ImageAvailableListener, executor: Executor) {
            this.listener = listener
        }
        override fun getMaxImages() = 4
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getSurface() = output
        override fun getCount() = 2
        override fun close() {
            calls += "close"
        }
        override fun release() {
            calls += "release"
        }
    }

    @Test
    fun framesAreRewrappedWithTheSourceSizeAndTimestamp() {
        val reader = Reader()
        val adapter = CameraAdapter(reader, 0)
        // Both acquire paths keep the frame's own 320 by 240 size, not the reader's 640 by 480,
        // and keep its timestamp.
        for (frame in listOf(adapter.acquireLatestImage()!!, adapter.getCurrentImage()!!)) {
            assertEquals(320, frame.getWidth())
            assertEquals(240, frame.getHeight())
            assertEquals(42L, frame.imageInfo().timestamp())
        }
        adapter.acquireLatestImage()!!.close()
        // Closing the wrapper closes the frame beneath it.
        assertTrue(reader.frame!!.closed)

        reader.frame = null
        // A null frame from the reader gives null rather than an empty wrapper.
        assertNull(adapter.acquireLatestImage())
        assertNull(adapter.getCurrentImage())
    }

    @Test
    fun listenerHearsTheAdapter() {
        val reader = Reader()
        val adapter = CameraAdapter(reader, 0)
        var heard: ImageSource? = null
        adapter.addListener({ heard = it }, Runnable::run)
        // The reader fires with itself as the source, yet the listener is expected to receive the
        // adapter.
        reader.listener!!.onImageAvailable(reader)
        assertSame(adapter, heard)
    }

    @Test
    fun readerCallsReachTheReader() {
        val reader = Reader()
        val adapter = CameraAdapter(reader, 0)
        assertEquals(listOf(4, 640, 480, 2), listOf(adapter.getMaxImages(), adapter.getWidth(), adapter.getHeight(), adapter.getCount()))
        assertSame(reader.output, adapter.getSurface())
        adapter.close()
        adapter.release()
        // close and release each reach the reader once, in call order.
        assertEquals(listOf("close", "release"), reader.calls)
    }

    @Test
    fun planeAccess() {
        val buffer = ByteBuffer.allocate(16)
        val plane = object : Image.Plane() {
            override fun getRowStride() = 8
            override fun getPixelStride() = 2
            override fun getBuffer() = buffer
        }
        val adapter = CameraAdapter(plane, 0)
        assertEquals(8, adapter.getRowStride())
        assertEquals(2, adapter.getPixelStride())
        assertSame(buffer, adapter.getBuffer())
    }
}
