/*
 * Supplies URL query parameters to the `UrlParamsDecorator` base class, taken from the region
 * reported by a `RegionProvider` at the moment `getParams` is called.
 */
package ru.yandex.searchlib.deeplinking;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionProvider;

/**
 * Adds "geo=id" parameter if {@link RegionProvider#getRegion()} is not null.
 */
public class RegionUrlDecorator extends UrlParamsDecorator {

    @NonNull
    private final RegionProvider regionProvider;

    public RegionUrlDecorator(@NonNull final RegionProvider regionProvider) {
        this.regionProvider = regionProvider;
    }

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        final Region r =  regionProvider.getRegion();
        if (r == null) {
            // An empty map means no parameter is added when there is no region.
            return Collections.emptyMap();
        }
        final Map<String, String> result = new ArrayMap<>(1);
        // The numeric id is turned into a string. For example, region id 42 gives `geo` → `"42"`.
        result.put("geo", String.valueOf(r.getId()));
        return result;
    }
}
