package ru.yandex.searchlib.region;

import androidx.annotation.Nullable;

/**
 * Class provides current {@link Region} and {@link RegionUiProvider},
 * that handles Region Intent request.
 */
public interface RegionProvider {
    /**
     * Either result may be null, as EmptyRegionProvider shows.
     */
    @Nullable
    RegionUiProvider getUiProvider();

    @Nullable
    Region getRegion();
}
