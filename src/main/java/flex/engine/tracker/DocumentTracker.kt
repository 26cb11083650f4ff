/*
 * Declares the callbacks through which an engine reports its document lifecycle: loading a whole
 * document, loading one portion of a paged document, rendering, pausing and resuming, applying a
 * fetched result, and disposal. Every callback has a no-op body, so an implementation overrides
 * only the events it cares about. Each callback receives the EngineContext and the tags in effect.
 * All except onDocumentApplied and dispose also receive the DocumentQuery the event concerns.
 */
package flex.engine.tracker

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.EngineContext
import flex.loader.DocumentFetchResult
import flex.loader.PortionParams
import flex.tag.Tag

/**
 * Hears what happens to an engine's documents; every callback does nothing unless overridden.
 */
interface DocumentTracker {
    fun onDocumentLoadingStarted(engineContext: EngineContext, query: DocumentQuery, tags: List<Tag>) = Unit

    /**
     * This overload also carries a preview Document. Kotlin treats the two start overloads as
     * separate methods, so overriding one does not receive calls made to the other.
     */
    fun onDocumentLoadingStarted(engineContext: EngineContext, query: DocumentQuery, tags: List<Tag>, preview: Document) = Unit

    fun onDocumentLoadingFinished(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        tags: List<Tag>,
    ) = Unit

    /**
     * Here the error comes before the tags. In the cancelled callbacks the tags come first, so
     * pass arguments by name when calling or overriding.
     */
    fun onDocumentLoadingFailed(engineContext: EngineContext, query: DocumentQuery, error: Throwable, tags: List<Tag>) = Unit

    fun onDocumentLoadingCancelled(engineContext: EngineContext, query: DocumentQuery, tags: List<Tag>, error: Throwable) = Unit

    fun onPortionLoadingStarted(
        engineContext: EngineContext,
        query: DocumentQuery,
        portionParams: PortionParams,
        tags: List<Tag>,
    ) = Unit

    fun onPortionLoadingFinished(
        engineContext: EngineContext,
        query: DocumentQuery,
        portionParams: PortionParams,
        document: Document,
        tags: List<Tag>,
    ) = Unit

    fun onPortionLoadingFailed(
        engineContext: EngineContext,
        query: DocumentQuery,
        portionParams: PortionParams,
        error: Throwable,
        tags: List<Tag>,
    ) = Unit

    fun onPortionLoadingCancelled(
        engineContext: EngineContext,
        query: DocumentQuery,
        portionParams: PortionParams,
        tags: List<Tag>,
        error: Throwable,
    ) = Unit

    /**
     * Rendering callbacks receive the whole DocumentFetchResult, including lifetime and flags, not
     * just the Document.
     */
    fun onRenderingStarted(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        tags: List<Tag>,
    ) = Unit

    fun onRenderingFinished(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        frameDrawnTimeNanos: Long,
        tags: List<Tag>,
    ) = Unit

    /**
     * Gets a bare Document instead of a DocumentFetchResult. Overriding onRenderingFinished alone
     * does not catch calls made to this method.
     */
    fun onRenderingFinishedLegacy(
        engineContext: EngineContext,
        query: DocumentQuery,
        document: Document,
        frameDrawnTimeNanos: Long,
        tags: List<Tag>,
    ) = Unit

    fun onDocumentPause(engineContext: EngineContext, query: DocumentQuery, tags: List<Tag>) = Unit

    fun onDocumentResume(engineContext: EngineContext, query: DocumentQuery, tags: List<Tag>) = Unit

    /**
     * The only lifecycle event without a DocumentQuery. It identifies the document solely through
     * the fetch result.
     */
    fun onDocumentApplied(engineContext: EngineContext, documentFetchResult: DocumentFetchResult, tags: List<Tag>) = Unit

    /**
     * Takes no context, so one call ends the tracker as a whole rather than one document.
     */
    fun dispose() = Unit
}
