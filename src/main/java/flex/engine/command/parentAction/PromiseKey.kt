/*
 * Keys a pending engine by query params, query path and document, compared by value, so separately
 * built keys still match in DocumentEngineTree's pending map.
 */
package flex.engine.command.parentAction

import flex.core.model.Document
import flex.core.query.DocumentQuery

class PromiseKey(
    private val query: DocumentQuery?,
    private val document: Document?
) {
    /**
     * Built on the first hashCode call; null parts hash to zero, so a null query and a null
     * document give (0*31+0)*31+0 = 0.
     */
    private val hashLazy = lazy {
        (query?.params.hashCode() * 31 + query?.path.hashCode()) * 31 + document.hashCode()
    }
    private val hash: Int by hashLazy

    override fun equals(other: Any?): Boolean {
        return other is PromiseKey
                && query?.params == other.query?.params
                && query?.path == other.query?.path
                && document == other.document
    }

    override fun hashCode(): Int {
        return hash
    }
}
