/*
 * A mutable list of registrations, which removeObserver edits in place.
 */
package registry

import state.Registration

class RegistrationList {
    val entries = ArrayList<Registration>()
}
