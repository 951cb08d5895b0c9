/*
 * Checks CameraAdapter as a future callback. A chain's completer receives a value or an error, and
 * a second attach fails. Resource kinds close on error while the task kind runs on success, and
 * apply wraps a mapper's output in a result that is already done.
 */
package app.camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.ClosableHandle
import camera.ImageFrame
import frames.ImmutableFrameInfo
import futures.ChainedFuture
import impl.Tags
import info.ImageInfoHolder
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackTest {
    @Test
    fun completerEndsWithTheValueOrTheError() {
        val done = ChainedFuture()
        // getFuture hands its completer to the adapter, which stores it in done, so this call must
        // come before the next line reads done.completer.
        val value = CallbackToFutureAdapter.getFuture(CameraAdapter(done, 0))
        CameraAdapter(done.completer, 0).onSuccess("value")
        assertEquals("value", value.get())

        val failed = ChainedFuture()
        val failure = CallbackToFutureAdapter.getFuture(CameraAdapter(failed, 0))
        val error = IllegalStateException("broken")
        CameraAdapter(failed.completer, 0).closeOnError(error)
        // The future wraps the error, so get throws ExecutionException whose cause is the very
        // same object.
        assertSame(error, assertThrows(ExecutionException::class.java) { failure.get() }.cause)
    }

    @Test
    fun completerIsAttachedOnce() {
        val chain = ChainedFuture()
        val adapter = CameraAdapter(chain, 0)
        val first = CallbackToFutureAdapter.getFuture(adapter)
        // The tag returned on attach shows up in the future's toString, here naming the chain.
        assertTrue(first.toString().contains("FutureChain[$chain]"))
        val second = CallbackToFutureAdapter.getFuture(adapter)
        // The second attach fails only the second future, because the chain already holds a
        // completer.
        val error = assertThrows(ExecutionException::class.java) { second.get() }.cause
        assertTrue(error is IllegalStateException)
        assertEquals("The result can only set once!", error!!.message)
        assertFalse(first.isDone)
        chain.completer!!.set("first")
        assertEquals("first", first.get())
    }

    @Test
    fun resourceKindsCloseOnErrorAndTaskKindRunsOnSuccess() {
        val events = mutableListOf<String>()
        val frame = object : ImageFrame {
            override fun getWidth() = 1
            override fun getHeight() = 1
            override fun imageInfo() = ImageInfoHolder(ImmutableFrameInfo(null, Tags.EMPTY, 0L))
            override fun close() {
                events += "frame closed"
            }
        }
        val adapters = listOf(
            CameraAdapter(frame, 14),
            CameraAdapter(ClosableHandle { events += "handle closed" }, 15),
            CameraAdapter(tasks.PendingTask { events += "task ran" }, 17)
        )
        adapters.forEach { it.onSuccess(null) }
        // On success only the task kind acts; the frame and handle kinds do nothing.
        assertEquals(listOf("task ran"), events)
        events.clear()
        adapters.forEach { it.closeOnError(RuntimeException()) }
        // On error the frame closes, then the handle, and the task does not run.
        assertEquals(listOf("frame closed", "handle closed"), events)
    }

    @Test
    fun applyGivesADoneResultOfTheMapper() {
        val result = CameraAdapter(mapping.Mapper { "mapped $it" }, 0).apply("input")
        assertTrue(result.isDone)
        assertEquals("mapped input", result.get())
    }
}
