/*
 * Holds an ordered list of launch steps and, on launch, tries them in insertion order until one
 * resolves a URL, reporting that URL to an optional listener. Steps are appended through addStep,
 * which returns the same instance for chaining, and copyWithSteps builds a new strategy that
 * shares the listener but has its own step list.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

/**
 * Default implementation.
 */
public final class DefaultLaunchStrategy
        implements LaunchStrategy {

    @Nullable
    private final LaunchListener listener;
    @NonNull
    private final List<Step> launch;

    public DefaultLaunchStrategy() {
        this(null);
    }

    public DefaultLaunchStrategy(@Nullable final LaunchListener listener) {
        launch = new LinkedList<>();
        this.listener = listener;
    }

    @Override
    public boolean launch(@NonNull final Context context) {
        // Stops at the first step whose resolveUrl returns non-null and never asks later steps, so
        // the order of addStep calls sets priority. An empty list returns false.
        for (Step step : launch) {
            String url = step.resolveUrl(context);
            if (url != null) {
                if (listener != null) {
                    listener.onLaunch(url);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public List<Step> getSteps() {
        // Returns the live list rather than a copy, so changes made by callers alter what launch
        // will try.
        return launch;
    }

    @Override
    @NonNull
    public LaunchStrategy copyWithSteps(@NonNull final List steps) {
        DefaultLaunchStrategy strategy = new DefaultLaunchStrategy(listener);
        strategy.launch.addAll(steps);
        return strategy;
    }

    @NonNull
    @Override
    public DefaultLaunchStrategy addStep(@NonNull final Step step) {
        launch.add(step);
        return this;
    }
}
