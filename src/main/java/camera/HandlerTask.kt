package camera

import factory.RefreshScheduler

/** A task posted to a handler. Kind 24 asks its RefreshScheduler for a refresh. */
class HandlerTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 -> (target as RefreshScheduler).refresh()
        }
    }
}
