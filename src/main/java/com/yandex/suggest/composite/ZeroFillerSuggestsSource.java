/*
 * Returns the primary source's result unchanged for a non-blank query. For a blank one it fetches
 * the primary source, may also fetch the filler source, and merges the two. needsFiller decides
 * whether the filler is fetched. mergeResults keeps up to totalCount minus desiredFillerCount
 * primary suggests and fills the remaining slots from the filler. A SuggestsSourceException from
 * either blank-query fetch is caught, logged and attached to the returned result.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.async.IAsyncSuggestsSource;
import com.yandex.suggest.helpers.SuggestsContainerHelper;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.utils.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Источник подсказок для пустого запроса, который дополняет результаты основного источника подсказками дополнительного.
 * <br/>Если основной источник пуст, используется результат дополнительного, обрезанный до desiredTotalCount.
 * <br/>Если в основном источнике нет префетча, он берется из дополнительного.
 */
public class ZeroFillerSuggestsSource extends AbstractSuggestsSource implements IAsyncSuggestsSource {

    @NonNull
    private final SuggestsSource primarySource;

    @NonNull
    private final SuggestsSource fillerSource;

    /**
     * Target size of the merged list for a blank query. When the primary result is empty, the
     * filler container is truncated to this size.
     */
    @IntRange(from = 0)
    private final int desiredTotalCount;

    /**
     * Slots at the end of the merged list reserved for filler suggests. Any value above zero also
     * forces the filler fetch.
     */
    @IntRange(from = 0)
    private final int desiredFillerCount;

    @NonNull
    private final ExecutorService executor;

    /**
     * When false the filler is never fetched, and the primary result is returned with any primary
     * error attached.
     */
    private final boolean fillerEnabled;

    public ZeroFillerSuggestsSource(@NonNull SuggestsSource primarySource, @NonNull SuggestsSource fillerSource,
                                    @IntRange(from = 0) int desiredTotalCount, @IntRange(from = 0) int desiredFillerCount,
                                    @NonNull ExecutorService executor, boolean fillerEnabled) {
        this.primarySource = primarySource;
        this.fillerSource = fillerSource;
        this.desiredFillerCount = desiredFillerCount;
        this.desiredTotalCount = desiredTotalCount;
        this.executor = executor;
        this.fillerEnabled = fillerEnabled;
    }

    @WorkerThread
    @Override
    public void add(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
        // Both sources are tried even if the first one throws. Every caught exception, not only
        // SuggestsSourceException, is passed to the inherited throwFor.
        List<Exception> exceptions = null;
        try {
            primarySource.add(intent);
        } catch (Exception e) {
            exceptions = appendError(exceptions, e);
        }
        try {
            fillerSource.add(intent);
        } catch (Exception e) {
            exceptions = appendError(exceptions, e);
        }
        if (exceptions != null) {
            throwFor("ADD", exceptions.toArray(new Exception[exceptions.size()]));
        }
    }

