/*
 * The four use case kinds that feature requirements are checked against.
 */
package groups

enum class UseCaseType { IMAGE_CAPTURE, PREVIEW, VIDEO_CAPTURE, IMAGE_ANALYSIS }
