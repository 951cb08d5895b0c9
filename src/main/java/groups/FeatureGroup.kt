/*
 * A set of features tried together; two groups are equal when their sets match.
 */
package groups

import features.CameraFeature

data class FeatureGroup(val features: Set<CameraFeature>)
