/*
 * Supplies a region taken from informer data instead of a separate lookup. The first call to
 * getRegion scans the map, and the result, even null, is cached for later calls. The UI provider
 * always comes from the library-wide region provider.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.Regional;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.region.RegionUiProvider;

public class InformersDataRegionProvider implements RegionProvider {

    /**
     * Set after the first scan so that a null result is cached too and the map is not scanned
     * again.
     */
    private boolean loaded;

    @NonNull
    private Map<String, InformerData> informers;

    @Nullable
    private Region region = null;

    /**
     * The map is kept by reference and read only on the first getRegion call, so later changes to
     * it are not seen.
     */
    public InformersDataRegionProvider(@NonNull final Map<String, InformerData> informers) {
        this.informers = informers;
        this.loaded = false;
    }

    @Override
    @Nullable
    public RegionUiProvider getUiProvider() {
        return SearchLibInternalCommon.getRegionProvider().getUiProvider();
    }

    @Nullable
    @Override
    public Region getRegion() {
        if (loaded) {
            return region;
        }

        final Iterator<Map.Entry<String, InformerData>> it = informers.entrySet().iterator();

        // Stops at the first Regional entry whose region is not null, so the map's iteration order
        // decides which entry wins.
        while (region == null && it.hasNext()) {
            final Map.Entry<String, InformerData> entry = it.next();
            final InformerData informerData = entry.getValue();
            if (informerData instanceof Regional) {
                region = ((Regional) informerData).getRegion();
            }
        }
        loaded = true;
        return region;
    }
}
