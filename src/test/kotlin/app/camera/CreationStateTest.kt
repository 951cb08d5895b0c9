/*
 * Pins how CameraAdapter moves an AtomicState built from a ConcurrentSequencer between pending,
 * creating and created.
 */
package app.camera

import atomic.AtomicState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import state.ConcurrentSequencer
import state.CreationState

class CreationStateTest {
    /**
     * Reads the state through the adapter's target, which the test expects to be an AtomicState.
     */
    private fun state(adapter: CameraAdapter) = (adapter.target as AtomicState).value

    @Test
    fun awaitStateMovesPendingToCreatingOnce() {
        val adapter = CameraAdapter(ConcurrentSequencer())
        // The first awaitState takes the state from PENDING to CREATING.
        runBlocking { adapter.awaitState() }
        assertEquals(CreationState.CREATING, state(adapter))
        assertThrows(NullPointerException::class.java) { runBlocking { adapter.awaitState() } }
    }

    @Test
    fun markCreatedThrowsOnlyWhenCreationIsInProgress() {
        val fresh = CameraAdapter(ConcurrentSequencer())
        // From PENDING, markCreated goes straight to CREATED without passing through CREATING.
        fresh.markCreated()
        assertEquals(CreationState.CREATED, state(fresh))

        val creating = CameraAdapter(ConcurrentSequencer())
        runBlocking { creating.awaitState() }
        assertThrows(NullPointerException::class.java) { creating.markCreated() }
        assertEquals(CreationState.CREATED, state(creating))
    }
}
