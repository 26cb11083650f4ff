/*
 * Builds the Store that holds DocumentState, starting from Idle with no preview, with one
 * DocumentReducer and a fixed middleware list. That list is LoggingMiddleware followed by a
 * SuspendActorMiddleware running in actorsScope. The actors are a loading actor, a tracking actor
 * and, only when an error handler is given, a health actor. The caller's own middlewares never
 * join the store's middleware list; they are handed only to the loading actor. Only createStore is
 * visible outside the file, and each private function builds one piece from the parameters
 * forwarded to it.
 */
package flex.engine.state.store

import flex.core.velocity.CachingVelocityMonitoring
import flex.engine.EngineContext
import flex.engine.document.DocumentErrorHandler
import flex.engine.event.tracker.DocumentEventSender
import flex.engine.issue.DocumentErrorIssueMapper
import flex.engine.state.DocumentState
import flex.engine.state.actor.DocumentHealthActor
import flex.engine.state.actor.DocumentLoadingActor
import flex.engine.state.actor.TrackingActor
import flex.engine.state.middleware.LoggingMiddleware
import flex.engine.state.reducer.DocumentReducer
import flex.engine.tracker.DocumentTracker
import flex.loader.DocumentLoader
import flex.network.retry.NetworkLossRetryPolicy
import flex.tag.TagRegistry

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import unicorn.actors.SuspendActor
import unicorn.actors.SuspendActorMiddleware
import unicorn.core.Middleware
import unicorn.core.Store
import unicorn.utils.createCombinedStore

/**
 * The same actorsScope hosts the actor middleware and is also passed to the loading actor as its
 * scope. errorMapper reaches only the reducer. A null errorHandler means no health actor is
 * created, while the loading actor still receives that null.
 */
internal fun createStore(
    engineContext: EngineContext,
    actorsScope: CoroutineScope,
    documentLoader: DocumentLoader,
    loadingDispatcher: CoroutineDispatcher,
    tracker: DocumentTracker,
    registry: TagRegistry,
    errorHandler: DocumentErrorHandler?,
    errorMapper: DocumentErrorIssueMapper,
    eventSender: DocumentEventSender,
    middlewares: List<Middleware<DocumentState>>,
    networkLossRetryPolicy: NetworkLossRetryPolicy,
    velocityMonitoring: CachingVelocityMonitoring,
): Store<DocumentState> = createCombinedStore(
    reducers = createReducers(errorMapper),
    middlewares = createMiddlewares(
        engineContext = engineContext,
        actorsScope = actorsScope,
        documentLoader = documentLoader,
        loadingDispatcher = loadingDispatcher,
        tracker = tracker,
        registry = registry,
        errorHandler = errorHandler,
        eventSender = eventSender,
        networkLossRetryPolicy = networkLossRetryPolicy,
        velocityMonitoring = velocityMonitoring,
        middlewares = middlewares,
    ),
    state = createIdleState(),
)

/**
 * LoggingMiddleware is placed ahead of SuspendActorMiddleware in the list handed to
 * createCombinedStore, and the caller's middlewares are passed on to the actors rather than added
 * to this list.
 */
private fun createMiddlewares(
    engineContext: EngineContext,
    actorsScope: CoroutineScope,
    documentLoader: DocumentLoader,
    loadingDispatcher: CoroutineDispatcher,
    tracker: DocumentTracker,
    registry: TagRegistry,
    errorHandler: DocumentErrorHandler?,
    eventSender: DocumentEventSender,
    middlewares: List<Middleware<DocumentState>>,
    networkLossRetryPolicy: NetworkLossRetryPolicy,
    velocityMonitoring: CachingVelocityMonitoring,
): List<Middleware<DocumentState>> = listOf(
    LoggingMiddleware(),
    SuspendActorMiddleware(
        scope = actorsScope,
        actors = createActors(
            engineContext = engineContext,
            documentLoader = documentLoader,
            scope = actorsScope,
            loadingDispatcher = loadingDispatcher,
            tracker = tracker,
            registry = registry,
            eventSender = eventSender,
            middlewares = middlewares,
            networkLossRetryPolicy = networkLossRetryPolicy,
            velocityMonitoring = velocityMonitoring,
            errorHandler = errorHandler,
        ),
    ),
)

