package factory

import impl.CameraListListener

interface CameraRepository : CameraListListener {
    /** The camera ids the repository holds now. */
    fun snapshot(): List<String>
}
