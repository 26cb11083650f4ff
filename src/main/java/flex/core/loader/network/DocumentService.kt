/*
 * Turns both document loads and portion loads into one post. Each post builds a JSON body, tags
 * the request with a new X-Request-Id and returns the parsed DocumentFetchOutput. Exceptions other
 * than cancellation come back as a DocumentFetchError after the optional error handler has been
 * told.
 */
package flex.core.loader.network

import core.network.mapi.MapiClient
import core.network.mapi.exception.IssueType
import core.network.mapi.exception.MapiClientException
import core.network.mapi.model.MapiPostRequest
import core.network.mapi.parser.MapiResponseParser
import flex.core.model.Document
import flex.core.model.OpaqueData
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchError
import flex.loader.DocumentFetchOutput
import flex.loader.DocumentResponse
import flex.loader.PortionParams
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.parser.ParsingResult
import flex.tag.TagRegistry
import java.io.FilterInputStream
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import core.kotlinx.parser.rawmap.RawMap

/**
 * Posts document requests to the mobile API: the query's path, its params as query items, and a
 * body of the query body, the payload extenders' entries and, for a portion, its page token and
 * attached data. Responses are parsed by the parser [parserFactory] gives for the query.
 */
open class DocumentService(
    private val client: MapiClient,
    private val parserFactory: (query: DocumentQuery, document: Document?) -> MapiResponseParser<ParsingResult<DocumentResponse>>,
    private val errorHandler: DocumentServiceErrorHandler? = null,
) : LogContextReceiver {

    override val logger: FlexLogger = FlexLogger.create()

    /**
     * Counts the bytes read through it.
     */
    class CountingInputStream(stream: InputStream) : FilterInputStream(stream) {
        var count: Long = 0
            private set

        // Counts one byte per successful single-byte read; the -1 that marks the end of the stream
        // is not counted.
        override fun read(): Int = super.read().also { if (it >= 0) count++ }

        // Adds the number of bytes actually read; a result of 0 or -1 leaves the count unchanged.
        override fun read(b: ByteArray, off: Int, len: Int): Int =
            super.read(b, off, len).also { if (it > 0) count += it }
    }

    /**
     * The request is built from the query and the extra payload only, and the document is passed
     * on to the parser factory.
     */
    open suspend fun loadDocument(
        query: DocumentQuery,
        document: Document?,
        extraPayload: Map<Any?, Any?>,
        tagRegistry: TagRegistry,
        prefetchDocument: Boolean,
        forceReload: Boolean,
        useCache: Boolean = false,
        restoreTagsIfError: Boolean,
        usePassedCoroutineContext: Boolean,
        isPreload: Boolean = false,
    ): DocumentFetchOutput = post(query, document, body(query, extraPayload, emptyMap()))

    /**
     * The page token, section id and attached data go into the body, and the portion's own params
     * replace any of those keys they repeat; body then drops null values.
     */
    open suspend fun loadPortion(
        query: DocumentQuery,
        portionParams: PortionParams,
        extraPayload: Map<Any?, Any?>,
        attachedData: OpaqueData?,
        patchParams: PatchParams?,
    ): DocumentFetchOutput = post(
        query,
        null,
        body(
            query,
            extraPayload,
            mapOf(
                "pageToken" to portionParams.pageToken,
                "sectionId" to portionParams.sectionId,
                "context" to attachedData?.data,
            ) + portionParams.params
        )
    )

    private suspend fun post(query: DocumentQuery, document: Document?, body: JsonObject): DocumentFetchOutput {
        // A new id for each call goes into the X-Request-Id header and into every error report, so
        // a report can be matched to its request.
        val requestId = UUID.randomUUID().toString()
        val request = MapiPostRequest(
            path = query.path,
            query = query.params.mapValues { (_, value) -> listOf(value.toString()) },
            body = body.toString(),
            headers = mapOf("X-Request-Id" to requestId),
        )
        return try {
            client.post(request, parserFactory(query, document).withLifetime()).data.also { output ->
                if (output is DocumentFetchError) {
                    // A parser may return an error output instead of throwing; that output is
                    // still reported as a parse error and then returned unchanged.
                    errorHandler?.handleDocumentParseError(query, requestId, output.error)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MapiClientException) {
            // The client tags each failure: PARSING goes to the parse-error hook, and anything
            // else goes to the request-error hook along with the response code from the details.
            if (e.issueType == IssueType.PARSING) {
                errorHandler?.handleDocumentParseError(query, requestId, e)
            } else {
                errorHandler?.handleDocumentRequestError(query, requestId, e, e.details.responseCode)
            }
            DocumentFetchError(e)
        } catch (e: Exception) {
            errorHandler?.handleDocumentRequestError(query, requestId, e, null)
            DocumentFetchError(e)
        }
    }

    /**
     * On a key clash the later source wins, in this order: query body, then extra payload with its
     * keys turned into strings, then the non-null portion entries; a body of {a:1} with a payload
     * of {a:2} sends a:2.
     */
    private fun body(query: DocumentQuery, extraPayload: Map<Any?, Any?>, portion: Map<String, Any?>): JsonObject {
        val entries = LinkedHashMap<String, Any?>()
        query.body?.let(entries::putAll)
        extraPayload.forEach { (key, value) -> entries[key.toString()] = value }
        portion.forEach { (key, value) -> if (value != null) entries[key] = value }
        return RawMap.toElement(entries) as JsonObject
    }
}
