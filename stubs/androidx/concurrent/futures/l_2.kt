// Stand-in for an outside interface that no registry serves: what a completer is attached to.
package androidx.concurrent.futures

interface l_2 {
    fun B(k: k_2): Any
}
