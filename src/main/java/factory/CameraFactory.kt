package factory

import java.util.concurrent.atomic.AtomicBoolean

/** The device's side of camera discovery, handed in by the caller. */
interface CameraFactory {
    val shutdown: AtomicBoolean

    /** The given ids that really answer. */
    fun probe(ids: List<String>): List<String>
    fun update(ids: List<String>)
    fun availableIds(): List<String>
}
