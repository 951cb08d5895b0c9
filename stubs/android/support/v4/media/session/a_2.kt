// Stand-in for an outside logging and checking helper that no registry serves.
package android.support.v4.media.session

import android.os.Handler
import android.os.Looper
import android.util.Log

object a_2 {
    /** Logs at debug. */
    fun v(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Logs at warn. */
    fun Z(tag: String, message: String) {
        Log.w(tag, message)
    }

    /** Logs at warn with the throwable. */
    fun a0(tag: String, message: String, t: Throwable) {
        Log.w(tag, message, t)
    }

    /** Logs at error with the throwable. */
    fun y(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }

    /** The tag to log under. */
    fun X(tag: String): String = tag

    fun K(level: Int, tag: String): Boolean = Log.isLoggable(tag, level)

    /** Throws IllegalStateException with the message when the condition is false. */
    fun j(condition: Boolean, message: String) {
        check(condition) { message }
    }

    /** Posts the task to the main thread's looper. */
    fun A(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
