/*
 * Turns store events into fetch coroutines on scope; each fetch runs on the background dispatcher
 * through fetchWithRetries. Whole-document loads are tracked in documentJob so a newer load or a
 * reset cancels them, while portions and prefetches run untracked. Results return to the store as
 * Finished, Failed or Cancelled events, a fetched result first going through FetchOutputModifier
 * with the document shown when the load began. reload hands a force flag to the next loadDocument
 * through forceNextLoad.
 */
package flex.engine.state.actor

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.core.velocity.CachingVelocityMonitoring
import flex.engine.EngineContext
import flex.engine.document.DocumentErrorHandler
import flex.engine.state.DocumentState
import flex.engine.state.actor.internal.DocumentPatcher
import flex.engine.state.event.DocumentLoadPortionEvent
import flex.engine.state.event.DocumentLoadingEvent
import flex.engine.state.event.DocumentPrefetchRequestedEvent
import flex.engine.state.event.DocumentReloadRequestedEvent
import flex.engine.state.event.DocumentResetRequestedEvent
import flex.engine.state.event.PortionLoadingEvent
import flex.engine.state.selector.selectDocument
import flex.loader.DocumentFetchCancelled
import flex.loader.DocumentFetchError
import flex.loader.DocumentFetchOutput
import flex.loader.DocumentFetchResult
import flex.loader.DocumentLoader
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.log
import flex.network.retry.NetworkLossRetryPolicy
import flex.tag.TagRegistry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unicorn.actors.SuspendActor
import unicorn.core.Event
import unicorn.core.Middleware
import unicorn.core.Store
import kotlin.coroutines.CoroutineContext

/**
 * Loads what the loading events ask for: a whole document on Started (a reload forces the
 * network), a portion on DocumentLoadPortionEvent, a prefetch on DocumentPrefetchRequestedEvent.
 * A new document load cancels the one before. Failed loads are retried as the network loss policy
 * says.
 */
