/*
 * Wraps a CreationState in a new AtomicState for compare-and-set.
 */
package holders

import atomic.AtomicState
import state.CreationState

object StateHolders {
    fun atomicOf(value: CreationState): AtomicState = AtomicState(value)
}
