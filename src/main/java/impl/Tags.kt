package impl

/** Tags carried with a frame's info. */
class Tags(val values: Map<String, Any?>) {
    companion object {
        val EMPTY = Tags(emptyMap())
    }
}
