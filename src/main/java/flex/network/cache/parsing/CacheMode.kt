/*
 * Storage tiers that a cache-control header can enable for a response.
 */
package flex.network.cache.parsing

enum class CacheMode {
    DISK, IN_MEMORY
}