internal class DocumentLoadingActor(
    val engineContext: EngineContext,
    private val documentLoader: DocumentLoader,
    private val registry: TagRegistry,
    private val scope: CoroutineScope,
    backgroundDispatcher: CoroutineDispatcher,
    private val middlewares: List<Middleware<DocumentState>>,
    private val errorHandler: DocumentErrorHandler?,
    private val networkLossRetryPolicy: NetworkLossRetryPolicy,
    private val velocityMonitoring: CachingVelocityMonitoring,
    val patchers: List<DocumentPatcher> = emptyList(),
) : SuspendActor<DocumentState>, LogContextReceiver {

    override val logger: FlexLogger = FlexLogger.create()

    /**
     * Context each fetch is switched to; the result events are dispatched back in scope's own
     * context.
     */
    val dispatcher: CoroutineContext = backgroundDispatcher

    /**
     * The running whole-document load; replaced on each Started.
     */
    private var documentJob: Job? = null
    /**
     * Set by reload, then read and cleared by the next loadDocument, so only that one load forces
     * the network.
     */
    private var forceNextLoad = false

    override suspend fun act(store: Store<DocumentState>, event: Event) {
        // Other events are ignored here; a reset cancels only the document load, not portions or
        // prefetches.
        when (event) {
            is DocumentLoadingEvent.Started -> loadDocument(store, event.query)
            is DocumentReloadRequestedEvent -> reload(store, event)
            is DocumentLoadPortionEvent -> loadPortion(store, event)
            is DocumentPrefetchRequestedEvent -> prefetch(event)
            is DocumentResetRequestedEvent -> documentJob?.cancel()
        }
    }

    private fun reload(store: Store<DocumentState>, event: DocumentReloadRequestedEvent) {
        // Nothing to reload when the state names no query, as in Idle after a reset.
        val query = store.getState().query ?: return
        forceNextLoad = true
        // Sent with no preview, so over a shown document for the same query the reducer makes it
        // Refreshing.
        store.dispatch(DocumentLoadingEvent.Started(query))
    }

    private fun loadDocument(store: Store<DocumentState>, query: DocumentQuery) {
        val forceReload = forceNextLoad
        forceNextLoad = false
        // Read before the fetch, so the loader and FetchOutputModifier both see the document shown
        // when the load began.
        val currentDocument = selectDocument(store.getState())
        // Cancelling the old job makes its fetch throw CancellationException while that job is
        // inactive, so fetchWithRetries rethrows and the old load dispatches nothing.
        documentJob?.cancel()
        documentJob = scope.launch {
            log { "Loading document ${query.path}, forceReload=$forceReload" }
            val output = fetchWithRetries {
                documentLoader.fetch(
                    query = query,
                    document = currentDocument,
                    prefetchDocument = false,
                    forceReload = forceReload,
                    restoreTagsIfError = true,
                    tagRegistry = registry,
                )
            }
            // Each event carries its query so the reducer can drop results for a query that is no
            // longer current.
            store.dispatch(
                when (output) {
                    is DocumentFetchResult -> DocumentLoadingEvent.Finished(
                        query,
                        FetchOutputModifier(this@DocumentLoadingActor, currentDocument, query, emptyList())(output)
                    )
                    is DocumentFetchError -> DocumentLoadingEvent.Failed(query, output.error)
                    is DocumentFetchCancelled -> DocumentLoadingEvent.Cancelled(query, output.cause)
                }
            )
        }
    }

    private fun loadPortion(store: Store<DocumentState>, event: DocumentLoadPortionEvent) {
        // Portion loads run alongside the document load and a new document load does not cancel
        // them.
        scope.launch {
            // Started goes out from the coroutine, before the fetch begins.
            store.dispatch(PortionLoadingEvent.Started(event.query, event.portionParams))
            val output = fetchWithRetries {
                documentLoader.fetchPortion(event.query, event.portionParams, event.opaqueData, event.patchParams)
            }
            when (output) {
                is DocumentFetchResult -> {
                    // Read after the portion arrives, so the document shown by then is the one
                    // patched.
                    val current: Document? = selectDocument(store.getState())
                    val patched = FetchOutputModifier(this@DocumentLoadingActor, current, event.query, listOf(event.patchParams))(output)
                    // Gets both the raw output and the patched document.
                    PortionFinishedAction(store, event.query, event.portionParams, output, patched.document)()
                }
                is DocumentFetchCancelled -> PortionCancelledAction(store, event.query, event.portionParams, output)()
                is DocumentFetchError -> store.dispatch(PortionLoadingEvent.Failed(event.query, event.portionParams, output.error))
            }
        }
    }

    /**
     * The result is not dispatched and no retry is made; a forced prefetch skips the cache, and a
     * fresh TagRegistry keeps its tags out of the engine's registry.
     */
    private fun prefetch(event: DocumentPrefetchRequestedEvent) {
        scope.launch {
            withContext(dispatcher) {
                documentLoader.prefetch(
                    query = event.query,
                    forceReload = event.isForced,
                    useCache = !event.isForced,
                    restoreTagsIfError = true,
                    tagRegistry = TagRegistry(),
                )
            }
        }
    }

    /**
     * Errors are tried again up to maxRetryCount times, retryDelaySeconds apart; a cancelled
     * coroutine gives DocumentFetchCancelled.
     */
    private suspend fun fetchWithRetries(fetch: suspend () -> DocumentFetchOutput): DocumentFetchOutput {
        // Counts retries, not fetches: with maxRetryCount 2, three errors in a row return the
        // third error.
        var attempt = 0
        while (true) {
            val output = try {
                // Errors thrown by fetch and DocumentFetchError results it returns are retried
                // alike.
                withContext(dispatcher) { fetch() }
            } catch (e: CancellationException) {
                // Throws again when this coroutine itself was cancelled, so a cancel from outside
                // ends the load. Only a cancellation raised inside the fetch while still active
                // becomes DocumentFetchCancelled, which is not retried.
                currentCoroutineContext().ensureActive()
                return DocumentFetchCancelled(e)
            } catch (e: Exception) {
                DocumentFetchError(e)
            }
            if (output !is DocumentFetchError || attempt >= networkLossRetryPolicy.maxRetryCount) {
                return output
            }
            // The wait is retryDelaySeconds in milliseconds, e.g. 3 gives delay(3000); a cancel
            // during the wait ends the loop.
            attempt++
            delay(networkLossRetryPolicy.retryDelaySeconds * 1000L)
        }
    }
}
