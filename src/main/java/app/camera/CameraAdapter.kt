/*
 * Adapts one wrapped object, held in target, to many camera, future, storage, observer and
 * profile-installer interfaces, and the kind number picks the role an instance plays where one
 * method serves several roles. Each interface method casts target to the type its role needs, so
 * calling a method that does not match the object passed in fails with a ClassCastException. The
 * secondary constructors set target and kind together; for example a Size, Rect and rotation give
 * kind 16 with a ResolutionInfo target. The companion holds stateless helpers that wrap frames,
 * name network transports, check which use cases a camera feature needs and count batches. The
 * longest path, onObserverValue for kind 20, reconciles a new camera list with a presence provider
 * and rolls back a partial update when a step fails.
 */
package app.camera

import state.ConcurrentSequencer
import state.CreationState
import state.Registration

import registry.RegistrationList

import camera.AnalysisUseCase
import camera.CameraKey
import camera.ClosableHandle
import camera.FeatureRequest
import camera.HandlerTask
import camera.ImageCaptureUseCase
import camera.ImageFrame
import camera.ImageSource
import camera.PreviewUseCase
import camera.ResolutionInfo
import camera.SettableImageFrame
import camera.UseCase

import impl.AdapterConfig
import impl.CameraDetails
import impl.CameraListListener
import impl.CameraPresenceProvider
import impl.ConfigSource
import impl.ImageAvailableListener
import impl.PlaneAccess
import impl.ResultValue
import impl.Tags

import atomic.AtomicState
import consumers.ValueConsumer
import defaults.DefaultValues
import features.CameraFeature
import featuretypes.FeatureType
import featuretypes.StabilizationFeature
import featuretypes.StabilizationMode
import frames.ImmutableFrameInfo
import futures.AsyncTransform
import futures.ChainedFuture
import futures.FutureUtils
import futures.ResultCallback
import groups.FeatureGroup
import groups.UseCaseType
import holders.StateHolders
import ids.CameraKeys
import info.ImageInfoHolder
import listenable.ListenableResult
import mapping.Mapper
import profiling.InstallResultCallback
import providers.ValueProvider
import readers.ImageReaderHandle
import resolution.ResolutionResult
import resolution.Supported
import resolution.Unsupported
import resolution.UseCaseRequirement
import sources.ValueSource
import store.CorruptionCallback
import store.StateStore
import streams.DataStream
import tasks.PendingTask
import text.TextViewHelper
import widget.WidgetHost
import wrappers.HostWrapper

import android.graphics.Rect
import android.media.Image
import android.net.NetworkCapabilities
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.widget.TextView

import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.E_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.google.firebase.datastorage.JavaDataStorage

import java.io.Serializable
import java.nio.ByteBuffer
import java.util.concurrent.Executor

import org.slf4j.helpers.j

import factory.RefreshScheduler

/**
 * The primary constructor stores initialTarget unchanged. Among the methods, only hashCode,
 * equals, toString, closeOnError, onSuccess and the two observer callbacks read kind, and every
 * other method behaves the same for all kinds.
 */
