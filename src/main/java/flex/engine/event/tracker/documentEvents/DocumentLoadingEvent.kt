/*
 * Defines the closed set of event values raised while a document is loaded, either as a whole or
 * portion by portion, plus one event for applying a result. Each of the nine nested classes stores
 * its constructor values privately and overrides equals, hashCode and toString by hand, so events
 * compare by value like data classes. No getters are exposed, so these three methods are the only
 * way outside code sees the stored values. Whole-load variants carry context and query, portion
 * variants add PortionParams, and failure and finish variants add an error or a document.
 */
package flex.engine.event.tracker.documentEvents

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.EngineContext
import flex.engine.event.tracker.Event
import flex.loader.PortionParams

/**
 * Being sealed, the set of subclasses is fixed at compile time, so a when over a
 * DocumentLoadingEvent can be exhaustive without an else branch.
 */
sealed class DocumentLoadingEvent : Event() {

    /**
     * Holds only the context and query. Its fields match Cancelled's, but the class check in
     * equals keeps the two from ever comparing equal.
     */
    class Started(
        private val context: EngineContext,
        private val query: DocumentQuery
    ) : DocumentLoadingEvent() {

        /**
         * Checks identity first, then the exact runtime class, then each field in turn. The first
         * mismatch returns false, so null or any other event type fails at the class check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Started
            if (context != other.context) return false
            if (query != other.query) return false
            return true
        }

        /**
         * Mixes the same fields equals compares, keeping equal events on equal hashes. For
         * example, a context hash of 1 and a query hash of 2 give 31 * 1 + 2 = 33. Int overflow
         * simply wraps.
         */
        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            return result
        }

        override fun toString(): String = "Started(context=$context, query=$query)"
    }

    /**
     * Two PortionStarted events for the same context and query still differ when their
     * portionParams differ.
     */
    class PortionStarted(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val portionParams: PortionParams
    ) : DocumentLoadingEvent() {

        /**
         * Identical in shape to Started.equals, with portionParams as a third required match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PortionStarted
            if (context != other.context) return false
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + portionParams.hashCode()
            return result
        }

        override fun toString(): String =
            "PortionStarted(context=$context, query=$query, portionParams=$portionParams)"
    }

    /**
     * Same fields as Started, told apart only by class.
     */
    class Cancelled(
        private val context: EngineContext,
        private val query: DocumentQuery,
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Cancelled
            if (context != other.context) return false
            if (query != other.query) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            return result
        }

        override fun toString(): String = "Cancelled(context=$context, query=$query)"
    }

    /**
     * Pairs with Cancelled the way PortionStarted pairs with Started, adding portionParams.
     */
    class PortionCancelled(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val portionParams: PortionParams
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PortionCancelled
            if (context != other.context) return false
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + portionParams.hashCode()
            return result
        }

        override fun toString(): String =
            "PortionCancelled(context=$context, query=$query, portionParams=$portionParams)"
    }

    /**
     * The error is compared with equals. Throwable does not override equals, so two separately
     * thrown exceptions with the same message are unequal unless their type overrides it. Tags
     * compare element by element in order, so [a, b] and [b, a] differ, and two empty lists are
     * equal.
     */
    class Failed(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val error: Throwable,
        private val tags: List<Any>
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Failed
            if (context != other.context) return false
            if (query != other.query) return false
            if (error != other.error) return false
            if (tags != other.tags) return false
            return true
        }

        /**
         * Four fields fold left to right, so the order matches equals and equal events hash alike.
         */
        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + error.hashCode()
            result = 31 * result + tags.hashCode()
            return result
        }

        /**
         * The error prints through its own toString and the tags print in list form, for example
         * [x, y].
         */
        override fun toString(): String =
            "Failed(context=$context, query=$query, error=$error, tags=$tags)"
    }

    /**
     * Carries portionParams and error but, unlike Failed, no tags.
     */
    class PortionFailed(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val portionParams: PortionParams,
        private val error: Throwable
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PortionFailed
            if (context != other.context) return false
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + portionParams.hashCode()
            result = 31 * result + error.hashCode()
            return result
        }

        override fun toString(): String =
            "PortionFailed(context=$context, query=$query, portionParams=$portionParams, error=$error)"
    }

    /**
     * Carries the loaded document and the same ordered tags list that Failed has. Both take part
     * in equality.
     */
    class Finished(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val document: Document,
        private val tags: List<Any>
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Finished
            if (context != other.context) return false
            if (query != other.query) return false
            if (document != other.document) return false
            if (tags != other.tags) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + document.hashCode()
            result = 31 * result + tags.hashCode()
            return result
        }

        override fun toString(): String =
            "Finished(context=$context, query=$query, document=$document, tags=$tags)"
    }

    /**
     * Carries a document per portion and no tags. Equality needs all four fields to match.
     */
    class PortionFinished(
        private val context: EngineContext,
        private val query: DocumentQuery,
        private val portionParams: PortionParams,
        private val document: Document
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PortionFinished
            if (context != other.context) return false
            if (query != other.query) return false
            if (portionParams != other.portionParams) return false
            if (document != other.document) return false
            return true
        }

        override fun hashCode(): Int {
            var result = context.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + portionParams.hashCode()
            result = 31 * result + document.hashCode()
            return result
        }

        override fun toString(): String =
            "PortionFinished(context=$context, query=$query, portionParams=$portionParams, document=$document)"
    }

    /**
     * Holds only a document, without context or query. Two Applied events are equal whenever their
     * documents are equal, whatever load produced them.
     */
    class Applied(
        private val document: Document
    ) : DocumentLoadingEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Applied
            if (document != other.document) return false
            return true
        }

        /**
         * Uses the document's hash alone, matching equals, which compares only the document.
         */
        override fun hashCode(): Int = document.hashCode()

        override fun toString(): String = "Applied(document=$document)"
    }
}
