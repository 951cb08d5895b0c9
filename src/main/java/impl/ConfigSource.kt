/*
 * Anything that can hand out the AdapterConfig an adapter is made from.
 */
package impl

interface ConfigSource {
    val config: AdapterConfig
}
