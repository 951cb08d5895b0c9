package impl

/** The configuration an adapter is made from. */
class AdapterConfig
