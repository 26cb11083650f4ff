package flex.network.cache.model

/**
 * Case-insensitive HTTP headers accessor, agnostic of the
 * underlying network layer for easy implementation exchange.
 *
 * Lookups try an exact [String] key match first and fall back to matching header names case-insensitively.
 */
class Headers(private val keyValues: Map<String, String>) {

    /**
     * Returns null when no name matches, even ignoring case; with several case variants, the first
     * in map order wins.
     */
    fun getHeader(name: String): String? {
        return findKeyIgnoreCase(keyValues, name)?.let(keyValues::get)
    }

    override fun toString(): String = "Headers(keyValues=$keyValues)"

    companion object {
        val empty = Headers(emptyMap())
    }

}
