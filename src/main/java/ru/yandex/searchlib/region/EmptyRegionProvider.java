package ru.yandex.searchlib.region;

import androidx.annotation.Nullable;

/**
 * Empty {@link RegionProvider}, that always returns {@code null} Region and UiProvider.
 */
public final class EmptyRegionProvider implements RegionProvider {

    /**
     * Callers of any RegionProvider must already handle a null UI provider and a null region.
     */
    @Override
    @Nullable
    public final RegionUiProvider getUiProvider() {
        return null;
    }

    @Nullable
    @Override
    public final Region getRegion() {
        return null;
    }
}
