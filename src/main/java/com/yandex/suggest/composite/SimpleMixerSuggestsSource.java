/*
 * Fans one text query out to two groups of child sources on a shared executor and merges their
 * answers into a single result. fetch submits every child through one CompletionService, waits for
 * all main sources up to timeout, then waits for slight sources only until minWait has passed
 * since the start. Completed results are stored in a fixed slot per child (main children first,
 * then slight children) and merged in slot order, so the order of groups does not depend on which
 * child finished first. Children that produced nothing are reported as GET errors. add, delete and
 * destroy are forwarded to every child in both lists.
 */
package com.yandex.suggest.composite;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Простой смеситель саджестов
 */
public final class SimpleMixerSuggestsSource extends AbstractSuggestsSource {

    private static final String LOG_TAG = "[SSDK:SimpleMixerSuggestsSource]";

    /**
     * Main children. fetch waits for each of them up to timeout. When the constructor receives a
     * null main list, this holds the slight list instead.
     */
    @Nullable
    private final List<SuggestsSource> sources;
    /**
     * Secondary children. Their results are kept only if they arrive before the main phase ends or
     * before minWait has elapsed since fetch started.
     */
    @Nullable
    private final List<SuggestsSource> slightSources;

    /**
     * Budget for the main phase in milliseconds, counted from the start of fetch. The value -1
     * switches to an unbounded blocking take().
     */
    private final long timeout;
    /**
     * Total lifetime in milliseconds allowed to child tasks. What is left of it after fetch
     * returns is handed to the FuturesManager.
     */
    private final long futuresTimeout;
    /**
     * Milliseconds since the start of fetch during which late slight results are still collected.
     */
    private final long minWait;

    @NonNull
    private final Executor executor;
    @NonNull
    private final FuturesManager futuresManager;
    @NonNull
    private final RequestStatManager statManager;

    /*package-local*/ SimpleMixerSuggestsSource(@NonNull final RequestStatManager statManager,
                                @NonNull final FuturesManager futuresManager,
                                @Nullable final List<SuggestsSource> sources,
                                @Nullable final List<SuggestsSource> slightSources,
                                @IntRange(from = -1) final long timeout,
                                @IntRange(from = 0) final long minWait,
                                @IntRange(from = -1) final long futuresTimeout,
                                @NonNull final Executor executor) {
        this.statManager = statManager;
        this.futuresManager = futuresManager;
        // With no main list, the slight children are promoted to main so that fetch waits for them
        // under timeout rather than only until minWait; slightSources becomes null in that case.
        if (sources == null) {
            this.sources = slightSources;
            this.slightSources = null;
        } else {
            this.sources = sources;
            this.slightSources = slightSources;
        }

        this.timeout = timeout;
        this.minWait = minWait;
        this.futuresTimeout = futuresTimeout;
        this.executor = executor;
    }

    /**
     * Calls add on every child even after a failure. Only the last exception is returned, so
     * earlier failures in the same list are dropped; null means no child failed or the list was
     * null.
     */
    @WorkerThread
    @Nullable
    private Exception addToSources(@NonNull final IntentSuggest inputSuggest,
                                   @Nullable final Collection<SuggestsSource> sources) {
        Exception error = null;
        if (sources != null) {
            for (final SuggestsSource src : sources) {
                try {
                    src.add(inputSuggest);
                } catch (Exception e) {
                    error = e;
                }
            }
        }
        return error;
    }

    /**
     * Same policy as addToSources, but calls remove on each child.
     */
    @WorkerThread
    @Nullable
    private Exception removeFromSources(@NonNull final IntentSuggest inputSuggest,
                                        @Nullable final Collection<SuggestsSource> sources) {
        Exception error = null;
        if (sources != null) {
            for (final SuggestsSource src : sources) {
                try {
                    src.remove(inputSuggest);
                } catch (Exception e) {
                    error = e;
                }
            }
        }
        return error;
    }

    /**
     * SparseArray.valueAt walks keys in ascending order, so errors come out in slot order (main
     * children before slight children). A null array, meaning no errors, stays null.
     */
    @Nullable
    private static <T> List<T> toList(@Nullable final SparseArray<T> sparseArray) {
        if (sparseArray == null) {
            return null;
        }

        final List<T> res = new ArrayList<>(sparseArray.size());
        for (int i = 0, size = sparseArray.size(); i < size; i++) {
            res.add(sparseArray.valueAt(i));
        }

        return res;
    }

