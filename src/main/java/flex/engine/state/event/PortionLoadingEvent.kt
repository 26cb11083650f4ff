/*
 * Defines four events for loading one portion of a document: Started, Finished, Failed and
 * Cancelled. Each is identified by a DocumentQuery plus PortionParams, so events for different
 * portions of the same query stay distinct. Finished adds a DocumentFetchResult, Failed an error
 * and Cancelled a cause. Each class hand-writes equals, hashCode and toString over all its
 * constructor properties and checks the exact runtime class before comparing fields.
 */
package flex.engine.state.event

import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchResult
import flex.loader.PortionParams
import unicorn.core.Event

// Groups the events emitted while a single portion of a document is loaded.
public object PortionLoadingEvent {

    /**
     * The cause is compared with its own equals, which for a plain Throwable is identity, so equal
     * Cancelled events usually share one exception instance.
     */
    public class Cancelled(
        public val query: DocumentQuery,
        public val portionParams: PortionParams,
        public val cause: Throwable
    ) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact class check keeps this Cancelled distinct from a Failed, and from
            // DocumentLoadingEvent.Cancelled, even when the fields are equal.
            if (javaClass != other?.javaClass) return false
            other as Cancelled
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            if (cause != other.cause) return false
            return true
        }

        /**
         * Folds three hashes with multiplier 31 in the same order equals checks them. For example,
         * hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
         */
        override fun hashCode(): Int = (query.hashCode() * 31 + portionParams.hashCode()) * 31 + cause.hashCode()

        override fun toString(): String = "Cancelled(query=$query, portionParams=$portionParams, cause=$cause)"
    }

    /**
     * Has the same shape as Cancelled, with the throwable named error; the instance-equality
     * caveat applies to it too.
     */
    public class Failed(
        public val query: DocumentQuery,
        public val portionParams: PortionParams,
        public val error: Throwable
    ) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Failed
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int = (query.hashCode() * 31 + portionParams.hashCode()) * 31 + error.hashCode()

        override fun toString(): String = "Failed(query=$query, portionParams=$portionParams, error=$error)"
    }

    public class Finished(
        public val query: DocumentQuery,
        public val portionParams: PortionParams,
        public val documentFetchResult: DocumentFetchResult,
    ) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Finished
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            if (documentFetchResult != other.documentFetchResult) return false
            return true
        }

        /**
         * Uses the same three-term folding as Cancelled, with the fetch result as the last term.
         */
        override fun hashCode(): Int =
            (query.hashCode() * 31 + portionParams.hashCode()) * 31 + documentFetchResult.hashCode()

        override fun toString(): String =
            "Finished(query=$query, portionParams=$portionParams, documentFetchResult=$documentFetchResult)"
    }

    public class Started(
        public val query: DocumentQuery,
        public val portionParams: PortionParams
    ) : Event {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Started
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            return true
        }

        /**
         * Only two terms are folded here because Started has no outcome field; query hash 1 and
         * portionParams hash 2 give 33.
         */
        override fun hashCode(): Int = query.hashCode() * 31 + portionParams.hashCode()

        override fun toString(): String = "Started(query=$query, portionParams=$portionParams)"
    }
}
