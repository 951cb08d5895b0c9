package defaults

/** The target of an adapter whose kind needs nothing of its own. */
class DefaultValues private constructor() {
    companion object {
        fun create(): DefaultValues = DefaultValues()
    }
}
