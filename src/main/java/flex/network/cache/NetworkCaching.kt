package flex.network.cache

import flex.network.cache.impl.AsyncCachingDecorator
import flex.network.cache.model.CacheResult
import flex.network.cache.model.RequestNetworkDataModel
import flex.network.cache.model.RequestResponseNetworkDataModel
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope

/**
 * Contract for storing and retrieving the representation a specific request resolves to.
 */
interface NetworkCaching {

    /**
     * Reads a candidate representation for [networkDataModel] and validates it via [decoder].
     *
     * @return the cached result, or `null` on a miss.
     */
    fun load(
        networkDataModel: RequestNetworkDataModel,
        decoder: (InputStream) -> Decoded<*, *>
    ): CacheResult<*>?

    /**
     * Persists [rawResponse] as a candidate representation matching [networkDataModel].
     *
     * @param saveForNextUse whether the entry should be kept for subsequent requests.
     *
     * @return the result of decoding [rawResponse].
     */
    fun save(
        networkDataModel: RequestResponseNetworkDataModel,
        saveForNextUse: Boolean,
        rawResponse: InputStream,
        decoder: (InputStream) -> Decoded<*, *>
    ): Decoded<*, *>

    /**
     * Decorates this [NetworkCaching] instance with an asynchronous `save()`,
     * so the caller is not blocked while the data is written.
     *
     * `load()` calls pass through synchronously and always return null.
     *
     * @param scope coroutine scope owning the async writes.
     */
    fun Default.withAsync(
        scope: CoroutineScope,
    ): AsyncCachingDecorator {
        // The decorator wraps this instance; its load() still calls this instance's load() but
        // discards the result.
        return AsyncCachingDecorator(
            caching = this,
            scope = scope
        )
    }

    /**
     * withAsync takes Default as its receiver, so an AsyncCachingDecorator, which implements
     * NetworkCaching directly, cannot be wrapped again this way.
     */
    abstract class Default : NetworkCaching

}
