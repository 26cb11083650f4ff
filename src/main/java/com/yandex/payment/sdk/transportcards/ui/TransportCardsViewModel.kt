/*
 * Drives a server-built transport-card screen: init parses the caller's body, builds one
 * DocumentEngine (network loader plus DivKit renderer) and opens the first document, then attaches
 * it to the given container. The engine and its parser factory live on the view model, so a new
 * container after a screen rebuild reuses the engine and the document already loaded. DivKit taps
 * pass through TransportDiv2ContextProvider into handleDivAction, which looks the action up in the
 * shown document and hands it to the matching FlexActionHandler. NFC results go back through
 * sendNfcResult as a new document query. release detaches and drops the engine, so the next init
 * starts over.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.DivKit
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.error.FlexErrorViewBinding
import com.yandex.payment.sdk.flex.actions.FlexActionHandler
import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocksResult
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

import core.divkit.wrap.Div2ContextProvider
import core.kotlinx.parser.polymorphic.SerializerSelector
import core.network.mapi.client.BasicMapiClient
import core.network.mapi.client.MapiHeadersProvider
import core.network.mapi.client.MapiHostProvider
import core.network.mapi.client.MapiOkHttpClientProvider
import core.network.mapi.parser.MapiResponseParser
import flex.content.model.DivkitContent
import flex.content.serializer.DivkitContentParser
import flex.core.loader.network.DocumentService
import flex.core.loader.network.NetworkDocumentLoader
import flex.core.model.Content
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.DocumentEngine
import flex.engine.document.DocumentErrorHandler
import flex.engine.render.DivkitContentRenderer
import flex.extension.divkit.DivkitDocumentParserExtension
import flex.extension.divkit.logger.DivkitParseLoggerFactory
import flex.feature.document.action.DocumentActionDecoderModule
import flex.health.ErrorReporter
import flex.loader.DocumentResponse
import flex.parser.DocumentJsonProvider
import flex.parser.DocumentParserContext
import flex.parser.DocumentQueryParserContext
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
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

import okhttp3.EventListener
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Shows the transport-card document: POST v2/transport/decide_next_action on the mobile API [host]
 * with the deeplink, whether NFC is there and the screen's body, drawn with DivKit through the flex
 * document engine; a div action flex-action://ID runs the document's action ID (its "type" names
 * the [FlexAction], its other fields are the parameters).
 */
