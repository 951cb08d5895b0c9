package impl

import camera.CameraKey

/** Hears each camera added and removed, and each whole change, from a CameraPresenceProvider. */
interface CameraPresenceListener {
    fun onCameraAdded(id: String)
    fun onCameraRemoved(id: String)
    fun onChanged(added: Set<CameraKey>, removed: Set<CameraKey>)
}
