/*
 * A deferred action; CameraAdapter kind 17 runs it on success.
 */
package tasks

fun interface PendingTask {
    fun run()
}
