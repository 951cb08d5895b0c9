/*
 * A one-method close handle that a lambda can implement.
 */
package camera

fun interface ClosableHandle {
    fun close()
}
