/*
 * Fans every DocumentTracker callback out to a list of trackers, so the whole list acts as one
 * tracker. Each override forwards its arguments unchanged to each tracker in list order through
 * safeForEach. safeForEach catches whatever a tracker throws, logs it with Timber.e, and moves on
 * to the next tracker. dispose forwards to every tracker and then empties the list, so calls made
 * after dispose reach no tracker.
 */
package flex.engine.tracker.internal

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.EngineContext
import flex.engine.tracker.DocumentTracker
import flex.loader.DocumentFetchResult
import flex.tag.Tag

import timber.log.Timber

/**
 * The constructor argument is copied into a new ArrayList, so later changes to the caller's list
 * are not seen, and dispose does not clear the caller's list.
 */
internal class SafeCompositeDocumentTracker(
    trackers: List<DocumentTracker>,
) : DocumentTracker {

    /**
     * The only change made to this list is the clear in dispose; no method adds or removes single
     * trackers.
     */
    private val trackers: MutableList<DocumentTracker> = ArrayList(trackers)

    override fun onDocumentLoadingStarted(
        engineContext: EngineContext,
        query: DocumentQuery,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentLoadingStarted(engineContext, query, tags)
        }
    }

    /**
     * Forwards to the overload that takes a preview on each tracker, not to the three-argument
     * one, so trackers see exactly the variant the caller used.
     */
    override fun onDocumentLoadingStarted(
        engineContext: EngineContext,
        query: DocumentQuery,
        tags: List<Tag>,
        preview: Document,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentLoadingStarted(engineContext, query, tags, preview)
        }
    }

    override fun onDocumentLoadingFinished(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentLoadingFinished(engineContext, query, documentFetchResult, tags)
        }
    }

    override fun onRenderingStarted(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onRenderingStarted(engineContext, query, documentFetchResult, tags)
        }
    }

    override fun onDocumentLoadingFailed(
        engineContext: EngineContext,
        query: DocumentQuery,
        error: Throwable,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentLoadingFailed(engineContext, query, error, tags)
        }
    }

    override fun onDocumentLoadingCancelled(
        engineContext: EngineContext,
        query: DocumentQuery,
        tags: List<Tag>,
        error: Throwable,
    ) {
        // This callback takes tags before error, the reverse of onDocumentLoadingFailed, and the
        // forwarded call keeps that order.
        trackers.safeForEach { tracker ->
            tracker.onDocumentLoadingCancelled(engineContext, query, tags, error)
        }
    }

    override fun onRenderingFinished(
        engineContext: EngineContext,
        query: DocumentQuery,
        documentFetchResult: DocumentFetchResult,
        frameDrawnTimeNanos: Long,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onRenderingFinished(
                engineContext,
                query,
                documentFetchResult,
                frameDrawnTimeNanos,
                tags
            )
        }
    }

    override fun onDocumentPause(
        engineContext: EngineContext,
        query: DocumentQuery,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentPause(engineContext, query, tags)
        }
    }

    override fun onDocumentResume(
        engineContext: EngineContext,
        query: DocumentQuery,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentResume(engineContext, query, tags)
        }
    }

    override fun onDocumentApplied(
        engineContext: EngineContext,
        documentFetchResult: DocumentFetchResult,
        tags: List<Tag>,
    ) {
        trackers.safeForEach { tracker ->
            tracker.onDocumentApplied(engineContext, documentFetchResult, tags)
        }
    }

    override fun onRenderingFinishedLegacy(
        engineContext: EngineContext,
        query: DocumentQuery,
        document: Document,
        frameDrawnTimeNanos: Long,
        tags: List<Tag>,
    ) {
        // The legacy variant passes a Document rather than a DocumentFetchResult and is forwarded
        // as is; it is not turned into a call to onRenderingFinished.
        trackers.safeForEach { tracker ->
            tracker.onRenderingFinishedLegacy(
                engineContext,
                query,
                document,
                frameDrawnTimeNanos,
                tags
            )
        }
    }

    override fun dispose() {
        // A tracker whose dispose throws is logged and skipped, so the trackers after it are still
        // disposed.
        trackers.safeForEach { tracker ->
            tracker.dispose()
        }

        // Clearing runs after the loop, so later callbacks and a second dispose iterate an empty
        // list and do nothing.
        trackers.clear()
    }

    // Runs the action on every tracker, logging failures so one tracker cannot break the others
    private fun List<DocumentTracker>.safeForEach(
        action: (DocumentTracker) -> Unit,
    ) {
        // Catching Throwable means every exception or error from a tracker, not only Exception
        // subclasses, is logged and swallowed. None of them reaches the caller.
        forEach { tracker ->
            try {
                action(tracker)
            } catch (error: Throwable) {
                Timber.e(error)
            }
        }
    }
}
