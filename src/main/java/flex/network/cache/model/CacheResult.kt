/*
 * Sealed base type that cache loads return, parameterized by resource type.
 */
package flex.network.cache.model

sealed class CacheResult<Resource>
