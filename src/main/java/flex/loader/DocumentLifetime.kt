package flex.loader

/**
 * A null expiry means the document never goes stale by time.
 */
data class DocumentLifetime(val expiryMillis: Long?) {
    fun isExpired(nowMillis: Long = System.currentTimeMillis()): Boolean =
        expiryMillis != null && expiryMillis <= nowMillis
}
