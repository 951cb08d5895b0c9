/*
 * Bundles a chosen resolution with its crop rectangle and rotation in degrees.
 */
package camera

import android.graphics.Rect
import android.util.Size

data class ResolutionInfo(val resolution: Size, val cropRect: Rect, val rotationDegrees: Int)
