/*
 * Takes one value of any type, null included.
 */
package consumers

fun interface ValueConsumer {
    fun accept(value: Any?)
}
