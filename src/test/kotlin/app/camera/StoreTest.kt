/*
 * Robolectric tests of CameraAdapter wrapping a state store, a config, a storage holder or a
 * profile install receiver. The store's status and collect call pass straight through. Corruption
 * yields empty preferences. Install results become the receiver's result code and log lines under
 * the ProfileInstaller tag, checked by running the adapter inside a real ordered broadcast.
 */
package app.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import com.google.firebase.datastorage.JavaDataStorage
import com.google.firebase.datastorage.a_2
import impl.AdapterConfig
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import store.StateStore
import streams.DataStream

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun storeAndConfigAreForwarded() {
        val stream = object : DataStream {}
        val store = object : StateStore {
            override val status = stream
            // The fake store feeds "stored" to the transform, so getting "stored!" back shows the
            // adapter passed the transform on unchanged.
            override suspend fun collectWithContinuation(transform: suspend (Any?) -> Any?) = transform("stored")
        }
        val adapter = CameraAdapter(store, 0)
        assertSame(stream, adapter.status)
        assertEquals("stored!", runBlocking { adapter.collectWithContinuation { "$it!" } })

        val config = AdapterConfig()
        assertSame(config, CameraAdapter(config).config)
    }

    @Test
    fun corruptionGivesEmptyPreferences() {
        // The holder wraps a new storage, and the handler has to return emptyPreferences for the
        // corruption rather than throw.
        val adapter = CameraAdapter(a_2(JavaDataStorage()), 0)
        assertEquals(emptyPreferences(), adapter.handleCorruption(CorruptionException("bad")))
    }

    /** Runs onInstallResult in an ordered broadcast's receiver and gives the result code it ends with. */
    private fun installResult(code: Int, error: Throwable?): Int {
        val app = RuntimeEnvironment.getApplication()
        val receiver = object : ProfileInstallReceiver() {
            // The adapter is built inside onReceive so onInstallResult runs during delivery and
            // can set this receiver's result code.
            override fun onReceive(context: Context, intent: Intent?) = CameraAdapter(this, 0).onInstallResult(code, error)
        }
        app.registerReceiver(receiver, IntentFilter("install"), Context.RECEIVER_EXPORTED)
        // The value stays -1 only if the final receiver never runs.
        var result = -1
        val last = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                result = resultCode
            }
        }
        // The ordered broadcast starts with code 0 and hands whatever the test receiver set on to
        // last, which runs after it.
        app.sendOrderedBroadcast(Intent("install"), null, last, null, 0, null, null)
        // Robolectric delivers broadcasts through the main looper, so idling it runs both
        // receivers before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each call registers a fresh receiver, so unregistering keeps the second call's broadcast
        // from also reaching the first one.
        app.unregisterReceiver(receiver)
        return result
    }

    @Test
    fun installResultsSetTheReceiversCode() {
        assertEquals(ProfileInstaller.RESULT_INSTALL_SUCCESS, installResult(ProfileInstaller.RESULT_INSTALL_SUCCESS, null))
        val error = IOException("disk")
        assertEquals(ProfileInstaller.RESULT_IO_EXCEPTION, installResult(ProfileInstaller.RESULT_IO_EXCEPTION, error))
        // Logs are read after both calls, so the list holds one entry per result in call order,
        // with the error attached only to the IO failure.
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { it.msg to it.throwable }
        assertEquals(listOf("RESULT_INSTALL_SUCCESS" to null, "RESULT_IO_EXCEPTION" to error), logs)
    }
}
