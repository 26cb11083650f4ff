/*
 * Action carrying a complete replacement document. Equality, hashing and toString all depend on
 * that document alone.
 */
package flex.feature.document.action

import flex.core.model.Action
import flex.core.model.Document

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Replaces the shown document with [document]; the contextual serializer must be registered at
 * runtime.
 */
@Serializable
class RenewDocumentAction(
    @Contextual val document: Document
) : Action() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so null, other action types and any subclass instance are all
        // unequal.
        if (javaClass != other?.javaClass) return false

        other as RenewDocumentAction

        return document == other.document
    }

    /**
     * Hashes the same single field that equals compares, keeping equal actions in the same hash
     * bucket.
     */
    override fun hashCode(): Int = document.hashCode()

    override fun toString(): String {
        return "RenewDocumentAction(document=$document)"
    }
}
