package com.yandex.suggest.history.source;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.composite.MultithreadSuggestsSourceBuilder;
import com.yandex.suggest.history.repository.HistoryRepository;

/**
 * Self-typed so that setters inherited from this class return the concrete builder type for
 * chaining.
 */
public abstract class BaseHistorySourceBuilder<T extends BaseHistorySourceBuilder<T>>
        extends MultithreadSuggestsSourceBuilder {

    @Nullable
    private HistoryRepository mRepository;

    /**
     * Default limit is 10 and default minimum length is 1.
     */
    private int mLimit = 10;
    private int mMinLength = 1;

    /**
     * Get current {@link HistoryRepository}
     *
     * @return current history repository or exception
     * @throws IllegalArgumentException if repository is null
     */
    @NonNull
    protected HistoryRepository getRepository() {
        // The repository is checked only when it is read, so a missing repository surfaces at
        // build time.
        if (mRepository == null) {
            throw new IllegalArgumentException("HistoryRepository must be NonNull!");
        }
        return mRepository;
    }

    protected int getMinLength() {
        return mMinLength;
    }

    protected int getLimit() {
        return mLimit;
    }

    /**
     * Set {@link HistoryRepository} for builder
     *
     * @param repository
     *          - instance of {@link HistoryRepository}
     * @return this
     */
    @NonNull
    public T setRepository(@Nullable HistoryRepository repository) {
        mRepository = repository;
        return self();
    }

    /**
     * Set maximal results limit
     *
     * @param limit - limit for SuggestsSource, -1 keeps the current limit
     * @return this
     */
    @NonNull
    public T setLimit(@IntRange(from = -1) int limit) {
        // -1 leaves the current limit; any other value, including 0, replaces it.
        if (limit != -1) {
            mLimit = limit;
        }
        return self();
    }

    @NonNull
    protected abstract T self();
}
