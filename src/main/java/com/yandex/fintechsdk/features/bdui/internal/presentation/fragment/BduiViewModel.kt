/*
 * Runs a server-driven screen: a flex DocumentEngine, built lazily over a MAPI network client,
 * loads the query's document and DivKit renders it, while engine states become BduiScreenState for
 * the fragment. The document is opened once, on the first attach, from JSON inlined in the query
 * when that parses, and otherwise from the network. The fragment pairs provideScreen with
 * releaseScreen and attach with detach. These fill and clear providers that action handlers read,
 * so handlers see the screen only while its view exists. Div actions with a flex-action url are
 * looked up in the document's content and sent to the engine as commands, and onCleared releases
 * the engine.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.DivKit
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.architecture.api.mvi.processIntent
import com.yandex.fintechsdk.core.architecture.api.viewmodel.BaseViewModel
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration
import com.yandex.fintechsdk.core.bdui.api.customview.factory.CustomViewFactoryDelegateCreator
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory
import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled
import com.yandex.fintechsdk.core.bdui.api.eventhandler.BduiErrorHandler
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraHeadersProvider
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraQueriesProvider
import com.yandex.fintechsdk.core.bdui.api.performance.FirstInteractionEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.SdkLoadingFinishedListener
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.adapters.flex.sdk.impl.utils.toBduiQuery
import com.yandex.fintechsdk.adapters.flex.sdk.impl.utils.toFlexQuery
import com.yandex.fintechsdk.core.utils.api.json.toJsonElement
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiHostUrlProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator
import com.yandex.fintechsdk.features.bdui.internal.analytics.LoadingBduiForm
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.ChromeTabLaunchActionsStore
import com.yandex.fintechsdk.features.bdui.internal.presentation.engine.BduiActionDecoderModule
import com.yandex.fintechsdk.features.bdui.internal.presentation.engine.BduiActionHandlerModule
import com.yandex.fintechsdk.features.bdui.internal.presentation.engine.NestedActionParser
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithoutInsetsProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentManagerProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.RouterProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import core.divkit.wrap.Div2ContextProvider
import core.kotlinx.parser.context.RequestIdParserContext
import core.kotlinx.parser.polymorphic.SerializerSelector
import core.network.mapi.client.BasicMapiClient
import core.network.mapi.client.MapiHeadersProvider
import core.network.mapi.client.MapiHostProvider
import core.network.mapi.client.MapiOkHttpClientProvider
import core.network.mapi.exception.MapiClientException
import core.network.mapi.parser.MapiResponseParser
import flex.actions.factory.handler.ActionHandlerModule
import flex.content.model.DivkitContent
import flex.content.serializer.DivkitContentParser
import flex.core.loader.network.DocumentService
import flex.core.loader.network.NetworkDocumentLoader
import flex.core.model.Action
import flex.core.model.Content
import flex.core.model.Document
import flex.core.model.Scaffold
import flex.core.model.SharedData
import flex.core.query.DocumentQuery
import flex.engine.DocumentEngine
import flex.engine.command.DocumentCommand
import flex.engine.document.DocumentErrorHandler
import flex.engine.render.DivkitContentRenderer
import flex.engine.state.DocumentState
import flex.extension.divkit.DivkitDocumentParserExtension
import flex.extension.divkit.logger.DivkitParseLoggerFactory
import flex.feature.action.handler.ActionHandler
import flex.feature.document.action.DocumentActionDecoderModule
import flex.feature.document.action.DocumentActionHandlerModule
import flex.health.ErrorReporter
import flex.loader.DocumentResponse
import flex.parser.DocumentJsonProvider
import flex.parser.DocumentParserContext
import flex.parser.DocumentQueryParserContext
import flex.parser.JsonParser
import flex.parser.ParsingResult
import flex.parser.action.ActionParser
import flex.parser.callbacks.DocumentActionsParser
import flex.parser.content.ContentParser
import flex.parser.document.DocumentParser
import flex.parser.document.DocumentResponseParser
import flex.parser.opaque.OpaqueDataParser
import flex.parser.query.DocumentQueryParser
import flex.parser.scaffold.ScaffoldParser
import flex.parser.shared.SharedDataParser
import flex.parser.transition.TransitionSettingsParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The document screen: loads [documentQuery]'s document from the BDUI host through the flex
 * document engine, shows it with DivKit and runs its actions with the BDUI action handlers.
 *
 * The screen's objects (context, activity, containers, fragment manager) reach the action
 * handlers through the providers the fragment fills while its view lives.
 */
