/*
 * Maps one value to a ListenableResult that may finish later.
 */
package futures

import listenable.ListenableResult

fun interface AsyncTransform {
    fun apply(param: Any?): ListenableResult
}
