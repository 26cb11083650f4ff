package ru.yandex.searchlib.informers;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

/**
 * Informer data response of particular type.
 */
public abstract class Informer {
    @Nullable
    private final String name;

    /**
     * A null name marks the informer as empty, and InformersDataResponse stores null in its place.
     * Subclasses that override hasName() add their own checks.
     */
    protected Informer(@Nullable final String name) {
        this.name = name;
    }

    /**
     * @return The preferred informer name, can be null to mean that no data is present
     */
    @Nullable
    public String getName() {
        return name;
    }

    /**
     * If true, the informer is presumed to be having data
     * @return true if {@link #getName()} returns not null
     */
    @CallSuper
    public boolean hasName() {
        return name != null;
    }
}
