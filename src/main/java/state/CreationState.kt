/*
 * The three creation states an AtomicState tracks, from pending to created.
 */
package state

enum class CreationState { PENDING, CREATING, CREATED }
