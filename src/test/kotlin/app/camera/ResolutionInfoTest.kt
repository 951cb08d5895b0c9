/*
 * Robolectric tests of what CameraAdapter does depending on what it is built from. Built from a
 * size, crop and rotation, it compares by value and prints like the matching ResolutionInfo. Built
 * from a config, it compares by identity. Other inputs give result text or a target of a matching
 * type.
 */
package app.camera

import android.graphics.Rect
import android.util.Size
import android.util.SparseIntArray
import android.widget.TextView
import androidx.lifecycle.E_2
import camera.ResolutionInfo
import defaults.DefaultValues
import impl.AdapterConfig
import impl.ResultValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import text.TextViewHelper
import widget.WidgetHost
import wrappers.HostWrapper

@RunWith(RobolectricTestRunner::class)
class ResolutionInfoTest {
    /**
     * Builds a 640x480 adapter whose crop covers the whole frame, so two calls differ only in
     * rotation.
     */
    private fun info(rotation: Int) = CameraAdapter(Size(640, 480), Rect(0, 0, 640, 480), rotation)

    @Test
    fun resolutionInfoAdaptersCompareByValue() {
        val adapter = info(90)
        assertEquals(info(90), adapter)
        assertEquals(info(90).hashCode(), adapter.hashCode())
        assertTrue(listOf(adapter).contains(adapter))
        assertEquals(ResolutionInfo(Size(640, 480), Rect(0, 0, 640, 480), 90).toString(), adapter.toString())
        assertNotEquals(info(0), adapter)

        val config = AdapterConfig()
        // Two adapters wrapping the same config are still unequal, unlike resolution-built ones.
        assertNotEquals(CameraAdapter(config), CameraAdapter(config))
    }

    @Test
    fun resultText() {
        assertEquals("[Result: <Value: x>]", CameraAdapter(ResultValue("x"), 21).toString())
        // A null result still renders, with null in place of the value.
        assertEquals("[Result: <Value: null>]", CameraAdapter(null, 21).toString())
    }

    @Test
    fun kindPicksTheTarget() {
        // Kind 8 gives no target, while 22, 25 and 3 each give a different target type.
        assertNull(CameraAdapter(8).target)
        assertTrue(CameraAdapter(22).target is E_2)
        assertTrue(CameraAdapter(25).target is SparseIntArray)
        assertTrue(CameraAdapter(3).target is DefaultValues)
        assertTrue(CameraAdapter(TextView(RuntimeEnvironment.getApplication())).target is TextViewHelper)
        assertTrue(CameraAdapter(object : WidgetHost {}).target is HostWrapper)
    }
}
