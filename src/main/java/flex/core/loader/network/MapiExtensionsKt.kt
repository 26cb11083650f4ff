/*
 * Helpers that stack decorators on a response parser for document loading. cachingParser routes
 * parsing through the network cache. withLifetime turns a ParsingResult into a DocumentFetchOutput
 * stamped with an expiry and flags read from the headers. withVelocityMonitoring reports decoding
 * size and context to a monitor. Each returns a new parser that calls the receiver's parse inside
 * it, so the order of wrapping decides which layer sees the raw stream and which sees the result.
 */
@file:JvmName("MapiExtensionsKt")

package flex.core.loader.network

import core.network.mapi.model.MapiPostRequest
import core.network.mapi.model.RequestDetailsBuilder
import core.network.mapi.parser.MapiResponseParser
import flex.core.model.HasShared
import flex.core.model.PatchParams
import flex.core.velocity.common.DecodingInfo
import flex.core.velocity.common.DecodingVelocityMonitoring
import flex.loader.DocumentFetchError
import flex.loader.DocumentFetchOutput
import flex.loader.DocumentFetchResult
import flex.loader.DocumentLifetime
import flex.loader.DocumentResponse
import flex.network.cache.NetworkCaching
import flex.network.cache.model.Headers
import flex.network.cache.model.RequestNetworkDataModel
import flex.network.cache.parsing.getFreshTimeMillis
import flex.network.cache.parsing.isScreenBroken
import flex.network.cache.parsing.isStaleIfError
import flex.parser.ParsingResult
import java.util.UUID

// Shared data is taken from the parsed value on success, otherwise from the output itself
private fun DecodingVelocityMonitoring.velocityContextOf(output: Any?): Map<String, Any?> {
    return when {
        output is ParsingResult.Success<*> -> getVelocityContext((output.value as? HasShared)?.shared)
        else -> getVelocityContext((output as? HasShared)?.shared)
    }
}

/**
 * Gives null when the query has no pageToken key.
 */
internal fun MapiPostRequest.pageToken(): String? = query["pageToken"]?.first()

/**
 * On Success, the value is cast to DocumentResponse and carries the lifetime and flags. On Fail,
 * only the error is kept, and the lifetime and flags are dropped.
 */
internal fun ParsingResult<*>.toFetchOutput(
    lifetime: DocumentLifetime,
    staleIfError: Boolean,
    isScreenBroken: Boolean,
): DocumentFetchOutput = when (this) {
    is ParsingResult.Success<*> -> DocumentFetchResult(
        response = value as DocumentResponse,
        lifetime = lifetime,
        staleIfError = staleIfError,
        isScreenBroken = isScreenBroken,
    )
    is ParsingResult.Fail<*> -> DocumentFetchError(error)
}

internal fun MapiResponseParser<ParsingResult<DocumentResponse>>.withLifetime(): MapiResponseParser<DocumentFetchOutput> {
    return MapiResponseParser { headers, stream ->
        val expireMs = getFreshTimeMillis(Headers(headers))?.let { System.currentTimeMillis() + it }
        val staleIfError = isStaleIfError(Headers(headers))
        val isScreenBroken = isScreenBroken(Headers(headers))
        val lifetime = DocumentLifetime(expiryMillis = expireMs)
        parse(headers, stream).toFetchOutput(lifetime, staleIfError, isScreenBroken)
    }
}

internal fun MapiResponseParser<ParsingResult<DocumentResponse>>.cachingParser(
    caching: NetworkCaching,
    model: RequestNetworkDataModel,
    saveForNextUse: Boolean,
    patchParams: PatchParams? = null,
): MapiResponseParser<ParsingResult<DocumentResponse>> {
    return decorateParser(
        caching = caching,
        model = model,
        saveForNextUse = saveForNextUse,
        wrapper = DocumentResultCachingWrapper,
        patchParams = patchParams,
    )
}

internal fun <T: Any> MapiResponseParser<T>.withVelocityMonitoring(
    request: MapiPostRequest,
    monitoring: DecodingVelocityMonitoring?,
    builder: RequestDetailsBuilder,
): MapiResponseParser<T> {
    // Delegates with isFirstPage false, so the reported action name comes from pageToken.
    return withVelocityMonitoring(request, monitoring, builder, isFirstPage = false)
}

internal fun <T: Any> MapiResponseParser<T>.withVelocityMonitoring(
    request: MapiPostRequest,
    monitoring: DecodingVelocityMonitoring?,
    builder: RequestDetailsBuilder,
    isFirstPage: Boolean,
): MapiResponseParser<T> {
    return MapiResponseParser { headers, stream ->
        val decodeId = UUID.randomUUID().toString()
        // Tallies the bytes the parser reads, which later becomes bodySize.
        val countedStream = DocumentService.CountingInputStream(stream)

        // Start is reported before parsing. If parse throws, no end report is sent.
        monitoring?.startDecodingDocument(request.path, decodeId)

        val response = parse(headers, countedStream)

        if (monitoring != null) {
            val requestDetails = builder.build()
            val velocityContext = monitoring.velocityContextOf(response)

            val info = DecodingInfo(
                bodySize = countedStream.count,
                actionName = if (isFirstPage) "first" else request.pageToken(),
                context = buildMap<String, Any?> {
                    // Later puts win on duplicate keys, so velocity context overrides the
                    // additional details, and isPreload overrides both.
                    put("reqId", requestDetails.xRequestId)
                    putAll(requestDetails.additional)
                    putAll(velocityContext)
                    // Stored as the text "true" or "false".
                    put("isPreload", builder.isCompleted.toString())
                },
            )
            monitoring.endDecodingDocument(request.path, info, decodeId)
        }

        // The parsed value is returned unchanged, since monitoring only observes it.
        response
    }
}