internal class BduiViewModel(
    private val actions: Set<BduiActionInfo<*>>,
    private val analytics: Analytics,
    private val errorHandler: BduiErrorHandler,
    private val extraHeadersProvider: BduiExtraHeadersProvider,
    private val hostUrlProvider: BduiHostUrlProvider,
    private val documentQuery: BduiDocumentQuery,
    private val navigator: BduiNavigator,
    private val extraQueriesProvider: BduiExtraQueriesProvider,
    private val themeProvider: BduiThemeProvider,
    private val chromeTabLaunchActionsStore: ChromeTabLaunchActionsStore,
    private val containerWithInsetsProvider: ContainerWithInsetsProvider,
    private val containerWithoutInsetsProvider: ContainerWithoutInsetsProvider,
    private val contextProvider: ContextProvider,
    private val customViewConfigurations: Map<String, CustomViewConfiguration>,
    private val customViewFactoryDelegateCreator: CustomViewFactoryDelegateCreator,
    private val errorViewFactory: ErrorViewFactory?,
    private val firstInteractionEventsListener: FirstInteractionEventsListener?,
    private val flexAdapter: FlexAdapter?,
    private val fontScaleOverride: FontScaleOverride,
    private val fragmentActivityProvider: FragmentActivityProvider,
    private val fragmentManagerProvider: FragmentManagerProvider,
    private val insetsConfigHolder: InsetsConfigHolder,
    private val engineErrorViewEnabled: IsEngineErrorViewEnabled,
    private val spinnerPreviewEnabled: IsSpinnerPreviewEnabled,
    /**
     * The component always passes null here.
     */
    private val cardEngineViewEnabled: Boolean?,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val renderingEventsListener: RenderingEventsListener?,
    private val router: Router,
    private val routerProvider: RouterProvider,
    private val sdkLoadingFinishedListener: SdkLoadingFinishedListener?,
    private val viewModelScopeProvider: ViewModelScopeProvider,
) : BaseViewModel<BduiScreenState, Unit>(BduiScreenState.Loading) {

    // Parser setup shared by every parse here. Content must be of type divkit. A scaffold or
    // shared-data slice that asks for a type by name is rejected by UnknownTypeSelector. Actions
    // decode through both the BDUI action set and the engine's own document actions. The DivKit
    // extension uses the process-wide DivKit instance.
    private val documentJsonProvider = DocumentJsonProvider(
        documentParser = DocumentParser(),
        documentQueryParser = DocumentQueryParser(),
        documentActionsParser = DocumentActionsParser(),
        contentParser = ContentParser(ContentSelector),
        scaffoldParser = ScaffoldParser(UnknownTypeSelector("scaffold")),
        actionParser = ActionParser(listOf(BduiActionDecoderModule(actions), DocumentActionDecoderModule)),
        sharedDataParser = SharedDataParser(UnknownTypeSelector("shared data slice")),
        contextParser = OpaqueDataParser(),
        transitionSettingsParser = TransitionSettingsParser(),
        extensions = listOf(DivkitDocumentParserExtension(DivKit.getInstance(), object : DivkitParseLoggerFactory() {})),
    )

    // Adds contextual parsers for DocumentResponse and NestedAction on top of the document setup.
    // Network responses, the inlined document and div actions all decode through this one factory
    // and its Json.
    private val parserFactory = documentJsonProvider.createParserFactory {
        contextual(DocumentResponse::class, DocumentResponseParser(null))
        contextual(NestedAction::class, NestedActionParser)
    }

    // Serializer the factory resolves for Action, used to decode div action JSON; when it resolves
    // none, handleDivAction declines every flex action.
    private val actionParser = parserFactory.json.serializersModule.getContextual(Action::class)

    // Built on first access, so the HTTP client and renderer exist only once something touches the
    // engine; the same engine then outlives view recreation until onCleared.
    private val engine: DocumentEngine by lazy { createEngine() }

    // Set by the first attach; later attaches, as after the view is recreated, only rebind the
    // view and never open the document again.
    private var isOpened = false
    // Start time in milliseconds of the first load; zero means no rendering time is pending.
    private var loadStartedAt = 0L

    // One listener object kept in a field, so detach removes exactly the listener that attach
    // added.
    private val engineStateListener: (DocumentState) -> Unit = ::onEngineState

    // These two providers hold values for the view model's whole life and are cleared only in
    // onCleared, unlike the screen providers the fragment fills.
    init {
        viewModelScopeProvider.set(viewModelScope)
        routerProvider.set(router)
    }

    /**
     * Hands the screen's objects to the action handlers while [fragment]'s view lives.
     */
    fun provideScreen(fragment: Fragment, containerWithoutInsets: ViewGroup) {
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached, so this must run while it is.
        contextProvider.set(fragment.requireContext())
        fragmentActivityProvider.set(fragment.requireActivity())
        // Handlers get the fragment's child manager, not the activity's.
        fragmentManagerProvider.set(fragment.childFragmentManager)
        containerWithoutInsetsProvider.set(containerWithoutInsets)
    }

    // Counterpart of provideScreen that clears the same four providers; the container with insets
    // is left to detach.
    fun releaseScreen() {
        contextProvider.clear()
        fragmentActivityProvider.clear()
        fragmentManagerProvider.clear()
        containerWithoutInsetsProvider.clear()
    }

    /**
     * Shows the engine's document in [container] for as long as [lifecycleOwner]'s view lives; the
     * document is asked for once, on the first attach.
     */
    fun attach(container: ViewGroup, lifecycleOwner: LifecycleOwner) {
        // Handlers can read this container until detach clears it.
        containerWithInsetsProvider.set(container)
        engine.attach(container, lifecycleOwner)
        flexAdapter?.attach(engine, container)
        // Added on every attach and removed by detach, so each attach needs a matching detach.
        engine.addStateListener(engineStateListener)
        // Reattaching stops here, since the engine already holds the document from the first
        // attach.
        if (isOpened) return
        isOpened = true
        loadStartedAt = System.currentTimeMillis()
        analytics.reportEvent(LoadingBduiForm)
        // An inlined document wins over the query. Inline JSON that fails to parse yields null, so
        // a query that still names a document falls back to the network. With neither, the screen
        // fails with an IllegalArgumentException and no response code.
        val inlineDocument = documentQuery.documentJson?.let(::parseDocument)
        val query = documentQuery.toFlexQuery()
        when {
            inlineDocument != null -> engine.openDocument(inlineDocument, query)
            query != null -> engine.openDocument(query)
            else -> onDocumentFailed(documentQuery, IllegalArgumentException("The document query names no document"), null)
        }
    }

    /**
     * Puts the error view into [container] when the screen shows its own errors; its button
     * retries, its close button leaves the screen. False when it shows none.
     */
    fun showErrorView(container: ViewGroup): Boolean {
        val factory = errorViewFactory?.takeIf { engineErrorViewEnabled.value } ?: return false
        val binding = factory.createErrorViewBinding(container)
        binding.view.setOnClickListener { retry() }
        binding.closeButton.setOnClickListener { onCloseRequested() }
        // Existing children are removed first, so repeated calls leave exactly one error view in
        // the container.
        container.removeAllViews()
        container.addView(binding.root)
        return true
    }

    /**
     * The urls the document's actions ask to open in a browser tab, one at a time.
     */
    val browserLaunches: Flow<String>
        get() = chromeTabLaunchActionsStore.launchActions

    // Undoes attach in reverse, removing the listener first so no engine state reaches the screen
    // after this. The engine stays alive for the next attach and is released only in onCleared.
    fun detach() {
        engine.removeStateListener(engineStateListener)
        flexAdapter?.detach(engine)
        engine.detach()
        containerWithInsetsProvider.clear()
    }

    fun retry() {
        // Loading is set before the reload starts, so the placeholder replaces the error at once.
        // The Shown or Failed that follows comes from onEngineState or onDocumentFailed.
        processIntent { reduce { BduiScreenState.Loading } }
        engine.reload(retryAfterError = true)
    }

    override fun onCloseRequested() {
        // Leaving the screen is up to the navigator; nothing here tears down the engine.
        navigator.onDismiss()
    }

    override fun onCleared() {
        // Releases the engine, building it first if nothing has touched it yet, then clears the
        // providers set in init.
        engine.release()
        viewModelScopeProvider.clear()
        routerProvider.clear()
        super.onCleared()
    }

    // Maps engine states to the screen state. Rendered always shows the screen. A failure that
    // carries a fetch result leaves the current state, and only one without it switches to Failed.
    // Any other state changes nothing, so Loading comes only from the initial state and from
    // retry.
    private fun onEngineState(state: DocumentState) {
        when (state) {
            is DocumentState.Rendered -> {
                processIntent { reduce { BduiScreenState.Shown } }
                // Only the first render after the load start reports. For example, a load started
                // at 10000 and first rendered at 10350 reports 350, then zero is stored, so later
                // renders report nothing.
                if (loadStartedAt != 0L) {
                    val path = state.query.path
                    renderingEventsListener?.onRendered(System.currentTimeMillis() - loadStartedAt, path)
                    sdkLoadingFinishedListener?.onLoadingFinished()
                    loadStartedAt = 0L
                }
            }
            is DocumentState.Failed -> if (state.fetchResult == null) {
                processIntent { reduce { BduiScreenState.Failed(state.error) } }
            }
            else -> Unit
        }
    }

    // Shared by the engine's error handler and by the case of a query that names no document. It
    // reports to errorHandler with the HTTP code, or null when the error carries none, then shows
    // Failed.
    private fun onDocumentFailed(query: BduiDocumentQuery, error: Throwable, responseCode: Int?) {
        errorHandler.onError(query, error, responseCode)
        processIntent { reduce { BduiScreenState.Failed(error) } }
    }

    private fun createEngine(): DocumentEngine {
        // Every client derived below inherits this interceptor, since each one is built from this
        // client.
        val client = okHttpClientBuilder
            .addInterceptor(ExtraQueriesInterceptor(extraQueriesProvider))
            .build()
        val mapiClient = BasicMapiClient(
            hostProvider = object : MapiHostProvider {
                // Host and headers come from suspend providers that the MAPI client asks, not from
                // values fixed when the engine is built.
                override suspend fun getHost(): String = hostUrlProvider.provideHostUrl()
            },
            headersProvider = object : MapiHeadersProvider {
                override suspend fun getHeaders(): Map<String, String> = extraHeadersProvider.getExtraHeaders()
            },
            clientProvider = object : MapiOkHttpClientProvider {
                // Each call derives a client carrying the given event listener; OkHttp's
                // newBuilder keeps the base client's interceptors, connection pool and dispatcher.
                override fun createClient(eventListener: EventListener): OkHttpClient =
                    client.newBuilder().eventListener(eventListener).build()
            },
            errorReporter = TimberErrorReporter,
        )
        // The service gets a factory, so each response is parsed by a parser made for its own
        // query and document.
        val service = DocumentService(mapiClient, ::createResponseParser)
        // DivKit alone renders the document. Actions go to the BDUI handlers and to the engine's
        // document handlers, the latter only while an activity is provided.
        return DocumentEngine(
            documentLoader = NetworkDocumentLoader(service, emptyList()),
            renderers = listOf(DivkitContentRenderer(BduiDiv2ContextProvider())),
            handlerModules = listOf(BduiActionHandlerModule, DocumentActionModule()),
            errorHandler = DocumentErrorHandler { query, error ->
                val responseCode = (error as? MapiClientException)?.details?.responseCode
                // Only a MapiClientException carries an HTTP response code, and any other error is
                // reported with null. The flex query is mapped back to a BDUI query for the error
                // handler.
                onDocumentFailed(query.toBduiQuery(), error, responseCode)
            },
            mainDispatcher = Dispatchers.Main,
        )
    }

    private fun createResponseParser(query: DocumentQuery, document: Document?): MapiResponseParser<ParsingResult<DocumentResponse>> {
        // A fresh parser per response, so contexts set for one request never reach another.
        val jsonParser = parserFactory.create<DocumentResponse>()
        return MapiResponseParser { headers, stream ->
            jsonParser.parserContext.runScoped {
                // Contexts set inside runScoped hold for this parse only: the query, and the
                // request id from the x-request-id response header.
                setContexts(DocumentQueryParserContext(query), RequestIdParserContext(headers["x-request-id"]))
                // The existing document joins the contexts only when the service passes one.
                document?.let { setContexts(DocumentParserContext(it)) }
                jsonParser.parse(stream)
            }
        }
    }

    /**
     * A document handed in the query itself; null when it does not parse.
     */
    private fun parseDocument(documentJson: Map<String, Any>): Document? {
        // The map is turned into a JSON string and parsed as a Document. A failed parse yields
        // null with its error dropped, and attach then falls back to the query.
        val jsonParser = parserFactory.create<Document>()
        return when (val result = jsonParser.parse(documentJson.toJsonElement().toString())) {
            is ParsingResult.Success -> result.value
            is ParsingResult.Fail -> null
        }
    }

    /**
     * Runs a div's action: an url of the form flex-action://ID names an action of the shown
     * document's content; any other url goes to DivKit's own handling.
     */
    private fun handleDivAction(action: DivAction, view: DivViewFacade): Boolean {
        // Returning false at any step hands the action back to DivKit's own handling in
        // BduiDiv2ContextProvider.
        val url = action.url ?: return false
        // The scheme must equal flex-action exactly; https or any other scheme stays with DivKit.
        if (url.scheme != FLEX_ACTION_SCHEME) return false
        val content = engine.document?.content as? DivkitContent ?: return false
        val actionJson = content.actions?.get(url.host.orEmpty()) ?: return false
        val parser = actionParser ?: return false
        // A decode failure is logged and declines the action, so DivKit's default runs instead.
        val parsed = runCatching { parserFactory.json.decodeFromJsonElement(parser, actionJson) }
            .onFailure { Timber.w(it, "Div action %s does not parse", url) }
            .getOrNull() ?: return false
        // Called for each dispatched flex action, with the path of the engine's current query or
        // an empty string.
        firstInteractionEventsListener?.onFirstInteraction(engine.state?.query?.path.orEmpty())
        engine.commandChannel.send(DocumentCommand.DispatchAction(parsed))
        // True tells DivKit the action was handled, so its default handling is skipped.
        return true
    }

    /**
     * The engine's own document actions (redirect, reload, renew, update, hide keyboard), run with
     * the screen's current activity; none while the screen is gone.
     */
    private inner class DocumentActionModule : ActionHandlerModule {
        /**
         * A new DocumentActionHandlerModule wraps the current activity on each lookup. After
         * releaseScreen there is no activity, so this module handles no action.
         */
        override fun handler(action: Action): ActionHandler<*>? =
            fragmentActivityProvider.get()?.let { DocumentActionHandlerModule(it).handler(action) }
    }

    private inner class BduiDiv2ContextProvider : Div2ContextProvider {

        override fun provide(context: Context, lifecycleOwner: LifecycleOwner): Div2Context {
            // A copy of the configuration carries the override, leaving the original context's
            // configuration unchanged, and a null override keeps the context. For example, a scale
            // of 1.3 renders 10sp text at 13sp.
            val scaled = fontScaleOverride.value?.let { scale ->
                context.createConfigurationContext(Configuration(context.resources.configuration).apply { fontScale = scale })
            } ?: context
            // A theme resource, when given, wraps the possibly scaled context; otherwise the
            // scaled context is used as it is.
            val themed = themeProvider.getThemeResId()?.let { ContextThemeWrapper(scaled, it) } ?: scaled
            val configuration = DivConfiguration.Builder()
                .actionHandler(object : DivActionHandler() {
                    // Flex actions are tried first, and DivKit's default runs only when
                    // handleDivAction declines.
                    override fun handleAction(action: DivAction, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
                        handleDivAction(action, view) || super.handleAction(action, view, resolver)
                })
                .divCustomContainerViewAdapter(customViewFactoryDelegateCreator.create(customViewConfigurations.values))
                .build()
            // Each call builds a new Div2Context bound to the given lifecycle owner.
            return Div2Context(themed, configuration, lifecycleOwner)
        }
    }

    private class ExtraQueriesInterceptor(
        private val extraQueriesProvider: BduiExtraQueriesProvider,
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            // Extras are read again for each request, so a change applies from the next call.
            val queries = extraQueriesProvider.getExtraQueries()
            // With no extras the request goes out untouched.
            if (queries.isEmpty()) return chain.proceed(request)
            val url = request.url.newBuilder().apply {
                // addQueryParameter appends, so a name already in the url appears twice: ?a=1 with
                // the extra a=2 becomes ?a=1&a=2.
                queries.forEach { (name, value) -> addQueryParameter(name, value) }
            }.build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }

    private object TimberErrorReporter : ErrorReporter {
        override fun reportError(errorType: String, description: String, cause: Throwable?, locator: String?) {
            // Logs every reported engine error at error level with its cause; a missing locator
            // prints as null.
            Timber.e(cause, "%s: %s (%s)", errorType, description, locator)
        }
    }

    private object ContentSelector : SerializerSelector<Content> {
        /**
         * Only divkit content parses; any other type name throws SerializationException.
         */
        override fun select(typeName: String): KSerializer<out Content> = when (typeName) {
            DIVKIT_CONTENT_TYPE -> DivkitContentParser
            else -> throw SerializationException("Unknown content type $typeName")
        }
    }

    private class UnknownTypeSelector<T>(private val kind: String) : SerializerSelector<T> {
        /**
         * Rejects every type name, and kind only fills the message: a scaffold of type card gives
         * "Unknown scaffold card".
         */
        override fun select(typeName: String): KSerializer<out T> =
            throw SerializationException("Unknown $kind $typeName")
    }

    // Names compared by ContentSelector and by handleDivAction.
    private companion object {
        const val DIVKIT_CONTENT_TYPE = "divkit"
        const val FLEX_ACTION_SCHEME = "flex-action"
    }
}
