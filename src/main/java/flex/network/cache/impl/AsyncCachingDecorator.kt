package flex.network.cache.impl

import flex.health.ErrorTypes
import flex.logger.FlexLogLevel
import flex.logger.FlexLogger
import flex.logger.internal.log
import flex.logger.internal.logTag
import flex.logger.internal.lazyMetadata
import flex.logger.internal.metadataEntry
import flex.logger.internal.mergeLazyMetadata
import flex.network.cache.Decoded
import flex.network.cache.NetworkCaching
import flex.network.cache.model.CacheResult
import flex.network.cache.model.RequestNetworkDataModel
import flex.network.cache.model.RequestResponseNetworkDataModel
import flex.utils.kotlin.ioDispatcher
import java.io.BufferedInputStream
import java.io.InputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Wraps a synchronous [NetworkCaching] instance and performs its `save()`
 * on a coroutine scope.
 * Save failures are logged with the [ErrorTypes.ASYNC_CACHE_FAILED] type tag; they cannot crash the calling coroutine.
 *
 * `load()` calls are passed through to the underlying [caching] synchronously, and `null` is always returned.
 */
class AsyncCachingDecorator(
    private val caching: NetworkCaching,
    scope: CoroutineScope
) : NetworkCaching {

    private val logger = FlexLogger(logTag(AsyncCachingDecorator::class.java.simpleName))

    /**
     * Installed in cacheScope's context so uncaught exceptions from launched saves are routed to
     * logSaveFailure.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) = logSaveFailure(context, exception)
    }

    /**
     * Keeps the caller scope's context with a supervisor job under its Job, so cancelling that scope
     * cancels pending saves; the IO dispatcher and handler replace any earlier elements of the same key.
     */
    private val cacheScope = CoroutineScope(
        scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]) + Dispatchers.ioDispatcher + exceptionHandler
    )

    private fun logSaveFailure(context: CoroutineContext, exception: Throwable) {
        logger.log(
            FlexLogLevel.WARNING,
            "Async cache save failed",
            metadata = mergeLazyMetadata(
                lazyMetadata(
                    "locator" to "AsyncDiskMemoryCaching.save",
                    "cause" to exception,
                    metadataEntry("description", exception.message)
                ),
                lazyMetadata("errorType" to ErrorTypes.ASYNC_CACHE_FAILED.type)
            )
        )
    }

    override fun load(
        networkDataModel: RequestNetworkDataModel,
        decoder: (InputStream) -> Decoded<*, *>
    ): CacheResult<*>? {
        // The underlying load still runs, but its result is dropped, so callers always see a miss.
        caching.load(networkDataModel, decoder)
        return null
    }

    override fun save(
        networkDataModel: RequestResponseNetworkDataModel,
        saveForNextUse: Boolean,
        rawResponse: InputStream,
        decoder: (InputStream) -> Decoded<*, *>
    ): Decoded<*, *> {
        // Marked so the same bytes can be replayed to the underlying cache after decoding.
        val bufferedRawResponse = BufferedInputStream(rawResponse).apply { mark(Int.MAX_VALUE) }
        // The mark limit lets the whole response stay buffered in memory, so reset() below still
        // works after the decoder has read to the end.
        val decoded = caching.run {
            decoder(bufferedRawResponse)
        }
        // Only successful decodes are written; otherwise the stream is closed here, because no
        // coroutine takes ownership of it.
        if (decoded is Decoded.Success<*, *>) {
            cacheScope.launch {
                // Rewinds to the mark so the underlying save reads the response from its first
                // byte, including what the decoder consumed.
                bufferedRawResponse.reset()
                // The coroutine owns the stream from here; use closes it when the save returns or
                // throws.
                bufferedRawResponse.use { stream ->
                    caching.save(
                        networkDataModel = networkDataModel,
                        saveForNextUse = saveForNextUse,
                        rawResponse = stream,
                        decoder = decoder
                    )
                }
            }.invokeOnCompletion { bufferedRawResponse.close() }
        } else {
            bufferedRawResponse.close()
        }
        // Returned without waiting for the launched save, so the caller is not blocked by the
        // write.
        return decoded
    }

    companion object

}
