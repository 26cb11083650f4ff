/*
 * Pairs an experiment flag's lookup key with the non-null value used when no experiment overrides
 * it; subclasses fix the value type.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;

public abstract class ExperimentFlag<T> {
    @NonNull
    public final String key;

    @NonNull
    public final T defaultValue;

    protected ExperimentFlag(@NonNull final String key, @NonNull final T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    @NonNull
    public String toString() {
        return "SSDKExperimentFlag{Key='" + key + "', DefaultValue=" + defaultValue + "}";
    }
}