    /**
     * Empty or null lists are skipped, so the FuturesManager is only called when there is
     * something to kill.
     */
    private void cancelFutures(@Nullable final List<Future<SuggestsSourceResult>> futures) {
        if (futures != null && !futures.isEmpty()) {
            // Cancel pending tasks
            futuresManager.killFutures(futures);
        }
    }

    /**
     * Errors are handed to throwFor in argument order, so a main-list error is passed before a
     * slight-list error; null entries mean that list had no failure.
     */
    private void reportErrors(@NonNull final String method,
                              @NonNull final Exception ... errors) throws SuggestsSourceException, IllegalSuggestException {
        for (final Exception e : errors) {
            if (e != null) {
                throwFor(method, e);
            }
        }
    }

    /**
     * Wraps one child's fetch so it runs on the executor. Any exception thrown by the child
     * reaches fetch as an ExecutionException from Future.get.
     */
    @NonNull
    private Callable<SuggestsSourceResult> createTask(
            @NonNull final SuggestsSource source,
            @Nullable final String text,
            @IntRange(from = 0) final int requestId) {
        return new Callable<SuggestsSourceResult>() {

            @Override
            public SuggestsSourceResult call() throws Exception {
                return source.fetch(text, requestId);
            }
        };
    }

    @Override
    @WorkerThread
    public void add(@NonNull final IntentSuggest inputSuggest) throws SuggestsSourceException, IllegalSuggestException {
        // Each list collapses to at most one error, so at most two errors reach reportErrors.
        reportErrors(SuggestsSourceException.METHOD_ADD,
                addToSources(inputSuggest, sources),
                addToSources(inputSuggest, slightSources));
    }

