/*
 * Experiment flag whose default and looked-up values are Long objects.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;

public class LongFlag extends ExperimentFlag<Long> {

    public LongFlag(@NonNull final String key, @NonNull final Long defaultValue) {
        super(key, defaultValue);
    }
}