/**
 * errorHandler?.let gives null when there is no handler, and filterNotNull drops it. The list
 * therefore holds two actors without a handler and three with one, in the order loading, tracking,
 * health.
 */
private fun createActors(
    engineContext: EngineContext,
    documentLoader: DocumentLoader,
    scope: CoroutineScope,
    loadingDispatcher: CoroutineDispatcher,
    tracker: DocumentTracker,
    registry: TagRegistry,
    errorHandler: DocumentErrorHandler?,
    eventSender: DocumentEventSender,
    middlewares: List<Middleware<DocumentState>>,
    networkLossRetryPolicy: NetworkLossRetryPolicy,
    velocityMonitoring: CachingVelocityMonitoring,
): List<SuspendActor<DocumentState>> = listOf(
    createLoadingActor(
        engineContext = engineContext,
        documentLoader = documentLoader,
        registry = registry,
        scope = scope,
        loadingDispatcher = loadingDispatcher,
        middlewares = middlewares,
        errorHandler = errorHandler,
        networkLossRetryPolicy = networkLossRetryPolicy,
        velocityMonitoring = velocityMonitoring,
    ),
    createTrackingActor(
        engineContext = engineContext,
        tracker = tracker,
        registry = registry,
        eventSender = eventSender,
    ),
    errorHandler?.let { createHealthActor(errorHandler = it) },
).filterNotNull()

/**
 * Takes a non-null handler; createActors calls it only inside errorHandler?.let, so it never sees
 * null.
 */
private fun createHealthActor(
    errorHandler: DocumentErrorHandler,
): DocumentHealthActor = DocumentHealthActor(
    errorHandler,
)

/**
 * A single reducer, and the only place in the file that uses the issue mapper.
 */
private fun createReducers(
    errorMapper: DocumentErrorIssueMapper,
): List<DocumentReducer> = listOf(
    DocumentReducer(errorMapper),
)

/**
 * The return type is inferred as TrackingActor; registry is passed under the name tagRegistry and
 * engineContext under the name context.
 */
private fun createTrackingActor(
    engineContext: EngineContext,
    tracker: DocumentTracker,
    registry: TagRegistry,
    eventSender: DocumentEventSender,
) = TrackingActor(
    context = engineContext,
    tracker = tracker,
    tagRegistry = registry,
    eventSender = eventSender,
)

/**
 * Every store made by createStore starts from this Idle state with preview set to null.
 */
private fun createIdleState() = DocumentState.Idle(preview = null)

/**
 * loadingDispatcher is passed on under the name backgroundDispatcher. This actor is the only
 * receiver of the caller's middlewares, the retry policy and the velocity monitoring.
 */
private fun createLoadingActor(
    engineContext: EngineContext,
    documentLoader: DocumentLoader,
    registry: TagRegistry,
    scope: CoroutineScope,
    loadingDispatcher: CoroutineDispatcher,
    middlewares: List<Middleware<DocumentState>>,
    errorHandler: DocumentErrorHandler?,
    networkLossRetryPolicy: NetworkLossRetryPolicy,
    velocityMonitoring: CachingVelocityMonitoring,
) = DocumentLoadingActor(
    engineContext = engineContext,
    documentLoader = documentLoader,
    registry = registry,
    scope = scope,
    backgroundDispatcher = loadingDispatcher,
    middlewares = middlewares,
    errorHandler = errorHandler,
    networkLossRetryPolicy = networkLossRetryPolicy,
    velocityMonitoring = velocityMonitoring,
)
