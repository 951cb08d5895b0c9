/*
 * Checks two CameraAdapter companion helpers under Robolectric: how network capabilities map to
 * transport names, and how batch counts are derived.
 */
package app.camera

import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class CompanionTest {
    /**
     * Builds shadow capabilities with the given transports, adding the internet capability only
     * when asked.
     */
    private fun capabilities(transports: List<Int>, internet: Boolean): NetworkCapabilities {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return capabilities
    }

    @Test
    fun networkTransports() {
        val wifi = NetworkCapabilities.TRANSPORT_WIFI
        assertEquals(listOf("none"), CameraAdapter.getNetworkTransports(null))
        // Without the internet capability the result is none, even when wifi is present.
        assertEquals(listOf("none"), CameraAdapter.getNetworkTransports(capabilities(listOf(wifi), false)))
        assertEquals(
            listOf("wifi", "vpn"),
            CameraAdapter.getNetworkTransports(capabilities(listOf(wifi, NetworkCapabilities.TRANSPORT_VPN), true))
        )
        // Internet with no known transport maps to other.
        assertEquals(listOf("other"), CameraAdapter.getNetworkTransports(capabilities(emptyList(), true)))
    }

    @Test
    fun countBatchesDropsThePartialBatch() {
        // Five items in batches of two give two full batches, and the fifth item is dropped.
        assertEquals(2, CameraAdapter.countBatches(5, 2))
        assertEquals(3, CameraAdapter.countBatches(6, 2))
        assertEquals(4, CameraAdapter.countBatches(3, 0))
    }
}
