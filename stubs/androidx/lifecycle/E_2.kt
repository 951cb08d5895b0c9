// Stand-in for an outside lifecycle class that no registry serves; nothing calls a member of it.
package androidx.lifecycle

class E_2
