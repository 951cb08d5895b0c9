package camera

/** A camera's key; keys with the same id and parts are equal. */
data class CameraKey(private val id: String, val first: Any?, val second: Any?) {
    fun cameraId(): String = id
}
