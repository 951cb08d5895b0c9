/*
 * Checks CameraAdapter's feature-group resolution against fake camera details. It covers which use
 * case group each feature needs, the order in which candidate groups are tried, how two features
 * of one type are handled, and which failures count as unsupported. The fake records every group
 * it is asked about, so the tests can assert the exact order of checks.
 */
package app.camera

import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import camera.AnalysisUseCase
import camera.FeatureRequest
import camera.ImageCaptureUseCase
import camera.PreviewUseCase
import camera.UseCase
import featuretypes.FeatureType
import featuretypes.StabilizationFeature
import featuretypes.StabilizationMode
import features.CameraFeature
import groups.FeatureGroup
import groups.UseCaseType
import impl.CameraDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resolution.Supported
import resolution.Unsupported
import resolution.UseCaseRequirement

@RunWith(RobolectricTestRunner::class)
class FeatureGroupTest {
    private data class Feature(val type: FeatureType, val name: String) : CameraFeature {
        override fun featureType() = type
    }

    /**
     * Fake camera details: a feature is supported unless it is listed as unsupported, and each
     * group check is recorded in checked before groupCheck decides.
     */
    private class Details(
        val unsupported: Set<CameraFeature> = emptySet(),
        val groupCheck: (Set<CameraFeature>) -> Boolean = { true }
    ) : CameraDetails {
        val checked = mutableListOf<Set<CameraFeature>>()
        override fun isFeatureSupported(feature: CameraFeature) = feature !in unsupported
        override fun isGroupSupported(group: FeatureGroup, useCases: List<UseCase>): Boolean {
            checked += group.features
            return groupCheck(group.features)
        }
    }

    private val requested = Feature(FeatureType.DYNAMIC_RANGE, "hdr")
    private val a = Feature(FeatureType.IMAGE_FORMAT, "jpeg")
    private val b = Feature(FeatureType.FPS_RANGE, "60")
    private val request = FeatureRequest(setOf(requested), listOf(PreviewUseCase()))

    /**
     * Runs resolution for the one fixed request, with each vararg list as one candidate list.
     */
    private fun resolve(details: Details, vararg lists: List<CameraFeature>) =
        CameraAdapter(details, 0).resolveFeatureGroup(request, arrayListOf(*lists), 0, emptyList())

    @Test
    fun useCaseRequirements() {
        val video = UseCase(UseCaseType.VIDEO_CAPTURE)
        // The expected group name when preview, video capture or image analysis would each do.
        val both = "PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS"
        fun check(expected: String?, feature: CameraFeature, vararg useCases: UseCase) = assertEquals(
            expected?.let { UseCaseRequirement(it, feature) },
            CameraAdapter.resolveUseCaseRequirement(feature, useCases.toList())
        )
        // An image-format feature needs IMAGE_CAPTURE, so preview alone yields a requirement and
        // image capture clears it.
        check("IMAGE_CAPTURE", a, PreviewUseCase())
        check(null, a, ImageCaptureUseCase())
        check("PREVIEW or VIDEO_CAPTURE", requested, AnalysisUseCase())
        check(null, requested, video)
        check(both, b, ImageCaptureUseCase())
        check(null, b, AnalysisUseCase())
        check("VIDEO_CAPTURE", StabilizationFeature(StabilizationMode.ON), PreviewUseCase())
        check(both, StabilizationFeature(StabilizationMode.PREVIEW), ImageCaptureUseCase())
        check(null, StabilizationFeature(StabilizationMode.PREVIEW), AnalysisUseCase())
        // Stabilization OFF needs no use case, so even an empty list yields null.
        check(null, StabilizationFeature(StabilizationMode.OFF))
        check("VIDEO_CAPTURE", Feature(FeatureType.RECORDING_QUALITY, "hd"), PreviewUseCase())
        assertNull(CameraAdapter.resolveUseCaseRequirement(Feature(FeatureType.RECORDING_QUALITY, "hd"), listOf(video)))
    }

    @Test
    fun candidatesAreTriedByPriority() {
        // When every group is supported, the first candidate already holds all features.
        assertEquals(Supported(FeatureGroup(setOf(requested, a, b))), resolve(Details(), listOf(a), listOf(b)))

        val none = Details(groupCheck = { false })
        assertSame(Unsupported.INSTANCE, resolve(none, listOf(a), listOf(b)))
        // With every check failing, groups are tried largest first: both extras, then a alone,
        // then b, then the request by itself.
        assertEquals(
            listOf(setOf(requested, a, b), setOf(requested, a), setOf(requested, b), setOf(requested)),
            none.checked
        )
        // Rejecting a alone leaves the largest group without it, which is requested with b.
        assertEquals(Supported(FeatureGroup(setOf(requested, b))), resolve(Details(unsupported = setOf(a)), listOf(a), listOf(b)))
    }

    @Test
    fun twoFeaturesOfOneTypeAreUnsupported() {
        val other = Feature(FeatureType.IMAGE_FORMAT, "raw")
        val details = Details()
        assertEquals(Supported(FeatureGroup(setOf(requested, a))), resolve(details, listOf(a), listOf(other)))
        // Only the group with a is checked; a group holding both image formats is never offered to
        // the details.
        assertEquals(listOf(setOf(requested, a)), details.checked)
    }

    @Test
    fun onlyArgumentAndCameraFailuresMeanUnsupported() {
        val refused = Details(groupCheck = { throw CameraException("cannot bind") })
        // A CameraException from the group check turns into Unsupported.
        assertSame(Unsupported.INSTANCE, resolve(refused, listOf(a)))
        // Other exceptions, here IllegalStateException, propagate to the caller.
        assertThrows(IllegalStateException::class.java) {
            resolve(Details(groupCheck = { throw IllegalStateException() }), listOf(a))
        }
    }
}
