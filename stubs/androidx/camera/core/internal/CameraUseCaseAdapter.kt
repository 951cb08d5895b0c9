// Stand-in for the camera library's use-case adapter, which no registry serves here: only its
// nested CameraException.
package androidx.camera.core.internal

class CameraUseCaseAdapter {
    /** A camera's side cannot take a set of use cases. */
    class CameraException(message: String?) : Exception(message)
}
