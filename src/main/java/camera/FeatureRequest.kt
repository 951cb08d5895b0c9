/*
 * Pairs requested camera features with the use cases they run alongside.
 */
package camera

import features.CameraFeature

class FeatureRequest(val features: Set<CameraFeature>, val useCases: List<UseCase>)
