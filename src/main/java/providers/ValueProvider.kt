/*
 * A ValueSource under its own name; ProviderTest sets one as a target only once.
 */
package providers

import sources.ValueSource

fun interface ValueProvider : ValueSource
