/*
 * Holds a CreationState that threads swap atomically through a field updater acting directly on
 * the value field.
 */
package atomic

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import state.CreationState

/**
 * newUpdater throws unless this field stays volatile and named value.
 */
class AtomicState(@Volatile @JvmField var value: CreationState) {
    fun compareAndSet(expected: CreationState, next: CreationState): Boolean =
        UPDATER.compareAndSet(this, expected, next)

    companion object {
        @JvmField
        val UPDATER: AtomicReferenceFieldUpdater<AtomicState, CreationState> =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState::class.java, CreationState::class.java, "value")
    }
}
