/*
 * A feature with a type; by default it is supported exactly when the camera details support it.
 */
package features

import camera.FeatureRequest
import featuretypes.FeatureType
import impl.CameraDetails

interface CameraFeature {
    fun featureType(): FeatureType

    fun isSupportedBy(request: FeatureRequest, cameraDetails: CameraDetails): Boolean =
        cameraDetails.isFeatureSupported(this)
}
