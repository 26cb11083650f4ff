/*
 * Experiment flag whose default and looked-up values are Integer objects.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;

public class IntegerFlag extends ExperimentFlag<Integer> {

    public IntegerFlag(@NonNull final String key, @NonNull final Integer defaultValue) {
        super(key, defaultValue);
    }
}