class CameraAdapter(
    initialTarget: Any?,
    val kind: Int
) : ConfigSource, CorruptionCallback, StateStore, ValueProvider, ImageSource,
    ResultCallback, PlaneAccess, InstallResultCallback, Resolver<Any?>, AsyncTransform {
    /**
     * Mutable so setTarget can fill in a provider after construction; for kind 8 it starts as
     * null.
     */
    var target: Any? = initialTarget
    /**
     * Valid only when target is an AdapterConfig, as passed by the AdapterConfig constructor.
     */
    override val config: AdapterConfig
        get() = target as AdapterConfig
    override val status: DataStream
        get() = (target as StateStore).status
    companion object {
        /**
         * Null passes through as null. Otherwise the frame is wrapped with its own width and
         * height, empty tags and a frame info that keeps only the source timestamp, so
         * getCurrentImage and acquireLatestImage hand out SettableImageFrame views of the reader's
         * images.
         */
        fun wrapImage(imageProxy: ImageFrame?): SettableImageFrame? =
            if (imageProxy == null) {
                null
            } else {
                val tags = Tags.EMPTY
                val width = imageProxy.getWidth()
                val height = imageProxy.getHeight()
                val frameInfo = ImmutableFrameInfo(null, tags, imageProxy.imageInfo().timestamp())
                SettableImageFrame(
                    imageProxy, Size(
                        width, height
                    ), ImageInfoHolder(frameInfo)
                )
            }

        /**
         * Returns labels in a fixed order: wifi, ethernet, vpn, mobile, bluetooth. For example, a
         * network with internet over Wi-Fi through a VPN yields [wifi, vpn], and one with internet
         * but none of these transports yields [other]. Wi-Fi Aware counts as wifi.
         */
        fun getNetworkTransports(capabilities: NetworkCapabilities?): ArrayList<String> {
            val transports = ArrayList<String>()
            // Without internet capability, the result is "none" even if transports are present.
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                transports.add("none");
                return transports;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                transports.add("wifi");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                transports.add("ethernet");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                transports.add("vpn");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transports.add("mobile");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                transports.add("bluetooth");
            }
            if (transports.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                transports.add("other");
            }
            if (transports.isEmpty()) {
                transports.add("none");
            }
            return transports;
        }

        // Returns the use case group the feature needs when none of the given use cases provides it.
        fun resolveUseCaseRequirement(feature: CameraFeature, useCases: List<UseCase>): UseCaseRequirement? {
            // Each flag is computed once over the whole list. A use case passing j.q0 sets
            // hasVideoCapture and also counts toward the two wider flags.
            val hasImageCapture =
                useCases.any({ it is ImageCaptureUseCase })
            val hasPreviewOrVideo =
                useCases.any({ it is PreviewUseCase || j.q0(it) })
            val hasPreviewVideoOrAnalysis =
                useCases.any(
                    { it is PreviewUseCase || it is AnalysisUseCase || j.q0(it) }
                )
            val hasVideoCapture = useCases.any({ j.q0(it) })

            // As a return expression this when must be exhaustive, so a new FeatureType needs a
            // branch here. The label in requiredGroup joins UseCaseType names with " or ". For
            // example, an FPS_RANGE feature with only an image capture use case gets a requirement
            // naming preview, video capture and analysis.
            return when (feature.featureType()) {
                FeatureType.IMAGE_FORMAT -> {
                    val requiredGroup = UseCaseType.IMAGE_CAPTURE.toString()
                    if (!hasImageCapture) {
                        UseCaseRequirement(requiredGroup, feature)
                    } else {
                        null
                    }
                }
                FeatureType.DYNAMIC_RANGE -> {
                    val requiredGroup =
                        UseCaseType.PREVIEW.toString() +
                            " or " +
                            UseCaseType.VIDEO_CAPTURE
                    if (!hasPreviewOrVideo) {
                        UseCaseRequirement(requiredGroup, feature)
                    } else {
                        null
                    }
                }
                FeatureType.FPS_RANGE -> {
                    val requiredGroup =
                        UseCaseType.PREVIEW.toString() +
                            " or " +
                            UseCaseType.VIDEO_CAPTURE +
                            " or " +
                            UseCaseType.IMAGE_ANALYSIS
                    if (!hasPreviewVideoOrAnalysis) {
                        UseCaseRequirement(requiredGroup, feature)
                    } else {
                        null
                    }
                }
                FeatureType.VIDEO_STABILIZATION -> {
                    // The requirement depends on the mode: PREVIEW accepts the same groups as
                    // FPS_RANGE, ON needs the video capture flag, and any other mode never
                    // produces a requirement. The cast assumes every VIDEO_STABILIZATION feature
                    // is a StabilizationFeature.
                    when ((feature as StabilizationFeature).mode) {
                        StabilizationMode.PREVIEW -> {
                            val requiredGroup =
                                UseCaseType.PREVIEW.toString() +
                                    " or " +
                                    UseCaseType.VIDEO_CAPTURE +
                                    " or " +
                                    UseCaseType.IMAGE_ANALYSIS
                            if (!hasPreviewVideoOrAnalysis) {
                                UseCaseRequirement(requiredGroup, feature)
                            } else {
                                null
                            }
                        }
                        StabilizationMode.ON -> {
                            val requiredGroup = UseCaseType.VIDEO_CAPTURE.toString()
                            if (!hasVideoCapture) {
                                UseCaseRequirement(requiredGroup, feature)
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                }
                FeatureType.RECORDING_QUALITY -> {
                    val requiredGroup = UseCaseType.VIDEO_CAPTURE.toString()
                    if (!hasVideoCapture) {
                        UseCaseRequirement(requiredGroup, feature)
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * Counts complete batches of measurementsPerBatch within cycleSize items and drops a
         * trailing partial batch. Example: cycleSize 5 with measurementsPerBatch 2 closes batches
         * at items 2 and 4 and leaves countInBatch at 1; since 1 + 1 is not above 2, the result is
         * 2. For measurementsPerBatch of 1 or more the counter resets on equality and never
         * exceeds it, so the result is cycleSize / measurementsPerBatch. The else-if branch and
         * the final +1 are reached only when measurementsPerBatch is 0 or negative, e.g. 0 gives
         * cycleSize + 1.
         */
        fun countBatches(
            cycleSize: Int,
            measurementsPerBatch: Int
        ): Int {
            var countInBatch = 0
            var batchesResult = 0

            for (i in 0 until cycleSize) {
                countInBatch += 1

                if (countInBatch == measurementsPerBatch) {
                    batchesResult += 1
                    countInBatch = 0
                } else if (countInBatch > measurementsPerBatch) {
                    batchesResult += 1
                    countInBatch = 1
                }
            }

            return if (countInBatch + 1 > measurementsPerBatch) {
                batchesResult + 1
            } else {
                batchesResult
            }
        }

        /**
         * Allows only one assignment: if adapter already has a non-null target, it throws
         * IllegalStateException. This pairs with the kind 8 constructor, whose target starts null,
         * and with get, which throws until this has run. A non-null target that is not a
         * ValueProvider fails the cast first.
         */
        fun setTarget(
            adapter: CameraAdapter,
            next: ValueProvider
        ) {
            if ((adapter.target as ValueProvider?) != null) {
                throw IllegalStateException()
            }
            adapter.target = next
        }
    }

    /**
     * Called with the completer of a future being built. The chain holds one completer; the null
     * check goes to a_2.j along with the once-only message before the completer is stored, and the
     * returned string is the debug label naming the chain.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        val chain: ChainedFuture = target as ChainedFuture
        android.support.v4.media.session.a_2.j(
            chain.completer == null, "The result can only set once!"
        )
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    override suspend fun collectWithContinuation(transform: suspend (Any?) -> Any?): Any? =
        (target as StateStore).collectWithContinuation { transform(it) }
    override fun logCompressedDiagnostic() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }
    /**
     * Returns null when the reader has no current image, through wrapImage.
     */
    override fun getCurrentImage(): ImageFrame? {
        val image = (target as ImageReaderHandle).getCurrentImage()
        return wrapImage(image)
    }

    /**
     * Moves the shared creation state from PENDING to CREATING in one atomic step. From any other
     * state the compareAndSet fails and the call throws, so a second caller cannot also start
     * creation.
     */
    suspend fun awaitState() {
        if (!(target as AtomicState).compareAndSet(CreationState.PENDING, CreationState.CREATING)) {
            throw NullPointerException()
        }
    }
    /**
     * Only kind 16 delegates to ResolutionInfo, and equals below does the same, so adapters that
     * are equal have equal hash codes. Other kinds keep identity semantics.
     */
    override fun hashCode(): Int {
        return when (kind) {
            16 -> (target as ResolutionInfo).hashCode()
            else -> super.hashCode()
        }
    }
    /**
     * Compares this target with the other object's target only when the other object is a
     * CameraAdapter; for anything else, the ResolutionInfo is compared with null.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            16 -> (target as ResolutionInfo).equals((other as? CameraAdapter)?.target)
            else -> super.equals(other)
        }
    }
    override fun release() {
        (target as ImageReaderHandle).release()
    }
    /**
     * Kind 21 prints the target as a result value: a target whose text is X gives "[Result:
     * <Value: X>]", and a null target prints null in its place.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> (target as ResolutionInfo).toString()
            21 -> {
                val value = "Value: " + (target as ResultValue?)
                "[Result: <$value>]"
            }
            else -> super.toString()
        }
    }
    /**
     * Searches optional feature groups by priority. At each position it first tries with
     * list[position] added to used, and only if that fails tries without it, so earlier groups
     * win. With list [[A], [B]], the candidate sets are tried in the order A+B, A, B, none, each
     * combined with the requested features, and the first Supported one is returned. The worst
     * case is 2^list.size leaf checks.
     */
    fun resolveFeatureGroup(
        request: FeatureRequest,
        list: ArrayList<List<CameraFeature>>,
        position: Int,
        used: List<CameraFeature>
    ): ResolutionResult {
        // Base case: every group has been either taken or skipped.
        if (position >= list.size) {
            // Combine the requested features with the ones picked so far
            val supportedFeatures: Set<CameraFeature> =
                request.features + used
            android.support.v4.media.session.a_2.v(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: " +
                    "features = $supportedFeatures" +
                    ", useCases = ${request.useCases}"
            )
            // supportedFeatures is a set, so the same feature object given twice counts once. Two
            // different features of one FeatureType, such as two distinct FPS ranges, make the
            // combination Unsupported.
            val checkedFeatureTypes = supportedFeatures.map { it.featureType() }
            for (featureType in checkedFeatureTypes.distinct()) {
                val featureList = supportedFeatures.filter { it.featureType() == featureType }
                if (featureList.size > 1) {
                    return Unsupported.INSTANCE
                }
            }

            val targetFeatureGroup = FeatureGroup(supportedFeatures)

            // Each feature must pass its own check against this camera before the group-wide j.y0
            // check runs, and the first failing feature ends this leaf as Unsupported.
            val cameraInfo = target as CameraDetails
            for (feature in supportedFeatures) {
                if (feature.isSupportedBy(request, cameraInfo)) {
                    continue
                } else {
                    android.support.v4.media.session.a_2.v(
                        "CameraInfoInternal",
                        "$feature is not supported."
                    )
                    return Unsupported.INSTANCE
                }
            }
            // An IllegalArgumentException or CameraException from j.y0 becomes Unsupported instead
            // of being thrown; other exception types propagate to the caller.
            try {
                j.y0(cameraInfo, request, targetFeatureGroup)
            } catch (e: IllegalArgumentException) {
                val tag = android.support.v4.media.session.a_2.X(
                    "CameraInfoInternal"
                )
                if (android.support.v4.media.session.a_2.K(Log.DEBUG, tag)) {
                    Log.d(
                        tag,
                        "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                        e
                    )
                }

                return Unsupported.INSTANCE
            } catch (e: CameraException) {
                val tag = android.support.v4.media.session.a_2.X(
                    "CameraInfoInternal"
                )
                if (android.support.v4.media.session.a_2.K(Log.DEBUG, tag)) {
                    Log.d(
                        tag,
                        "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                        e
                    )
                }

                return Unsupported.INSTANCE
            }
            return Supported(
                FeatureGroup(
                    supportedFeatures
                )
            )
        }

        // Include branch: the group's features go ahead of those already chosen.
        val result =
            resolveFeatureGroup(
                request,
                list,
                position + 1,
                list[position] + used
            )
        // Any result that is not Supported falls back to the exclude branch.
        return if (result is Supported) {
            result
        } else {
            resolveFeatureGroup(request, list, position + 1, used)
        }
    }
    override fun getCount(): Int {
        return (target as ImageReaderHandle).getCount()
    }
    /**
     * The three plane accessors need target to be an Image.Plane and read the plane's fields
     * directly.
     */
    override fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }
    override fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }
    override fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }
    /**
     * Retained registrations stay in place. Removal locks on the entries collection, so code that
     * iterates or edits it under the same lock never sees a partial change.
     */
    fun removeObserver(callback: Registration) {
        if (!callback.retained) {
            val registrations = target as RegistrationList
            synchronized(registrations.entries) {
                registrations.entries.remove(callback)
            }
        }
    }
    fun markCreated() {
        val state: AtomicState = target as AtomicState
        if (
            AtomicState.UPDATER
                .getAndSet(state, CreationState.CREATED) ==
            CreationState.CREATING
        ) {
            throw NullPointerException()
        }
    }
    /**
     * Failure path of a callback: kind 14 closes the frame, 15 closes the handle, 17 ignores the
     * error, and any other kind forwards the error to the target completer so the waiting future
     * fails.
     */
    override fun closeOnError(e: Throwable) {
        when (kind) {
            14 -> (target as ImageFrame).close()
            15 -> (target as ClosableHandle).close()
            17 -> Unit
            else -> (target as Completer<Any?>).setException(e)
        }
    }
    /**
     * Success path, matched with closeOnError: kinds 14 and 15 do nothing, 17 runs the pending
     * task, and other kinds complete the future with output. If set throws, the same completer is
     * failed with that throwable instead.
     */
    override fun onSuccess(output: Any?) {
        when (kind) {
            14 -> Unit
            15 -> Unit
            17 -> (target as PendingTask).run()
            else -> {
                val completer = target as Completer<Any?>
                try { completer.set(output) } catch (t: Throwable) { completer.setException(t) }
            }
        }
    }
    /**
     * For kind 20, an upstream error matters only while the provider is monitoring. In that case,
     * if a refresh handler exists, a HandlerTask built on it is passed to a_2.A; without a handler
     * the error is only logged. Other kinds only log.
     */
    fun onObserverError(t: Throwable) {
        when (kind) {
            20 -> {
                val provider = target as CameraPresenceProvider
                if (provider.isMonitoring.get()) {
                    android.support.v4.media.session.a_2.y(
                        "CameraPresencePrvdr",
                        "Error from source camera presence observable. " +
                                "Triggering refresh.",
                        t
                    )
                    val scheduler: RefreshScheduler? = provider.refreshHandler
                    if (scheduler != null) {
                        android.support.v4.media.session.a_2.A(
                            HandlerTask(scheduler, 24)
                        )
                    }
                }
            }
            else -> android.support.v4.media.session.a_2.y(
                "ObserverToConsumerAdapter",
                "Unexpected error in Observable",
                t
            )
        }
    }
    /**
     * Kind 20 reconciles the reported camera list with the provider; other kinds pass the value to
     * the target consumer. If monitoring is off, or the factory, repository or validator is
     * missing, the update is dropped without logging.
     */
    fun onObserverValue(value: Any?) {
        when (kind) {
            20 -> {
                val cameras = value as List<CameraKey>?
                if ((target as CameraPresenceProvider).isMonitoring.get()) {
                    val provider = target as CameraPresenceProvider
                    val factory = provider.cameraFactory
                    if (factory != null) {
                        val repository = provider.cameraRepository
                        if (repository != null) {
                            val validator = provider.removalValidator
                            if (validator != null) {
                                // A null list is treated as no cameras.
                                val ids = cameras?.map { it.cameraId() } ?: emptyList()
                                // Pre-check: the probed ids are compared with the current cameras,
                                // and if any camera would be removed, the validator can veto using
                                // the repository snapshot, which aborts before anything changes.
                                // Example: current {0, 1} and probed {1} give removed {0}. When
                                // the factory is shut down the probe is empty, so every current
                                // camera counts as removed.
                                try {
                                    val current = provider.currentCameras
                                    val probedIds: Iterable<String> =
                                        if (factory.shutdown.get()) {
                                            emptyList()
                                        } else {
                                            factory.probe(ids).toList()
                                        }
                                    val probedKeys = probedIds.map { CameraKeys.create(it, null, null) }
                                    val removed = current.toSet() - probedKeys.toSet()
                                    if (removed.isNotEmpty() && validator.isRemovalBlocked(repository.snapshot(), removed)) {
                                        android.support.v4.media.session.a_2.Z(
                                            "CameraPresencePrvdr",
                                            "Camera removal update invalid. Aborting."
                                        )
                                        return
                                    }
                                } catch (e: Exception) {
                                    android.support.v4.media.session.a_2.a0(
                                        "CameraPresencePrvdr",
                                        "Failed to interrogate camera factory. Falling back to full update.",
                                        e
                                    )
                                }
                                // If the factory update fails, nothing else has changed yet, so
                                // returning leaves the old list in place.
                                try {
                                    factory.update(ids)
                                } catch (e: Exception) {
                                    android.support.v4.media.session.a_2.a0(
                                        "CameraPresencePrvdr",
                                        "CameraFactory failed to update. The camera list may be stale until the next update.",
                                        e
                                    )
                                    return
                                }
                                // From here on, the list used is what the factory reports after
                                // update, so it can differ from ids.
                                val available = factory.availableIds()
                                    .map { CameraKeys.create(it, null, null) }
                                if (available != provider.currentCameras) {
                                    val previous = provider.currentCameras.toList()
                                    if (available != previous) {
                                        // Under the provider lock, any scheduled retry is
                                        // cancelled without interrupting, because a fresh list has
                                        // arrived.
                                        synchronized(provider.lock) {
                                            if (provider.pendingRetry != null) {
                                                android.support.v4.media.session.a_2.v(
                                                    "CameraPresencePrvdr",
                                                    "Camera list updated. Cancelling any pending retries."
                                                )
                                                provider.pendingRetry!!.cancel(false)
                                                provider.pendingRetry = null
                                            }
                                        }
                                        // Example: previous [0, 1] and available [1, 2] give added
                                        // {2} and removed {0}.
                                        val previousSet = previous.toSet()
                                        val availableSet = available.toSet()
                                        val added = availableSet - previousSet
                                        val removed = previousSet - availableSet
                                        // Records, in order, each listener whose onCamerasUpdated
                                        // returned normally, so only those listeners are rolled
                                        // back; a listener that throws is not in the list.
                                        val updated = ArrayList<CameraListListener>()
                                        val availableIds = available.map { it.cameraId() }
                                        // Apply order: removal callbacks, then the repository,
                                        // then dependent listeners, then the commit of
                                        // currentCameras, and only then the added callbacks and
                                        // the change notice. An exception at any step jumps to the
                                        // rollback.
                                        try {
                                            for (key in removed) {
                                                provider.onCameraRemoved(key.cameraId())
                                            }
                                            val cameraRepository = provider.cameraRepository
                                            if (cameraRepository != null) {
                                                android.support.v4.media.session.a_2.v(
                                                    "CameraPresencePrvdr",
                                                    "Updating CameraRepository..."
                                                )
                                                cameraRepository.onCamerasUpdated(availableIds)
                                                updated.add(cameraRepository)
                                                android.support.v4.media.session.a_2.v(
                                                    "CameraPresencePrvdr",
                                                    "CameraRepository updated successfully."
                                                )
                                            }
                                            val listeners = provider.dependentListeners
                                            if (!listeners.isEmpty()) {
                                                android.support.v4.media.session.a_2.v(
                                                    "CameraPresencePrvdr",
                                                    "Updating " + listeners.size + " dependent listeners..."
                                                )
                                                for (listener in listeners) {
                                                    listener.onCamerasUpdated(availableIds)
                                                    updated.add(listener)
                                                }
                                            }
                                            provider.currentCameras = available
                                            for (key in added) {
                                                provider.onCameraAdded(key.cameraId())
                                            }
                                            provider.notifyChanged(added, removed)
                                        } catch (e: Exception) {
                                            android.support.v4.media.session.a_2.y(
                                                "CameraPresencePrvdr",
                                                "A core module failed to update. Rolling back changes.",
                                                e
                                            )
                                            // Rollback walks the updated listeners newest first
                                            // and gives them the previous ids; a listener that
                                            // fails to roll back is logged and the rest still run.
                                            // The added and removed callbacks are then inverted,
                                            // and currentCameras is restored to the copy taken
                                            // before the update.
                                            val previousIds = previous.map { it.cameraId() }
                                            for (listener in updated.asReversed()) {
                                                try {
                                                    listener.onCamerasUpdated(previousIds)
                                                } catch (rollbackError: Exception) {
                                                    android.support.v4.media.session.a_2.y(
                                                        "CameraPresencePrvdr",
                                                        "Failed to rollback listener: $listener",
                                                        rollbackError
                                                    )
                                                }
                                            }
                                            for (key in removed) {
                                                provider.onCameraAdded(key.cameraId())
                                            }
                                            for (key in added) {
                                                provider.onCameraRemoved(key.cameraId())
                                            }
                                            provider.currentCameras = previous
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> (target as ValueConsumer).accept(value)
        }
    }
    /**
     * Before the reader sees the listener, it is wrapped together with this adapter in a
     * PairAdapter of kind 5, so the reader calls back through that wrapper on executor.
     */
    override fun addListener(
        listener: ImageAvailableListener,
        executor: Executor
    ) {
        val relay = PairAdapter(5, this, listener)
        (target as ImageReaderHandle).addListener(relay, executor)
    }

    override fun getMaxImages(): Int = (target as ImageReaderHandle).getMaxImages()
    override fun getWidth(): Int = (target as ImageReaderHandle).getWidth()
    override fun getHeight(): Int = (target as ImageReaderHandle).getHeight()

    override fun getSurface(): Surface? {
        return (target as ImageReaderHandle).getSurface()
    }

    /**
     * Wraps the reader's newest image the same way as getCurrentImage; a null from the reader
     * stays null.
     */
    override fun acquireLatestImage(): ImageFrame? {
        return wrapImage((target as ImageReaderHandle).acquireLatestImage())
    }

    override fun close() {
        (target as ImageReaderHandle).close()
    }

    /**
     * Throws IllegalStateException until a provider has been set, e.g. on a kind 8 adapter before
     * setTarget runs.
     */
    override fun get(): Any? {
        val provider: ValueSource? = target as ValueProvider?
        if (provider == null) {
            throw IllegalStateException()
        }
        return provider.get()
    }

    /**
     * Runs the mapper within this call and wraps its value with FutureUtils.immediate.
     */
    override fun apply(param: Any?): ListenableResult =
        FutureUtils.immediate((target as Mapper).transform(param))
    override fun handleCorruption(ex: CorruptionException?): Any? =
        JavaDataStorage.b((target as com.google.firebase.datastorage.a_2).S, ex)

    /**
     * Maps the code to its constant name, with an empty string for codes not listed. Parse,
     * missing-profile and I/O results are logged as errors with error as the cause, which requires
     * error to be a Throwable or null; all other codes, including success, are logged at debug
     * level. The code is stored on the receiver only after logging.
     */
    override fun onInstallResult(
        resultCode: Int,
        error: Serializable?
    ) {
        val resultCodeString: String =
            when (resultCode) {
                ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
                ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
                ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION ->
                    "RESULT_UNSUPPORTED_ART_VERSION"
                ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
                ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED ->
                    "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ->
                    "RESULT_BASELINE_PROFILE_NOT_FOUND"
                ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
                ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
                ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS ->
                    "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS ->
                    "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> {
                    ""
                }
            }
        when (resultCode) {
            ProfileInstaller.RESULT_PARSE_EXCEPTION,
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND,
            ProfileInstaller.RESULT_IO_EXCEPTION,
            -> Log.e("ProfileInstaller", resultCodeString, error as Throwable?)
            else -> Log.d("ProfileInstaller", resultCodeString)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    /**
     * A config-backed adapter takes kind 0.
     */
    constructor(config: AdapterConfig) : this(config, 0)

    /**
     * Chooses the initial target from kind: 8 starts null for a later setTarget, 22 gets a new
     * E_2, 25 gets a new SparseIntArray, and any other kind gets DefaultValues.create().
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> null
            22 -> E_2()
            25 -> SparseIntArray()
            else -> {
                DefaultValues.create()
            }
        },
        kind
    )

    /**
     * Kind 16 is the role that equals, hashCode and toString compare and print by value.
     */
    constructor(size: Size, rect: Rect, rotation: Int) : this(ResolutionInfo(size, rect, rotation), 16)

    /**
     * Starts the creation state at PENDING, the state from which awaitState can move it on.
     */
    constructor(sequencer: ConcurrentSequencer) : this(StateHolders.atomicOf(CreationState.PENDING), 2)

    /**
     * Kinds 12 and 11 wrap the view or the host in a helper; no method in this class branches on
     * either kind.
     */
    constructor(view: TextView) : this(TextViewHelper(view), 12)

    constructor(host: WidgetHost) : this(HostWrapper(host), 11)
}
