/*
 * Holds retry settings for network loss and compares by value, as a data class would. Every field
 * defaults to zero or false. equals, hashCode and toString cover the same three fields, so equal
 * policies hash alike and print alike.
 */
package flex.network.retry

class NetworkLossRetryPolicy(
    public val maxRetryCount: Int = 0,
    public val retryDelaySeconds: Int = 0,
    public val enableReloadDocumentOnConnectionRestore: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a null or any other type is unequal.
        if (javaClass != other?.javaClass) return false

        other as NetworkLossRetryPolicy

        if (maxRetryCount != other.maxRetryCount) return false
        if (retryDelaySeconds != other.retryDelaySeconds) return false
        return enableReloadDocumentOnConnectionRestore == other.enableReloadDocumentOnConnectionRestore
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash; for (2, 5, false): 2*31+5 = 67, then 67*31 + 1237 (Boolean
        // false hash) = 3314.
        var result = maxRetryCount
        result = 31 * result + retryDelaySeconds
        result = 31 * result + enableReloadDocumentOnConnectionRestore.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkLossRetryPolicy(maxRetryCount=$maxRetryCount, retryDelaySeconds=$retryDelaySeconds" +
            ", enableReloadDocumentOnConnectionRestore=$enableReloadDocumentOnConnectionRestore)"
    }
}
