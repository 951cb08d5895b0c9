package impl

import camera.UseCase
import features.CameraFeature
import groups.FeatureGroup

/** A camera's side of feature support, handed in by the caller. */
interface CameraDetails {
    fun isFeatureSupported(feature: CameraFeature): Boolean

    /** May throw CameraUseCaseAdapter.CameraException when the use cases cannot be bound. */
    fun isGroupSupported(group: FeatureGroup, useCases: List<UseCase>): Boolean
}