internal class TransportCardsViewModel(
    private val flexAdapter: FlexAdapter?,
    private val actionsHandlers: Map<FlexAction, FlexActionHandler<FlexAction>>,
    private val eventReporter: ExtendedEventReporter,
    private val cardBindingRepository: CardBindingRepositoryImpl,
    private val okHttpClient: OkHttpClient,
    private val host: String
) : ViewModel() {

    /**
     * Null until the first init coroutine runs and again after release; handleDivAction,
     * sendNfcResult and release do nothing with it while null.
     */
    private var engine: DocumentEngine? = null

    /** The body the first screen was asked for with. */
    private var firstBody: Map<String, Any> = emptyMap()

    /** The container of the screen shown now, with its error view. */
    private var screen: Pair<ViewGroup, FlexErrorViewBinding>? = null

    /**
     * Built once per view model and shared by every response parser; content must be DivKit,
     * scaffold and shared data of any type fail, and the contextual entry adds the parser for the
     * top-level DocumentResponse.
     */
    private val parserFactory = DocumentJsonProvider(
        documentParser = DocumentParser(),
        documentQueryParser = DocumentQueryParser(),
        documentActionsParser = DocumentActionsParser(),
        contentParser = ContentParser(ContentSelector),
        scaffoldParser = ScaffoldParser(UnknownTypeSelector()),
        actionParser = ActionParser(listOf(DocumentActionDecoderModule)),
        sharedDataParser = SharedDataParser(UnknownTypeSelector()),
        contextParser = OpaqueDataParser(),
        transitionSettingsParser = TransitionSettingsParser(),
        extensions = listOf(DivkitDocumentParserExtension(DivKit.getInstance(), object : DivkitParseLoggerFactory() {})),
    ).createParserFactory { contextual(DocumentResponse::class, DocumentResponseParser(null)) }

    fun init(
        activity: AppCompatActivity,
        container: ViewGroup,
        isLightTheme: Boolean,
        isDebug: Boolean,
        deeplink: String,
        isNfcSupported: Boolean,
        body: String,
        errorBinding: FlexErrorViewBinding
    ) {
        // viewModelScope runs on the main dispatcher, so the view attach calls below happen on the
        // UI thread.
        viewModelScope.launch {
            // Gson reads JSON numbers in an untyped map as Double, so {"a":1} becomes a=1.0 in the
            // query body; malformed JSON throws inside this coroutine.
            val mapBody: Map<String, Any> = Gson().fromJson(body, object : TypeToken<Map<String, Any>>() {}.type)
            // Without an adapter nothing is attached or loaded and the container stays as it was.
            if (flexAdapter == null) return@launch
            // A screen made again (a turn of the phone) shows the document already asked for.
            val opened = engine
            screen = container to errorBinding
            // The local is not yet in scope inside also, so the assignment stores the new engine
            // in the property where the other methods find it.
            val engine = opened ?: createEngine().also { engine = it }
            engine.attach(container, activity)
            flexAdapter.attach(engine, container)
            // Keys on the right win, so a body key named deeplink is replaced; the flag is sent as
            // the string "true" or "false". Recomputed on every init, so later NFC queries use the
            // newest values.
            firstBody = mapBody + mapOf("deeplink" to deeplink, "is_nfc_supported" to isNfcSupported.toString())
            // Only a fresh engine loads the first screen.
            if (opened == null) engine.openDocument(
                DocumentQuery(
                    path = TRANSPORT_PATH,
                    body = firstBody,
                )
            )
        }
    }

    private fun createEngine(): DocumentEngine {
        val mapiClient = BasicMapiClient(
            hostProvider = object : MapiHostProvider {
                // The host is fixed for the engine's life; the path in each query is resolved
                // against it.
                override suspend fun getHost(): String = host
            },
            headersProvider = object : MapiHeadersProvider {
                // No extra headers are added to requests.
                override suspend fun getHeaders(): Map<String, String> = emptyMap()
            },
            clientProvider = object : MapiOkHttpClientProvider {
                // Each client derives from the shared one through newBuilder, keeping its settings
                // and adding the loader's event listener.
                override fun createClient(eventListener: EventListener): OkHttpClient =
                    okHttpClient.newBuilder().eventListener(eventListener).build()
            },
            errorReporter = TimberErrorReporter,
        )
        // A load failure goes only to errorHandler; the renderer draws DivKit content into the
        // attached container.
        return DocumentEngine(
            documentLoader = NetworkDocumentLoader(DocumentService(mapiClient, ::createResponseParser), emptyList()),
            renderers = listOf(DivkitContentRenderer(TransportDiv2ContextProvider())),
            errorHandler = DocumentErrorHandler { _, error ->
                Timber.w(error, "The transport-card document did not load")
                // Read when the error happens, so the error view goes into the latest container;
                // after release nothing is shown.
                screen?.let { (container, errorBinding) ->
                    container.removeAllViews()
                    container.addView(errorBinding.root)
                }
            },
            mainDispatcher = Dispatchers.Main,
        )
    }

    /**
     * A new parser is made for each response so its scoped contexts belong to that one query.
     */
    private fun createResponseParser(query: DocumentQuery, document: Document?): MapiResponseParser<ParsingResult<DocumentResponse>> {
        val jsonParser = parserFactory.create<DocumentResponse>()
        // The contexts live only for this parse; with no current document only the query context
        // is set.
        return MapiResponseParser { _, stream ->
            jsonParser.parserContext.runScoped {
                setContexts(DocumentQueryParserContext(query))
                document?.let { setContexts(DocumentParserContext(it)) }
                jsonParser.parse(stream)
            }
        }
    }

    /**
     * Runs the shown document's action named by a div action's flex-action://ID url with its handler.
     */
    private fun handleDivAction(action: DivAction): Boolean {
        val url = action.url ?: return false
        if (url.scheme != FLEX_ACTION_SCHEME) return false
        // The url's host is the action ID; a missing document, non-DivKit content or an entry that
        // is not a JSON object all return false.
        val actionJson = (engine?.document?.content as? DivkitContent)?.actions?.get(url.host.orEmpty()) as? JsonObject
            ?: return false
        // False when type is absent, not a primitive, or gives no FlexAction.
        val flexAction = (actionJson["type"] as? JsonPrimitive)?.contentOrNull?.let(FlexAction::fromName) ?: return false
        val handler = actionsHandlers[flexAction] ?: return false
        // The whole action object, type included, becomes the parameters; numbers arrive as
        // Double.
        val params: Map<String, Any?> = Gson().fromJson(actionJson.toString(), object : TypeToken<Map<String, Any?>>() {}.type)
        // True is returned before the handler finishes, so DivKit treats the action as done at
        // once.
        viewModelScope.launch { handler.handle(flexAction, params) }
        return true
    }

    private inner class TransportDiv2ContextProvider : Div2ContextProvider {
        override fun provide(context: Context, lifecycleOwner: LifecycleOwner): Div2Context {
            // Each provided context gets its own configuration wrapping the same handleDivAction.
            val configuration = DivConfiguration.Builder()
                .actionHandler(object : DivActionHandler() {
                    // When handleDivAction returns false, DivKit's default handling runs.
                    override fun handleAction(action: DivAction, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
                        handleDivAction(action) || super.handleAction(action, view, resolver)
                })
                .build()
            return Div2Context(context, configuration, lifecycleOwner)
        }
    }

    private object TimberErrorReporter : ErrorReporter {
        override fun reportError(errorType: String, description: String, cause: Throwable?, locator: String?) {
            // Logs the cause's stack trace with type, description and locator.
            Timber.e(cause, "%s: %s (%s)", errorType, description, locator)
        }
    }

    private object ContentSelector : SerializerSelector<Content> {
        /**
         * Only "divkit" content parses; any other type name throws and fails the whole response.
         */
        override fun select(typeName: String): KSerializer<out Content> = when (typeName) {
            "divkit" -> DivkitContentParser
            else -> throw SerializationException("Unknown content type $typeName")
        }
    }

    private class UnknownTypeSelector<T> : SerializerSelector<T> {
        /**
         * Every lookup throws, so any typed scaffold or shared data fails the parse.
         */
        override fun select(typeName: String): KSerializer<out T> = throw SerializationException("Unknown type $typeName")
    }

    /**
     * For example two read blocks give {"blocks":[{"block":…,"value":…},{…}]}.
     */
    fun onReadBlocksResult(blocks: ReadBlocksResult) =
        sendNfcResult(mapOf("blocks" to blocks.blocks.map { mapOf("block" to it.block, "value" to it.value) }))

    /**
     * Same shape as reads, with is_written instead of value for each block.
     */
    fun onWriteBlocksResult(blocks: WriteBlocksResult) =
        sendNfcResult(mapOf("blocks" to blocks.blocks.map { mapOf("block" to it.block, "is_written" to it.isWritten) }))

    /**
     * Asks the server for the screen that follows what the card gave, with the first screen's body.
     */
    fun sendNfcResult(result: Map<String, Any?>) {
        // Null values are dropped; result keys override firstBody ones, so a second NFC result
        // replaces the first's "blocks".
        val body = firstBody + result.filterValues { it != null }.mapValues { it.value!! }
        // Dropped when no engine exists yet or it has been released.
        viewModelScope.launch { engine?.openDocument(DocumentQuery(path = TRANSPORT_PATH, body = body)) }
    }

    fun reset() {
    }

    fun setActive(isActive: Boolean) {
    }

    fun release() {
        // Detached before release while the engine is still live; clearing both fields makes the
        // next init build a new engine and load the first screen again.
        engine?.let { flexAdapter?.detach(it) }
        engine?.release()
        engine = null
        screen = null
    }

    companion object {
        private const val TRANSPORT_PATH = "v2/transport/decide_next_action"
        private const val FLEX_ACTION_SCHEME = "flex-action"
    }
}
