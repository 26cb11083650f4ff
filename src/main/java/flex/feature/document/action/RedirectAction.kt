/*
 * Serializable action holding a document query and an optional document, both of which use
 * serializers looked up contextually at runtime.
 */
package flex.feature.document.action

import flex.core.model.Action
import flex.core.model.Document
import flex.core.query.DocumentQuery
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class RedirectAction(
    @Contextual val query: DocumentQuery,
    @Contextual val document: Document? = null
) : Action() {
    /**
     * Two actions are equal when their query and document are equal, and the class check keeps any
     * subclass from equalling this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RedirectAction

        if (query != other.query) return false
        if (document != other.document) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        // A null document adds 0, so equal actions always hash equally.
        result = 31 * result + (document?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RedirectAction(query=$query, document=$document)"
    }
}
