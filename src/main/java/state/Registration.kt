package state

/** An observer's registration. A retained one stays registered when removal is asked. */
class Registration(val retained: Boolean)
