/*
 * Drives one screen's document from request to view. Open requests become store events, or wait in
 * pendingOpen or shownDocumentPending until attach creates the store. Each state from the store
 * comes back through render. Render tells the state listeners, then updates the current content
 * view or replaces it, and runs the document's onAwake and onApply actions. Commands from the
 * shown content come in through commandChannel and reach the same open, reload and update paths.
 * shownDocument is shared by render, action dispatch and the suppliers given to the dispatcher and
 * EngineContext; detach clears it, and release also drops the store and cancels its scope.
 */
package flex.engine

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Supplier
import androidx.lifecycle.LifecycleOwner
import flex.animation.player.AnimatableView
import flex.animation.player.AnimationPlayer
import flex.command.Command
import flex.command.CommandChannel
import flex.core.action.ActionDispatcher
import flex.core.action.DocumentContext
import flex.core.action.dispatchOrIgnore
import flex.core.model.Animation
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.core.velocity.CachingVelocityMonitoring
import flex.engine.command.DocumentCommand
import flex.engine.document.DocumentErrorHandler
import flex.engine.event.tracker.DocumentEventSender
import flex.engine.event.tracker.Event
import flex.engine.issue.DocumentErrorIssueMapper
import flex.engine.model.RenderedDocumentOrigin
import flex.engine.render.ContentRenderer
import flex.engine.state.DocumentState
import flex.engine.state.event.DocumentLoadingEvent
import flex.engine.state.event.DocumentOriginChangedEvent
import flex.engine.state.event.DocumentReloadRequestedEvent
import flex.engine.state.event.DocumentResetRequestedEvent
import flex.engine.state.store.createStore
import flex.engine.tracker.DocumentTracker
import flex.engine.visibility.VisibleBoundsAware
import flex.engine.visibility.VisibleBoundsChangedListener
import flex.loader.DocumentLoader
import flex.network.retry.NetworkLossRetryPolicy
import flex.tag.TagRegistry
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import unicorn.core.Store
import unicorn.core.Subscription

/**
 * Loads documents through [documentLoader] and shows them in the container it is attached to,
 * with the first of [renderers] that takes the document's content.
 *
 * The store lives from the first [attach] to [release]; a document opened before that is loaded
 * on attach. Store events run on [mainDispatcher], loads on [loadingDispatcher].
 */
