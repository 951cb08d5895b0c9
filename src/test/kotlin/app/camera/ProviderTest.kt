/*
 * Checks three CameraAdapter roles: a provider target that may be set only once, observer removal
 * that spares retained registrations, and an observer that forwards values to a consumer and logs
 * errors.
 */
package app.camera

import consumers.ValueConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import providers.ValueProvider
import registry.RegistrationList
import state.Registration

@RunWith(RobolectricTestRunner::class)
class ProviderTest {
    @Test
    fun providerIsSetOnce() {
        val adapter = CameraAdapter(8)
        // Before a target is set, get throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { adapter.get() }
        CameraAdapter.setTarget(adapter, ValueProvider { "value" })
        assertEquals("value", adapter.get())
        // A second setTarget throws, even with a different provider.
        assertThrows(IllegalStateException::class.java) { CameraAdapter.setTarget(adapter, ValueProvider { null }) }
    }

    @Test
    fun removeObserverKeepsRetainedRegistrations() {
        val list = RegistrationList()
        val plain = Registration(false)
        val retained = Registration(true)
        list.entries += listOf(plain, retained)
        val adapter = CameraAdapter(list, 0)
        adapter.removeObserver(plain)
        adapter.removeObserver(retained)
        // Only the plain registration is removed; the retained one stays in the list.
        assertEquals(listOf(retained), list.entries)
    }

    @Test
    fun observerValuesGoToTheConsumerAndErrorsAreLogged() {
        val values = mutableListOf<Any?>()
        val adapter = CameraAdapter(ValueConsumer { values += it }, 0)
        adapter.onObserverValue("value")
        assertEquals(listOf<Any?>("value"), values)
        val error = RuntimeException("lost")
        adapter.onObserverError(error)
        // Exactly one log entry under this tag carries the same throwable.
        assertEquals(error, ShadowLog.getLogsForTag("ObserverToConsumerAdapter").single().throwable)
    }
}
