package flex.feature.document.action

import flex.core.model.Action
import flex.core.model.Document

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Shows [document] in place of the current one, keeping the current document's shared data; the
 * contextual serializer must be registered at runtime.
 */
@Serializable
class UpdateDocumentAction(
    @Contextual val document: Document
) : Action() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdateDocumentAction

        return document == other.document
    }

    override fun hashCode(): Int = document.hashCode()

    override fun toString(): String {
        return "UpdateDocumentAction(document=$document)"
    }
}
