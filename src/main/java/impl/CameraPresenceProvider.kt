/*
 * Holds the shared state that a camera presence update reads and changes, and passes added,
 * removed and changed events to each presence listener in order.
 */
package impl

import camera.CameraKey
import factory.CameraFactory
import factory.CameraRepository
import factory.RefreshScheduler
import factory.RemovalValidator
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/** What a camera presence update works on: the cameras known now and who hears of a change. */
class CameraPresenceProvider(
    val cameraFactory: CameraFactory?,
    val cameraRepository: CameraRepository?,
    val removalValidator: RemovalValidator?,
    val refreshHandler: RefreshScheduler?
) {
    /**
     * PresenceTest expects no update at all while this is false.
     */
    val isMonitoring = AtomicBoolean(false)
    var currentCameras: List<CameraKey> = emptyList()
    val lock = Any()
    var pendingRetry: Future<*>? = null
    /**
     * Copy-on-write, so listeners can be added while a notification is iterating.
     */
    val dependentListeners = CopyOnWriteArrayList<CameraListListener>()
    val presenceListeners = CopyOnWriteArrayList<CameraPresenceListener>()

    /**
     * Listeners are called in turn; an exception stops the loop and reaches the caller.
     */
    fun onCameraAdded(id: String) = presenceListeners.forEach { it.onCameraAdded(id) }

    fun onCameraRemoved(id: String) = presenceListeners.forEach { it.onCameraRemoved(id) }

    fun notifyChanged(added: Set<CameraKey>, removed: Set<CameraKey>) =
        presenceListeners.forEach { it.onChanged(added, removed) }
}
