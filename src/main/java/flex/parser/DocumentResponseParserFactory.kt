/*
 * Creates MapiResponseParser instances that decode a response body into ParsingResult of
 * DocumentResponse. The JsonParserFactory is built once, on first use, from DocumentJsonProvider
 * with DocumentResponseParser added for DocumentResponse. Every parser created afterwards shares
 * it. Each parse sets four contexts (document, query, request id and log id) inside the parser
 * context's runScoped block and then decodes the body, so serializers see that request's values.
 */
package flex.parser

import core.kotlinx.parser.context.LogIdParserContext
import core.kotlinx.parser.context.RequestIdParserContext
import core.network.mapi.parser.MapiResponseParser
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.core.velocity.common.DecodingVelocityMonitoring
import flex.loader.DocumentResponse
import flex.parser.JsonParser.JsonParserFactory
import flex.parser.document.DocumentResponseParser
import kotlinx.serialization.modules.SerializersModuleBuilder
import java.io.InputStream

class DocumentResponseParserFactory(
    private val documentJsonProvider: DocumentJsonProvider,
    private val decodingVelocityMonitoring: DecodingVelocityMonitoring,
) {
    /**
     * Lazy, so the Json setup and registrations run only once, on the first createDocumentParser
     * call.
     */
    private val parserFactory: Lazy<JsonParserFactory> = lazy { createParserFactory() }

    fun createDocumentParser(
        query: DocumentQuery,
        document: Document,
        logId: String? = null,
    ): MapiResponseParser<ParsingResult<DocumentResponse>> {
        val jsonParserFactory = getParserFactory()
        // One JsonParser per created parser; repeated parse calls on the returned object reuse it
        // and reset the contexts each time.
        val jsonParser = jsonParserFactory.create<DocumentResponse>()

        return object : MapiResponseParser<ParsingResult<DocumentResponse>> {
            override fun parse(headers: Map<String, String>, responseBody: InputStream): ParsingResult<DocumentResponse> {
                return jsonParser.parserContext.runScoped {
                    // Contexts are set before decoding starts, so every serializer in the parse
                    // can read them.
                    setParserContexts(jsonParser, document, query, headers, logId)
                    jsonParser.parse(responseBody)
                }
            }
        }
    }

    private fun getParserFactory(): JsonParserFactory = parserFactory.value

    private fun createParserFactory(): JsonParserFactory {
        return documentJsonProvider.createParserFactory {
            registerResponseParser()
        }
    }

    private fun SerializersModuleBuilder.registerResponseParser() {
        val responseParser = DocumentResponseParser(decodingVelocityMonitoring)
        contextual(DocumentResponse::class, responseParser)
    }

    private fun setParserContexts(
        jsonParser: JsonParser<*>,
        document: Document,
        query: DocumentQuery,
        headers: Map<String, String>,
        logId: String?,
    ) {
        jsonParser.parserContext
            .setContexts(
                DocumentParserContext(document),
                DocumentQueryParserContext(query),
                RequestIdParserContext(headers["x-market-req-id"]),
                LogIdParserContext(logId),
            )
    }
}
