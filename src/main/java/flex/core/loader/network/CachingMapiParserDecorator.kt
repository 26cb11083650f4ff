/*
 * Wraps a response parser so that each parsed response goes through the network cache.
 * decorateParser builds the decorator around the receiver parser. On parse, it builds a response
 * model from the request's path and query items, the response headers and the optional patch
 * params, then hands that model, the raw stream and a decoder to NetworkCaching.save. The decoder
 * runs the inner parser and lets the ResultCachingWrapper turn its result into a Decoded value,
 * which the same wrapper unwraps on the way out.
 */
package flex.core.loader.network

import core.network.mapi.parser.MapiResponseParser
import flex.core.model.PatchParams
import flex.network.cache.NetworkCaching
import flex.network.cache.model.Headers
import flex.network.cache.model.RequestNetworkDataModel
import flex.network.cache.model.RequestResponseNetworkDataModel
import java.io.InputStream

private class CachingMapiParserDecorator<T: Any, F>(
    private val caching: NetworkCaching,
    private val model: RequestNetworkDataModel,
    private val saveForNextUse: Boolean,
    private val wrapper: ResultCachingWrapper<T, F>,
    private val parser: MapiResponseParser<T>,
    private val patchParams: PatchParams?,
): MapiResponseParser<T> {

    override fun parse(headers: Map<String, String>, stream: InputStream): T {
        val responseModel = model.buildResponseModel(
            headers = Headers(headers),
            params = patchParams,
        )
        // The wrapped parser only runs when no cached value is used
        val decoded = caching.save(
            networkDataModel = responseModel,
            saveForNextUse = saveForNextUse,
            rawResponse = stream,
            decoder = { input ->
                wrapper.wrap { parser.parse(headers, input) }
            },
        )

        // Unwrap must accept every Decoded shape that wrap produces, or the cast back to T fails.
        return wrapper.unwrap(decoded)
    }
}

private fun RequestNetworkDataModel.buildResponseModel(
    headers: Headers,
    params: PatchParams?,
): RequestResponseNetworkDataModel {
    return RequestResponseNetworkDataModel(
        path = path,
        queryItems = queryItems,
        responseHeaders = headers,
        patchParams = params,
    )
}

internal fun <T: Any, F> MapiResponseParser<T>.decorateParser(
    caching: NetworkCaching,
    model: RequestNetworkDataModel,
    saveForNextUse: Boolean,
    wrapper: ResultCachingWrapper<T, F>,
    patchParams: PatchParams?,
): MapiResponseParser<T> {
    return CachingMapiParserDecorator(
        caching = caching,
        model = model,
        saveForNextUse = saveForNextUse,
        wrapper = wrapper,
        parser = this,
        patchParams = patchParams,
    )
}