    @WorkerThread
    @Override
    public void delete(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
        List<Exception> exceptions = null;
        try {
            primarySource.remove(intent);
        } catch (Exception e) {
            exceptions = appendError(exceptions, e);
        }
        try {
            fillerSource.remove(intent);
        } catch (Exception e) {
            exceptions = appendError(exceptions, e);
        }
        if (exceptions != null) {
            throwFor("DELETE", exceptions.toArray(new Exception[exceptions.size()]));
        }
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetch(@Nullable String text, int count) throws SuggestsSourceException, InterruptedException {

        // Для непустого запроса используем только основной источник
        if (!SuggestHelper.isBlankText(text)) {
            // Exceptions from this call are not caught, unlike on the blank-query path below.
            return primarySource.fetch(text, count);
        }

        SuggestsContainer primaryContainer = null;
        SuggestsSourceResult primaryFetchResult = null;
        SuggestsSourceResult fillerFetchResult = null;
        List<SuggestsSourceException> exceptions = null;

        try {
            // A SuggestsSourceException leaves primaryFetchResult and primaryContainer null, and
            // needsFiller treats that as a reason to fetch the filler.
            primaryFetchResult = primarySource.fetch(text, count);
            primaryContainer = primaryFetchResult.getContainer();
        } catch (SuggestsSourceException e) {
            Log.warn("[SSDK:FillerSource]", "Primary source error ", e);
            exceptions = appendError(exceptions, e);
        }

        // With desiredTotalCount 10 and desiredFillerCount 0, a primary result of 10 suggests
        // skips the filler fetch, while 9 suggests triggers it.
        if (needsFiller(primaryContainer))
            try {
                fillerFetchResult = fillerSource.fetch(text, count);
            } catch (SuggestsSourceException e) {
                Log.warn("[SSDK:FillerSource]", "Primary source error ", e);
                exceptions = appendError(exceptions, e);
            }

        return mergeResults(primaryFetchResult, fillerFetchResult, exceptions);
    }

    @UiThread
    @Override
    public void destroy() {
        primarySource.destroy();
        fillerSource.destroy();
    }

    @NonNull
    @Override
    public String getType() {
        return "ZERO_FILLER";
    }

    @NonNull
    private SuggestsSourceResult mergeResults(@Nullable SuggestsSourceResult primaryResult, @Nullable SuggestsSourceResult fillerResult,
                                              @Nullable List<SuggestsSourceException> exceptions) {
        if (primaryResult == null) {
            // If the primary fetch failed, merging continues on a result freshly created with this
            // source's type.
            primaryResult = SuggestsSourceResult.create(getType());
        }
        if (fillerResult == null) {
            // Without a filler result, the primary result is returned, carrying the fetch errors
            // if there were any.
            return withExceptions(primaryResult, exceptions);
        }

        final SuggestsContainer primaryContainer = primaryResult.getContainer();
        final int primaryCount = primaryContainer.getSuggestCount();

        // set actual target items count
        final int totalCount = Math.max(this.desiredTotalCount, primaryCount);
        // Example with total 10 and filler 3: a primary of 12 gives totalCount 12 and keeps
        // min(12, 9) = 9, while a primary of 5 gives totalCount 10 and keeps min(5, 7) = 5.
        final int primaryDesiredCount = Math.min(primaryCount, totalCount - desiredFillerCount);

        // Lowercased texts of the kept primary suggests, used to drop filler suggests of type 3
        // that repeat them.
        final Set<String> alreadySuggestedHistoryItems = new HashSet<>(primaryDesiredCount);
        final List<BaseSuggest> primarySuggests = primaryContainer.getSuggests();
        for (int i = 0; i < primaryDesiredCount; i++) {
            alreadySuggestedHistoryItems.add(primarySuggests.get(i).getText().toLowerCase());
        }
        if (primaryCount > 0) {
            // Добавляем подсказки рекомендаций, если результаты основного источника не пустые
            final SuggestsContainer fillerContainer = fillerResult.getContainer();
            final Iterator<BaseSuggest> suggesterIterator = fillerContainer.getSuggests().iterator();

            int actualCount = primaryDesiredCount;
            // Skipped filler suggests do not advance actualCount, so reading continues until
            // totalCount is reached or the filler runs out.
            while (actualCount < totalCount && suggesterIterator.hasNext()) {
                final BaseSuggest suggest = suggesterIterator.next();
                // skip type 3 items whose text the primary source already suggested
                if (suggest.getSuggestType() != 3
                        || !alreadySuggestedHistoryItems.contains(suggest.getText().toLowerCase())) {
                    // Filler suggests overwrite primary slots from primaryDesiredCount on and are
                    // appended past the end. In the 12-suggest example they take slots 9 to 11; if
                    // the filler runs out early, the remaining primary suggests stay.
                    if (actualCount < primaryContainer.getSuggestCount()) {
                        primaryContainer.setSuggest(actualCount, suggest);
                    } else {
                        primaryContainer.appendSuggest(suggest);
                    }
                    actualCount++;
                }
            }

            final FullSuggest prefetchFillerSuggest = fillerContainer.getPrefetchSuggest();

            // The filler's prefetch is used only when the primary has none, and the primary
            // container is copied through its builder to set it.
            if (primaryContainer.getPrefetchSuggest() == null && prefetchFillerSuggest != null) {
                final SuggestsContainer container = new SuggestsContainer.Builder(primaryContainer)
                        .setPrefetchSuggest(prefetchFillerSuggest)
                        .build();
                return new SuggestsSourceResult(container, primaryResult.getExceptions());
            }
        } else {
            // Основной источник пуст, полностью используем рекомендации
            final SuggestsContainer fillerSrcContainer = fillerResult.getContainer();
            // An empty primary result is replaced by the filler container passed through
            // SuggestsContainerHelper.truncate with desiredTotalCount, with the fetch errors
            // attached.
            final SuggestsContainer renamedContainer = SuggestsContainerHelper.truncate(fillerSrcContainer, desiredTotalCount);
            return withExceptions(new SuggestsSourceResult(renamedContainer, exceptions), exceptions);
        }
        // Here the merge has changed primaryContainer in place, and primaryResult keeps its own
        // exceptions.
        return primaryResult;
    }

    @NonNull
    private SuggestsSourceResult withExceptions(@NonNull SuggestsSourceResult result, @Nullable List<SuggestsSourceException> exceptions) {
        if (exceptions == null) {
            // With no errors the result itself is returned; otherwise a new result reuses its
            // container with the given exception list.
            return result;
        } else {
            return new SuggestsSourceResult(result.getContainer(), exceptions);
        }
    }

    private boolean needsFiller(@Nullable SuggestsContainer primaryResultContainer) {
        // When enabled, filler is needed when filler slots are reserved, when the primary failed,
        // or when it returned fewer than desiredTotalCount items.
        return fillerEnabled && (desiredFillerCount > 0 || primaryResultContainer == null
                || primaryResultContainer.getSuggestCount() < desiredTotalCount);
    }
}
