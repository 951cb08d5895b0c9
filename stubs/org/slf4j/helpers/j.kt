// Stand-in for an outside helper that no registry serves: use-case and feature-group checks.
package org.slf4j.helpers

import camera.FeatureRequest
import camera.UseCase
import groups.FeatureGroup
import groups.UseCaseType
import impl.CameraDetails

object j {
    /** Whether the use case is a video-capture one. */
    fun q0(useCase: UseCase): Boolean = useCase.type == UseCaseType.VIDEO_CAPTURE

    /** Throws IllegalArgumentException when the camera cannot run the group with the use cases. */
    fun y0(cameraDetails: CameraDetails, request: FeatureRequest, group: FeatureGroup) {
        require(cameraDetails.isGroupSupported(group, request.useCases)) {
            "$group is not supported with ${request.useCases}"
        }
    }
}
