/*
 * Forwards each show event to every manager in the collection, in the collection's iteration
 * order, passing null arguments through as given. With an empty collection, both callbacks do
 * nothing.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

import java.util.Collection;

public class CompositeShowCounterManager implements ShowCounterManager {

    @NonNull
    private final Collection<ShowCounterManager> managers;

    public CompositeShowCounterManager(@NonNull final Collection<ShowCounterManager> managers) {
        this.managers = managers;
    }

    @UiThread
    @Override
    public void onSuggestShown(@Nullable final BaseSuggest suggest) {
        for (final ShowCounterManager manager : managers) {
            manager.onSuggestShown(suggest);
        }
    }

    @UiThread
    @Override
    public void onSuggestsShown(@Nullable final SuggestsContainer container) {
        for (final ShowCounterManager manager : managers) {
            manager.onSuggestsShown(container);
        }
    }

}
