/*
 * A flag whose value ExperimentConfig returns only when the stored value is a Boolean, because the
 * autoboxed default fixes the type.
 */
package com.yandex.alicekit.core.experiments;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Experiment flag holding an on/off value.
 */
@PublicApi
public class BooleanFlag extends ExperimentFlag<Boolean> {

    public BooleanFlag(@NonNull String identifier, boolean defaultValue) {
        super(identifier, defaultValue);
    }

}
