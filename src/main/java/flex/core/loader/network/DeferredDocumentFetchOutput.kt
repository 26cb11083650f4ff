package flex.core.loader.network

import flex.loader.DocumentFetchCancelled
import flex.loader.DocumentFetchError
import flex.loader.DocumentFetchOutput
import flex.tag.TagRegistry
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive

/**
 * Deferred document fetch output
 *
 * @property tagRegistry Tag registry
 */
internal class DeferredDocumentFetchOutput(
    private val tagRegistry: TagRegistry,
) {

    private val pending = CompletableDeferred<DocumentFetchOutput>()

    /**
     * Await completion of document fetch output
     *
     * @param restoreOnError Restore modifications of tag registry on error
     * @param registry Tag registry
     */
    suspend fun awaitOutput(
        restoreOnError: Boolean,
        registry: TagRegistry,
    ): DocumentFetchOutput {
        // Taken before reset so the registry can be rolled back if the fetch fails and
        // restoreOnError is set.
        val modificationCheckpoint = registry.snapshot()

        // The registry stays empty while waiting and is refilled only after the fetch settles.
        registry.reset()

        val result = try {
            pending.await()
        } catch (e: CancellationException) {
            // Rethrows if the calling coroutine itself was cancelled. Only a cancelled fetch
            // becomes DocumentFetchCancelled.
            coroutineContext.ensureActive()
            DocumentFetchCancelled(e)
        } catch (e: Throwable) {
            DocumentFetchError(e)
        }

        // On an error without restoreOnError, the registry is left in its reset state.
        if (result is DocumentFetchError) {
            if (restoreOnError) {
                registry.restore(modificationCheckpoint)
            }
        } else {
            // Any other result replaces the registry contents with this output's own tag registry.
            registry.restore(tagRegistry.snapshot())
        }

        return result
    }

    /** Complete output deffered */
    fun complete(output: DocumentFetchOutput): Boolean = pending.complete(output)

    /** Complete deferred exceptionally */
    fun completeExceptionally(throwable: Throwable): Boolean = pending.completeExceptionally(throwable)

    /** Is completing of deferred completed */
    fun isCompleted(): Boolean = pending.isCompleted
}
