/*
 * Specializes the generic experiment flag to string values; the constructor just forwards the
 * identifier and default value to the base class.
 */
package com.yandex.alicekit.core.experiments;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Experiment flag holding a string value.
 */
@PublicApi
public class StringFlag extends ExperimentFlag<String> {

    public StringFlag(@NonNull String identifier, @NonNull String defaultValue) {
        super(identifier, defaultValue);
    }

}
