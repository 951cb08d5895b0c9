/*
 * Supplies a value on demand; the value may be null.
 */
package sources

fun interface ValueSource {
    fun get(): Any?
}
