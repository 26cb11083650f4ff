package flex.feature.velocity.shared

import flex.core.model.SharedData

/**
 * Velocity values a document carries: its params (such as documentQueryPath) and the documents
 * visited on the way to it. Merging keeps both sides, the later winning per key.
 */
data class VelocityInfoSharedData(
    val params: Map<String, String>? = null,
    val visitedDocuments: Map<String, Any?>? = null,
) : SharedData.Slice {
    override fun merge(other: SharedData.Slice): SharedData.Slice {
        if (other !is VelocityInfoSharedData) return other
        return VelocityInfoSharedData(
            params = mergeMaps(params, other.params),
            visitedDocuments = mergeMaps(visitedDocuments, other.visitedDocuments),
        )
    }

    private fun <V> mergeMaps(first: Map<String, V>?, second: Map<String, V>?): Map<String, V>? =
        if (first == null) second else if (second == null) first else first + second
}