class DocumentEngine(
    private val documentLoader: DocumentLoader,
    private val renderers: List<ContentRenderer>,
    actionDispatcher: ActionDispatcher? = null,
    handlerModules: List<flex.actions.factory.handler.ActionHandlerModule> = emptyList(),
    private val tracker: DocumentTracker = object : DocumentTracker {},
    private val errorHandler: DocumentErrorHandler? = null,
    private val errorMapper: DocumentErrorIssueMapper = DocumentErrorIssueMapper.Default,
    private val eventSender: DocumentEventSender = object : DocumentEventSender {
        // Events are dropped unless a sender is given.
        override fun send(event: Event) = Unit
    },
    private val networkLossRetryPolicy: NetworkLossRetryPolicy = NetworkLossRetryPolicy(),
    private val velocityMonitoring: CachingVelocityMonitoring = CachingVelocityMonitoring.None,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val loadingDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val engineId: DocumentEngineId = DocumentEngineId(UUID.randomUUID().toString()),
) {
    // Created once per engine and passed to every store it creates, including one made after
    // release.
    private val tagRegistry = TagRegistry()
    // Without a given dispatcher, a modular one is built from handlerModules. The channel and
    // document go in as lambdas because commandChannel is initialized later in this class and
    // shownDocument changes, so both are read only when an action runs.
    private val actionDispatcher: ActionDispatcher = actionDispatcher
        ?: flex.actions.factory.handler.ModularActionDispatcher(handlerModules, { commandChannel }, { shownDocument })
    // Scope of the store's actors; created with the store and cancelled by release.
    private var scope: CoroutineScope? = null
    // Created on the first attach and kept across detach, so a load goes on while no container is
    // attached; only release drops it.
    private var store: Store<DocumentState>? = null
    private var subscription: Subscription? = null
    private var container: ViewGroup? = null
    // Kept from attach so render can hand it to renderers; detach leaves it set, but render also
    // needs container, which detach clears.
    private var engineContext: EngineContext? = null
    // The view in container and the renderer that made it; render first asks that renderer to
    // update this view before building a new one.
    private var contentView: View? = null
    private var contentRenderer: ContentRenderer? = null
    // The document last taken by render; null until something is shown after attach, which is what
    // makes the next show count as a first show.
    private var shownDocument: Document? = null
    // A query open asked for before any store exists, sent by attach once the store is made. At
    // most one of this and shownDocumentPending is set, because each openDocument clears the
    // other.
    private var pendingOpen: DocumentLoadingEvent.Started? = null
    // Filled through visibleBoundsAware, which EngineContext hands to renderers;
    // notifyVisibleBoundsChanged calls every listener in it.
    private val visibleBoundsListeners = mutableListOf<VisibleBoundsChangedListener>()
    private val stateListeners = mutableListOf<(DocumentState) -> Unit>()

    /**
     * Sends the engine's own commands: load, reload, dispatch an action, replace the document.
     */
    val commandChannel: CommandChannel = object : CommandChannel {
        // Each DocumentCommand kind goes to the matching method here; commands of any other type
        // are not handled.
        override fun send(command: Command) {
            when (command) {
                is DocumentCommand.LoadDocument -> openDocument(command.query, command.preview)
                is DocumentCommand.ReloadDocument -> reload(command.retryAfterError)
                is DocumentCommand.DispatchAction -> dispatchAction(command.action)
                is DocumentCommand.UpdateDocument -> updateDocument(command.document)
            }
        }
    }

    private val visibleBoundsAware = object : VisibleBoundsAware {
        override fun addVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener) {
            visibleBoundsListeners += listener
        }

        override fun removeVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener) {
            visibleBoundsListeners -= listener
        }
    }

    // Every animation is ignored: play does nothing.
    private val animationPlayer = object : AnimationPlayer {
        override fun play(animation: Animation, view: AnimatableView) = Unit
    }

    // Null before the first attach and after release.
    val state: DocumentState?
        get() = store?.getState()

    val document: Document?
        get() = shownDocument

    // Moves the engine to a new container: detaches from the old one first, keeps or creates the
    // store, subscribes render, then sends any waiting query open.
    fun attach(container: ViewGroup, lifecycleOwner: LifecycleOwner) {
        // Removes a view left in an earlier container and clears shownDocument, so the next
        // document render takes is built anew here and counts as a first show.
        detach()
        this.container = container
        val context = EngineContext(
            actionDispatcher = actionDispatcher,
            commandChannel = commandChannel,
            visibleBoundsAware = visibleBoundsAware,
            viewLifecycleOwner = lifecycleOwner,
            animationPlayer = animationPlayer,
            documentSupplier = Supplier { shownDocument },
        )
        engineContext = context
        // createEngineStore also dispatches a waiting document origin, before the waiting query
        // below; at most one of the two is set.
        val store = store ?: createEngineStore(context).also { store = it }
        subscription = store.subscribe(::render)
        // Cleared first so a later attach does not send it again.
        pendingOpen?.let {
            pendingOpen = null
            store.dispatch(it)
        }
    }

    /**
     * Opens the document at [query]; [preview] is shown while it loads.
     */
    fun openDocument(query: DocumentQuery, preview: Document? = null) {
        // With a store, the reducer makes this Loading, or Refreshing when the same query already
        // has a shown document and no preview is given.
        val event = DocumentLoadingEvent.Started(query, preview)
        store?.dispatch(event) ?: run {
            // Waits for attach; a waiting document from the other openDocument is dropped, so the
            // latest call wins.
            shownDocumentPending = null
            pendingOpen = event
        }
    }

    /**
     * Shows [document] as it is, with no load; [query] names it for later reloads.
     */
    fun openDocument(document: Document, query: DocumentQuery?) {
        // The document is wrapped as a fetch result; with no query, a default DocumentQuery names
        // it.
        val origin = RenderedDocumentOrigin(flex.loader.DocumentFetchResult(document), query ?: DocumentQuery(path = ""))
        store?.dispatch(DocumentOriginChangedEvent(origin)) ?: run {
            // Likewise drops a waiting query open.
            pendingOpen = null
            shownDocumentPending = origin
        }
    }

    // Document origin held by openDocument(document, query) until the store exists;
    // createEngineStore dispatches and clears it.
    private var shownDocumentPending: RenderedDocumentOrigin? = null

    // Does nothing before the first attach or after release, since there is no store to send to.
    fun reload(retryAfterError: Boolean = false) {
        store?.dispatch(DocumentReloadRequestedEvent(retryAfterError, emptyList()))
    }

    fun addStateListener(listener: (DocumentState) -> Unit) {
        stateListeners += listener
        // A new listener gets the current state at once when a store exists, then each state
        // render receives.
        store?.getState()?.let(listener)
    }

    fun removeStateListener(listener: (DocumentState) -> Unit) {
        stateListeners -= listener
    }

    fun notifyVisibleBoundsChanged() {
        // Iterates a copy so listeners may add or remove listeners while they are called.
        visibleBoundsListeners.toList().forEach { it.onVisibleBoundsChanged() }
    }

    // Unsubscribes and removes the content view but keeps the store and its loads running;
    // engineContext stays set.
    fun detach() {
        subscription?.unsubscribe()
        subscription = null
        contentView?.let { container?.removeView(it) }
        contentView = null
        contentRenderer = null
        shownDocument = null
        container = null
    }

    // Ends the engine's session. After detach, the reset event moves the store to Idle and cancels
    // the document load; then the actors' scope is cancelled and the store dropped, so a later
    // attach builds a new store.
    fun release() {
        detach()
        store?.dispatch(DocumentResetRequestedEvent)
        scope?.cancel()
        scope = null
        store = null
        tracker.dispose()
    }

    private fun createEngineStore(context: EngineContext): Store<DocumentState> {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope and its other
        // coroutines; all of them start on mainDispatcher.
        val actorsScope = CoroutineScope(SupervisorJob() + mainDispatcher)
        scope = actorsScope
        return createStore(
            engineContext = context,
            actorsScope = actorsScope,
            documentLoader = documentLoader,
            loadingDispatcher = loadingDispatcher,
            tracker = tracker,
            registry = tagRegistry,
            errorHandler = errorHandler,
            errorMapper = errorMapper,
            eventSender = eventSender,
            middlewares = emptyList(),
            networkLossRetryPolicy = networkLossRetryPolicy,
            velocityMonitoring = velocityMonitoring,
        ).also { created: Store<DocumentState> ->
            shownDocumentPending?.let {
                // A document held by openDocument(document, query) is shown as soon as the store
                // exists.
                shownDocumentPending = null
                created.dispatch(DocumentOriginChangedEvent(it))
            }
        }
    }

    private fun dispatchAction(action: flex.core.model.Action) {
        // Actions sent before a document is shown, or after detach, are dropped.
        val document = shownDocument ?: return
        // The shown document's shared data is the action's context; no extra params are passed.
        actionDispatcher.dispatch(action, DocumentContext(document.shared), emptyMap<String, String>())
    }

    private fun updateDocument(document: Document) {
        // Replaces the shown document under the current query, so a later reload fetches that
        // query; with no store this does nothing.
        val query = store?.getState()?.query ?: DocumentQuery(path = "")
        store?.dispatch(DocumentOriginChangedEvent(RenderedDocumentOrigin(flex.loader.DocumentFetchResult(document), query)))
    }

    private fun render(state: DocumentState) {
        // Listeners hear every state, even ones with no document or while detached.
        stateListeners.toList().forEach { it(state) }
        // A state without a document, a document equal to the shown one, or no container stops
        // here; the equality check keeps a repeated state from rebuilding the view or running
        // callbacks again.
        val document = state.fetchResult?.document ?: return
        if (document == shownDocument) return
        val container = container ?: return
        val context = engineContext ?: return
        // E.g. Loading with a preview, then Rendered: the preview is the first show and gets
        // onAwake, the loaded document then gets only onApply.
        val firstShow = shownDocument == null
        shownDocument = document
        val current = contentView
        val renderer = contentRenderer
        // The current renderer may update its own view in place. When it declines, or nothing is
        // shown yet, the old view goes and the first renderer whose canRender accepts the document
        // builds a new one.
        if (current == null || renderer == null || !renderer.update(current, document, context)) {
            current?.let(container::removeView)
            contentView = null
            contentRenderer = null
            // If no renderer accepts it, the container stays empty and no callbacks run, while
            // shownDocument already holds the document.
            val newRenderer = renderers.firstOrNull { it.canRender(document) } ?: return
            val view = newRenderer.createView(container, document, context)
            container.addView(view)
            contentView = view
            contentRenderer = newRenderer
        }
        val documentContext = DocumentContext(document.shared)
        // onAwake only on a first show, onApply on every new document, both with the document's
        // shared data as context.
        if (firstShow) actionDispatcher.dispatchOrIgnore(document.actions?.onAwake, documentContext)
        actionDispatcher.dispatchOrIgnore(document.actions?.onApply, documentContext)
    }
}
