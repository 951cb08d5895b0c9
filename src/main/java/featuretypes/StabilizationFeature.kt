/*
 * A video-stabilization feature carrying its mode; two are equal when their modes match.
 */
package featuretypes

import features.CameraFeature

data class StabilizationFeature(val mode: StabilizationMode) : CameraFeature {
    override fun featureType(): FeatureType = FeatureType.VIDEO_STABILIZATION
}
