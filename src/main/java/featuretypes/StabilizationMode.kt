/*
 * The three stabilization modes; FeatureGroupTest pins which use cases each one needs.
 */
package featuretypes

enum class StabilizationMode { OFF, PREVIEW, ON }
