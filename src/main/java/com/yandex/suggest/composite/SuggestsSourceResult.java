/*
 * Pairs a suggest container with an optional list of source exceptions, so a fetch can return what
 * it got together with the errors it met. The container can be swapped later through setContainer,
 * but the exception list is fixed at construction. create wraps a fresh container of the given
 * source type and records no exceptions.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestsContainer;

import java.util.List;

/**
 * Результат загрузки подсказок
 */
public class SuggestsSourceResult {

    @NonNull
    private SuggestsContainer container;
    /**
     * Null when no exceptions were recorded; the one-argument constructor and create both leave it
     * null.
     */
    @Nullable
    private List<SuggestsSourceException> exceptions;

    public SuggestsSourceResult(@NonNull SuggestsContainer container) {
        this(container, null);
    }

    @NonNull
    public static SuggestsSourceResult create(@NonNull String sourceType) {
        return new SuggestsSourceResult(SuggestsContainer.create(sourceType));
    }

    public SuggestsSourceResult(@NonNull SuggestsContainer container, @Nullable List<SuggestsSourceException> exceptions) {
        this.container = container;
        this.exceptions = exceptions;
    }

    @NonNull
    public SuggestsContainer getContainer() {
        return container;
    }

    @Nullable
    public List<SuggestsSourceException> getExceptions() {
        return exceptions;
    }

    /**
     * Заменяет контейнер подсказок результата.
     */
    public void setContainer(@NonNull SuggestsContainer container) {
        this.container = container;
    }
}
