/*
 * Shares one in-flight document fetch per query among coroutines. execute installs an entry
 * holding a deferred output in a concurrent map, runs the source, and completes that output with
 * the result or the exception; a caller that finds an unfinished entry waits on its output
 * instead. take lets a consumer claim an entry, and the removable flag decides who drops it:
 * execute removes an already claimed entry after loading, and a second take removes it and returns
 * null.
 */
package flex.core.loader.network

import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchOutput
import flex.tag.TagRegistry
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object PrefetchStore {
    private class PrefetchEntry(
        val output: DeferredDocumentFetchOutput,
        val removable: AtomicBoolean = AtomicBoolean(false)
    )

    private val entries = ConcurrentHashMap<DocumentQuery, PrefetchEntry>()

    suspend fun execute(
        query: DocumentQuery,
        reuse: Boolean,
        registry: TagRegistry,
        source: suspend () -> DocumentFetchOutput
    ): DocumentFetchOutput {
        val entry = entries[query]
        /**
         * execute never reuses a finished entry; a new fetch replaces it.
         */
        if (entry == null || entry.output.isCompleted()) {
            val output = DeferredDocumentFetchOutput(registry)
            val current = entry
            val entry = PrefetchEntry(output)
            val installed = if (current == null) {
                entries.putIfAbsent(query, entry) == null
            } else {
                entries.replace(query, current, entry)
            }
            // Another coroutine installed or replaced the entry first, so the retry usually ends
            // up awaiting that winner's output.
            if (!installed) {
                return execute(query, reuse, registry, source)
            }
            val res = try {
                source()
            } catch (exc: Exception) {
                // Coroutines waiting on this output see the same failure, not only this caller.
                output.completeExceptionally(exc)
                throw exc
            }
            output.complete(res)
            // Already taken while loading, so the entry is no longer needed.
            if (entry.removable.get()) {
                // The two-argument remove leaves alone any newer entry that has already replaced
                // this one.
                entries.remove(query, entry)
            }
            return res
        } else {
            return entry.output.awaitOutput(reuse, registry)
        }
    }

    suspend fun take(query: DocumentQuery, noPrefetch: Boolean, reuse: Boolean, registry: TagRegistry): DocumentFetchOutput? {
        return if (noPrefetch) {
            null
        } else {
            val entry = entries[query]
            if (entry == null) {
                null
            } else {
                // The first take marks the entry; a later take drops it.
                if (entry.removable.compareAndSet(false, true)) {
                    entry.output.awaitOutput(reuse, registry)
                } else {
                    entries.remove(query, entry)
                    null
                }
            }
        }
    }
}
