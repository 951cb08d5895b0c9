package app.camera

import androidx.concurrent.futures.ResolvableFuture
import androidx.concurrent.futures.k_2
import camera.ClosableHandle
import camera.ImageFrame
import frames.ImmutableFrameInfo
import futures.ChainedFuture
import impl.Tags
import info.ImageInfoHolder
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackTest {
    private fun completer() = k_2(ResolvableFuture.create())

    @Test
    fun completerEndsWithTheValueOrTheError() {
        val done = completer()
        CameraAdapter(done, 0).onSuccess("value")
        assertEquals("value", done.future.get())

        val failed = completer()
        val error = IllegalStateException("broken")
        CameraAdapter(failed, 0).closeOnError(error)
        assertSame(error, assertThrows(ExecutionException::class.java) { failed.future.get() }.cause)
    }

    @Test
    fun completerIsAttachedOnce() {
        val chain = ChainedFuture()
        val adapter = CameraAdapter(chain, 0)
        val k = completer()
        assertEquals("FutureChain[$chain]", adapter.B(k))
        assertSame(k, chain.completer)
        val second = assertThrows(IllegalStateException::class.java) { adapter.B(completer()) }
        assertEquals("The result can only set once!", second.message)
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
        assertEquals(listOf("task ran"), events)
        events.clear()
        adapters.forEach { it.closeOnError(RuntimeException()) }
        assertEquals(listOf("frame closed", "handle closed"), events)
    }

    @Test
    fun applyGivesADoneResultOfTheMapper() {
        val result = CameraAdapter(mapping.Mapper { "mapped $it" }, 0).apply("input")
        assertTrue(result.isDone)
        assertEquals("mapped input", result.get())
    }
}
