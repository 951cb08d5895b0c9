/*
 * Turns one untyped value into another, synchronously.
 */
package mapping

fun interface Mapper {
    fun transform(param: Any?): Any?
}
