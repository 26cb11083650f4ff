package flex.network.cache.model

/**
 * Case-insensitive map key lookup, used to resolve header names.
 * Returns [key] itself when present, otherwise the first key of [map] equal to it ignoring case, or `null`.
 */
fun findKeyIgnoreCase(map: Map<String, String>, key: String): String? = map.run {
    if (containsKey(key)) {
        key
    } else {
        // Both sides are lowercased, so "Content-Type" matches a stored "content-type".
        val lowered = key.lowercase()
        var found: String? = null
        for (k in map.keys) {
            if (k.lowercase() == lowered) {
                found = k
                // Stops at the first match in the map's iteration order.
                break
            }
        }
        found
    }
}
