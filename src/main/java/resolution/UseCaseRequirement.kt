package resolution

import features.CameraFeature

/** The use case group a feature needs and the use cases lack. */
data class UseCaseRequirement(val requiredGroup: String, val feature: CameraFeature)
