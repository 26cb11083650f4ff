package com.yandex.alicekit.core.experiments;

import androidx.annotation.NonNull;

/**
 * Experiment flag: a name and the value used when the experiment config has none.
 */
public class ExperimentFlag<T> {

    @NonNull
    private final String identifier;
    @NonNull
    private final T defaultValue;

    public ExperimentFlag(@NonNull String identifier, @NonNull T defaultValue) {
        this.identifier = identifier;
        this.defaultValue = defaultValue;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    @NonNull
    public T getDefaultValue() {
        return defaultValue;
    }
}
