/*
 * Defines four events for loading a whole document: Started, Finished, Failed and Cancelled, each
 * keyed by a DocumentQuery. Started may carry a preview Document, Finished carries a
 * DocumentFetchResult, Failed carries an error and Cancelled carries a cause. They are plain
 * classes with hand-written equals, hashCode and toString methods. These cover every constructor
 * property and check the exact runtime class first, so two events are equal only when they are the
 * same class with equal fields.
 */
package flex.engine.state.event

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchResult
import unicorn.core.Event

// Groups the events emitted while a whole document is loaded.
public object DocumentLoadingEvent {

    /**
     * The cause is compared with its own equals, and Throwable keeps Object's identity equality,
     * so two Cancelled events normally match only when they share one exception instance.
     */
    public class Cancelled(public val query: DocumentQuery, public val cause: Throwable) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This is an exact runtime class check rather than an is check, so a Cancelled never
            // equals a Failed even when both hold the same query and throwable.
            if (javaClass != other?.javaClass) return false
            other as Cancelled
            if (query != other.query) return false
            if (cause != other.cause) return false
            return true
        }

        /**
         * Combines the hashes as the query hash times 31 plus the cause hash, matching the fields
         * that equals checks. For example, hashes 2 and 5 give 67, and Int overflow wraps
         * silently.
         */
        override fun hashCode(): Int = query.hashCode() * 31 + cause.hashCode()

        override fun toString(): String = "Cancelled(query=$query, cause=$cause)"
    }

    /**
     * Mirrors Cancelled, but the throwable is named error, and the same instance-equality caveat
     * for it applies.
     */
    public class Failed(public val query: DocumentQuery, public val error: Throwable) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Failed
            if (query != other.query) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int = query.hashCode() * 31 + error.hashCode()

        override fun toString(): String = "Failed(query=$query, error=$error)"
    }

    public class Finished(
        public val query: DocumentQuery,
        public val documentFetchResult: DocumentFetchResult,
    ) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Finished
            if (query != other.query) return false
            if (documentFetchResult != other.documentFetchResult) return false
            return true
        }

        /**
         * Uses the same multiply-by-31 scheme, with the fetch result in place of a throwable.
         */
        override fun hashCode(): Int = query.hashCode() * 31 + documentFetchResult.hashCode()

        override fun toString(): String = "Finished(query=$query, documentFetchResult=$documentFetchResult)"
    }

    public class Started(public val query: DocumentQuery, public val preview: Document? = null) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Started
            if (query != other.query) return false
            if (preview != other.preview) return false
            return true
        }

        /**
         * A null preview contributes 0, so a Started built without a preview hashes to
         * query.hashCode() * 31, and equals treats two null previews as equal.
         */
        override fun hashCode(): Int = query.hashCode() * 31 + (preview?.hashCode() ?: 0)

        override fun toString(): String = "Started(query=$query, preview=$preview)"
    }
}
