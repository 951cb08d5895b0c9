package impl

/** A result's value; it prints as the value. */
class ResultValue(val value: Any?) {
    override fun toString(): String = value.toString()
}
