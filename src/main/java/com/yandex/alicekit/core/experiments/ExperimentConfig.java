/*
 * Looks up flag values in a private copy of a map keyed by flag identifier. It falls back to the
 * flag's default when the key is missing, maps to null or holds another type.
 */
package com.yandex.alicekit.core.experiments;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of experiment flags by identifier; a flag without a value yields its default.
 */
@PublicApi
public class ExperimentConfig {

    @NonNull
    private final Map<String, Object> values;

    public ExperimentConfig() {
        this(new HashMap<>());
    }

    /**
     * The map is copied, so later changes to the caller's map do not reach this config.
     */
    public ExperimentConfig(@NonNull Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull ExperimentFlag<T> flag) {
        Object value = values.get(flag.getIdentifier());
        // The stored value must be an instance of the default's class: with a default of false, a
        // stored "true" string yields false.
        if (value != null && flag.getDefaultValue().getClass().isInstance(value)) {
            return (T) value;
        }
        return flag.getDefaultValue();
    }

    /**
     * Unboxing never meets null, because get falls back to the default, which is a boxed
     * primitive.
     */
    public boolean getBooleanValue(@NonNull BooleanFlag flag) {
        return get(flag);
    }

    public boolean isEnabled(@NonNull BooleanFlag flag) {
        return getBooleanValue(flag);
    }
}
