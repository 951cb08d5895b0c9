/*
 * Drives camera presence updates through CameraAdapter kind 20 over a CameraPresenceProvider whose
 * fake factory, repository and listeners log every step into events. The tests pin the order of a
 * successful update, the cases that change nothing, the rollback in reverse order when a listener
 * throws, and the refresh scheduled after an observer error.
 */
package app.camera

import android.os.Looper
import camera.CameraKey
import factory.CameraFactory
import factory.CameraRepository
import impl.CameraListListener
import impl.CameraPresenceListener
import impl.CameraPresenceProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresenceTest {
    private val events = mutableListOf<String>()
    private val k1 = CameraKey("1", null, null)
    private val k2 = CameraKey("2", null, null)

    /**
     * Fake factory: probe accepts every id, and update logs and stores the list it gets.
     */
    private inner class Factory : CameraFactory {
        var available = listOf<String>()
        override val shutdown = AtomicBoolean(false)
        override fun probe(ids: List<String>) = ids
        override fun update(ids: List<String>) {
            events += "update $ids"
            available = ids
        }
        override fun availableIds() = available
    }

    private inner class Repository : CameraRepository {
        var ids = listOf<String>()
        override fun snapshot() = ids
        override fun onCamerasUpdated(ids: List<String>) {
            events += "repository $ids"
            this.ids = ids
        }
    }

    private var blocked = false
    private var refreshes = 0

    /**
     * Builds a provider that is already monitoring, starts from the given keys, vetoes removal
     * whenever blocked is set, counts refreshes and logs presence events.
     */
    private fun provider(vararg current: CameraKey) =
        CameraPresenceProvider(Factory(), Repository(), { _, _ -> blocked }, { refreshes++ }).apply {
            isMonitoring.set(true)
            currentCameras = current.toList()
            presenceListeners += object : CameraPresenceListener {
                override fun onCameraAdded(id: String) { events += "added $id" }
                override fun onCameraRemoved(id: String) { events += "removed $id" }
                override fun onChanged(added: Set<CameraKey>, removed: Set<CameraKey>) { events += "changed $added $removed" }
            }
        }

    /**
     * A dependent listener that logs the list it hears and, when fail is set, throws after
     * logging.
     */
    private fun listener(name: String, fail: Boolean = false) = CameraListListener {
        events += "$name $it"
        if (fail) throw IllegalStateException(name)
    }

    @Test
    fun newCameraListReachesEveryone() {
        val provider = provider(k1)
        provider.dependentListeners += listener("listener")
        val retry = CompletableFuture<Unit>()
        provider.pendingRetry = retry
        CameraAdapter(provider, 20).onObserverValue(listOf(k1, k2))
        // The order is factory, repository, dependent listeners, then each added id, then one
        // change event with the added and removed keys.
        assertEquals(listOf("update [1, 2]", "repository [1, 2]", "listener [1, 2]", "added 2", "changed [$k2] []"), events)
        assertEquals(listOf(k1, k2), provider.currentCameras)
        // A successful update cancels any pending retry and clears the field.
        assertTrue(retry.isCancelled)
        assertNull(provider.pendingRetry)
    }

    @Test
    fun vetoedRemovalAndMonitoringOffChangeNothing() {
        blocked = true
        val vetoed = provider(k1, k2)
        CameraAdapter(vetoed, 20).onObserverValue(listOf(k1))
        // A blocked removal leaves the current cameras as they were.
        assertEquals(listOf(k1, k2), vetoed.currentCameras)

        val idle = provider(k1)
        idle.isMonitoring.set(false)
        CameraAdapter(idle, 20).onObserverValue(listOf(k1, k2))
        assertEquals(listOf(k1), idle.currentCameras)
        // Neither case logs anything, so the vetoed update stops before the factory update.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun failingListenerRollsBackInReverseOrder() {
        val provider = provider(k1)
        provider.dependentListeners += listOf(listener("first"), listener("second", fail = true))
        CameraAdapter(provider, 20).onObserverValue(listOf(k2))
        // Removals are announced before the repository hears the list, and additions after the
        // listeners. When second throws, the finished steps are undone newest first, and neither
        // second nor the factory gets a rollback call.
        assertEquals(
            listOf(
                "update [2]", "removed 1", "repository [2]", "first [2]", "second [2]",
                "first [1]", "repository [1]", "added 1", "removed 2"
            ),
            events
        )
        assertEquals(listOf(k1), provider.currentCameras)

        val late = provider(k1)
        late.presenceListeners += object : CameraPresenceListener {
            override fun onCameraAdded(id: String) { throw IllegalStateException(id) }
            override fun onCameraRemoved(id: String) {}
            override fun onChanged(added: Set<CameraKey>, removed: Set<CameraKey>) {}
        }
        CameraAdapter(late, 20).onObserverValue(listOf(k1, k2))
        // A presence listener that fails on add also rolls the current cameras back.
        assertEquals(listOf(k1), late.currentCameras)
    }

    @Test
    fun observerErrorRefreshesOnTheMainLooper() {
        CameraAdapter(provider(k1), 20).onObserverError(RuntimeException("lost"))
        // The refresh is posted to the main looper rather than run inline, so it is counted only
        // after the looper idles.
        assertEquals(0, refreshes)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshes)
    }
}
