/*
 * A feature group resolves either to Supported with the chosen group or to the single Unsupported
 * instance.
 */
package resolution

import groups.FeatureGroup

sealed interface ResolutionResult

data class Supported(val group: FeatureGroup) : ResolutionResult

class Unsupported private constructor() : ResolutionResult {
    companion object {
        val INSTANCE = Unsupported()
    }
}
