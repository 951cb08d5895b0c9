package state

/** What a creation step is sequenced by; an adapter built from it tracks its CreationState. */
class ConcurrentSequencer