    @Override
    @WorkerThread
    public void delete(@NonNull final IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException {
        // Forwards to each child's remove, not delete.
        reportErrors(SuggestsSourceException.METHOD_DELETE,
                removeFromSources(intentSuggest, sources),
                removeFromSources(intentSuggest, slightSources));
    }

    @Override
    @NonNull
    @WorkerThread
    public SuggestsSourceResult fetch(@Nullable String text, @IntRange(from = 0) int requestId)
            throws SuggestsSourceException, InterruptedException {

        // A null list counts as zero children, so the later loops and the array sizing need no
        // further null checks.
        final int firstSourceCount = sources != null ? sources.size() : 0;
        final int slightSourceCount = slightSources != null ? slightSources.size() : 0;

        // Returns an empty result of this mixer's type without touching the executor.
        if (firstSourceCount == 0 && slightSourceCount == 0) {
            // 0 sources, we have nothing to do
            return SuggestsSourceResult.create(getType());
        }

        final long startTime = System.currentTimeMillis();
        // With timeout -1 this value is never recomputed and is unused, because take() is used
        // instead.
        long timeLeft = timeout;

        final List<Future<SuggestsSourceResult>> futures = new ArrayList<>(firstSourceCount);
        final List<Future<SuggestsSourceResult>> slightFutures = new ArrayList<>(slightSourceCount);
        final int scount = firstSourceCount + slightSourceCount;
        // One slot per child: a main child at index i uses slot i, and slight child k uses slot
        // firstSourceCount + k. For example, with 2 main and 1 slight child, slots 0 and 1 are
        // main and slot 2 is slight.
        final SuggestsSourceResult[] results = new SuggestsSourceResult[scount];
        final SuggestsContainer.Builder resContainer = new SuggestsContainer.Builder(getType());
        int reqFirstSourcesCount = 0;
        int reqSlightSourcesCount;
        SparseArray<SuggestsSourceException> errArray = null;

        final CompletionService<SuggestsSourceResult> completionService = new ExecutorCompletionService<>(executor);
        try {
            // All tasks are queued before any waiting starts, so main and slight children run
            // concurrently and their completions share one queue.
            submitTasks(text, requestId, sources, futures, completionService);
            submitTasks(text, requestId, slightSources, slightFutures, completionService);

            reqSlightSourcesCount = 0;

            // Ends once every main child has been taken from the queue, or on a poll timeout.
            // Slight completions taken along the way are stored too but do not advance this
            // counter.
            while (reqFirstSourcesCount < firstSourceCount) {
                Future<SuggestsSourceResult> future;
                if (timeout != -1L) {
                    // Remaining budget is measured from the start of fetch, not from the previous
                    // poll. For example, timeout 3000 with 1200 ms already spent leaves 1800 ms.
                    timeLeft = timeout - (System.currentTimeMillis() - startTime);
                }
                if (timeout != -1L) {
                    // If the budget is already used up, poll gets a zero or negative wait and
                    // returns null unless a completion is already queued.
                    future = completionService.poll(timeLeft, TimeUnit.MILLISECONDS);
                } else {
                    future = completionService.take();
                }

                if (future != null) {
                    int index = -1;
                    try {
                        if (future.isDone() && !future.isCancelled()) {
                            // Only the future's position in its own list tells which child it is;
                            // a future not found in the main list must come from the slight list.
                            if ((index = futures.indexOf(future)) != -1) {
                                reqFirstSourcesCount++;
                            } else {
                                reqSlightSourcesCount++;
                                index = slightFutures.indexOf(future) + firstSourceCount;
                            }
                            results[index] = future.get();
                        }
                    } catch (ExecutionException e) {
                        // index is assigned before get(), so the error is recorded in the failing
                        // child's own slot; the slot in results stays null.
                        errArray = recordError(firstSourceCount, slightSourceCount, errArray, index, e);
                    }
                } else {
                    // Timed out waiting for the important sources
                    break;
                }
            }
            if (Log.isEnabled()) {
                Log.debug(LOG_TAG, "Important source succeed: " + reqFirstSourcesCount + " of " + firstSourceCount + ". " +
                        "Slight source succeed: " + reqSlightSourcesCount + " of " + slightSourceCount +
                        ". Time left: " + (timeout - (System.currentTimeMillis() - startTime)));
            }

            // Ждём отстающих, но не слишком
            final long minTimeout = minWait - (System.currentTimeMillis() - startTime);
            // A negative value means the main phase already ran past minWait, so the slight loop
            // is skipped. For example, minWait 100 with 40 ms spent allows up to 60 ms more.
            long minTimeLeft = minTimeout;
            while (minTimeLeft > 0L && reqSlightSourcesCount < slightSourceCount) {
                final Future<SuggestsSourceResult> future = completionService.poll(minTimeLeft, TimeUnit.MILLISECONDS);
                if (future != null) {
                    int index = -1;
                    try {
                        if (future.isDone() && !future.isCancelled()) {
                            // A main child that missed the main phase can still land here; its
                            // result is stored in its slot, but the slight counter is not
                            // increased.
                            if ((index = futures.indexOf(future)) == -1) {
                                reqSlightSourcesCount++;
                                index = slightFutures.indexOf(future) + firstSourceCount;
                            }
                            results[index] = future.get();
                        }
                    } catch (ExecutionException e) {
                        errArray = recordError(firstSourceCount, slightSourceCount, errArray, index, e);
                    }
                }

                // Recomputed from the start time after each poll, so the loop ends once minWait
                // has elapsed even if some polls return null.
                minTimeLeft = minWait - (System.currentTimeMillis() - startTime);
            }

            if (Log.isEnabled()) {
                Log.debug(LOG_TAG, "Slight source succeed: " + reqSlightSourcesCount + " of " +
                        slightSourceCount + ". Time left: " + (minWait - (System.currentTimeMillis() - startTime)));
            }

            boolean prefetchSet = false;
            // Merging walks the slots in order, so main children always come before slight
            // children in the final container, whatever order they finished in.
            for (int i = 0; i < scount; i++) {
                final SuggestsSourceResult ssr = results[i];
                if (ssr != null) {
                    final SuggestsContainer container = ssr.getContainer();

                    // Первый саджест с результатами, хинт ставим
                    if (!prefetchSet && container.getPrefetchSuggest() != null) {
                        // The prefetch and full suggest are both taken from the first slot, in
                        // slot order, that has a prefetch suggest; later ones are ignored.
                        resContainer.setPrefetchSuggest(container.getPrefetchSuggest());
                        resContainer.setFullSuggest(container.getFullSuggest());
                        prefetchSet = true;
                    }

                    // Groups are copied one by one, with title, colour, hidden flag, weight and
                    // suggests, into new groups of the merged container.
                    for (int j = 0; j < container.getGroupCount(); j++) {
                        final SuggestsContainer.Group group = container.getGroup(j);

                        resContainer.addGroup()
                                .setTitle(group.getTitle())
                                .setColor(group.getColor())
                                .setTitleHidden(group.isTitleHidden())
                                .setWeight(group.getWeight())
                                .addSuggests(container.getGroupSuggests(j))
                                .build();
                    }
                } else {
                    // No result from this source: report it as a timeout
                    if (errArray == null) {
                        errArray = new SparseArray<>(scount);
                    }

                    // An error already recorded from an ExecutionException is kept. Only a child
                    // with neither a result nor an error is reported as a TimeoutException under
                    // METHOD_GET.
                    if (errArray.get(i) == null) {
                        SuggestsSource s;
                        if (i < firstSourceCount) {
                            s = sources.get(i);
                        } else {
                            s = slightSources.get(i - firstSourceCount);
                        }

                        errArray.put(i, new SuggestsSourceException(s.getType(), SuggestsSourceException.METHOD_GET, new TimeoutException()));
                    }
                }
            }

            // A non-null error list accompanies the merged container; when every child answered,
            // the list is null.
            return new SuggestsSourceResult(resContainer.build(), toList(errArray));
        } catch (InterruptedException e) {
            // On interruption, every queued or running child task is killed before the exception
            // is rethrown.
            cancelFutures(futures);
            cancelFutures(slightFutures);
            throw e;
        } finally {
            // Runs on every exit, whether fetch returns normally or throws. Both lists go to the
            // FuturesManager with the same elapsed time, so the remaining lifetime is the same for
            // main and slight tasks.
            final long elapsedTime = System.currentTimeMillis() - startTime;
            awaitFutures(futures, elapsedTime);
            awaitFutures(slightFutures, elapsedTime);
        }
    }

    @NonNull
    private SparseArray<SuggestsSourceException> recordError(int firstSourceCount,
                                                             int slightSourceCount,
                                                             @Nullable SparseArray<SuggestsSourceException> errArray,
                                                             int i,
                                                             @NonNull ExecutionException e) {
        // Creates the error array lazily, sized for every child. It returns the array so the
        // caller can keep the same reference across calls.
        Log.error(LOG_TAG, "Source error ", e);

        if (errArray == null) {
            errArray = new SparseArray<>(firstSourceCount + slightSourceCount);
        }

        final Throwable cause = e.getCause();
        final SuggestsSourceException ssException;
        // A SuggestsSourceException thrown by the child is kept as is, preserving the child's own
        // source type and method.
        if (cause instanceof SuggestsSourceException) {
            ssException = (SuggestsSourceException) cause;

            if (Log.isEnabled()) {
                Log.debug(LOG_TAG, "id(" + i + "): " + ssException.SourceType + " of " + ssException.Method);
            }
        } else {
            String type;
            if (i < firstSourceCount) {
                type = sources.get(i).getType();
            } else {
                // Any other cause is wrapped under the failing child's type and METHOD_GET. The
                // SIMPLEMIXER fallback applies only when there is no slight list to look the type
                // up in.
                type = slightSources != null ?
                        slightSources.get(i - firstSourceCount).getType() :
                        "SIMPLEMIXER";
            }

            ssException = new SuggestsSourceException(type, SuggestsSourceException.METHOD_GET, cause);
        }

        // A later error for the same slot would replace this one.
        errArray.put(i, ssException);
        return errArray;
    }

    private void awaitFutures(@Nullable final List<Future<SuggestsSourceResult>> futures, final long elapsedTime) {
        if (futures != null && !futures.isEmpty()) {
            // Passes the remaining lifetime: with futuresTimeout 3000 and 1200 ms elapsed, 1800 is
            // passed. The value can be negative once the lifetime is exceeded.
            futuresManager.scheduleFuturesKill("SIMPLEMIXER", futures, futuresTimeout - elapsedTime, true);
        }
    }

    private void submitTasks(final String text,
                             final int requestId,
                             @Nullable final Collection<SuggestsSource> sources,
                             @NonNull final Collection<Future<SuggestsSourceResult>> futures,
                             @NonNull final CompletionService<SuggestsSourceResult> completionService) {
        if (sources != null) {
            for (final SuggestsSource source : sources) {
                // Futures are appended in list order, so a future's position in futures matches
                // its child's position in the source list; fetch relies on this to find slots.
                futures.add(completionService.submit(createTask(source, text, requestId)));
            }
        }
    }

    @UiThread
    @Override
    public void destroy() {
        // Children are destroyed in list order, main list first.
        destroySources(sources);
        destroySources(slightSources);
    }

    @UiThread
    private void destroySources(@Nullable Collection<SuggestsSource> sources) {
        if (sources != null) {
            for (SuggestsSource source : sources) {
                source.destroy();
            }
        }
    }

    @Override
    @NonNull
    public String getType() {
        // The same literal is used as the fallback error type in recordError and as the label in
        // awaitFutures.
        return "SIMPLEMIXER";
    }
}
