/*
 * Region provider for the widget preferences: the region comes from RegionPreferences, while the
 * UI provider comes from the common SearchLib region provider. Construction initializes the shared
 * informers updater, loads its informer data and keeps it in an InformersDataRegionProvider.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.region.RegionUiProvider;
import ru.yandex.searchlib.widget.ext.InformersDataRegionProvider;

public class RegionPreferencesProvider implements RegionProvider {

    @NonNull
    public final Context context;

    @NonNull
    public final InformersDataRegionProvider informersProvider;

    public RegionPreferencesProvider(@NonNull final Context context) {
        // Keeps the application context, so the provider does not hold on to the context it was
        // given, such as an Activity.
        this.context = context.getApplicationContext();
        final InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
        // The updater is initialized before its data is loaded.
        informersUpdater.initialize(this.context);
        final Map<String, InformerData> informersData = informersUpdater.loadInformersData(this.context);
        informersProvider = new InformersDataRegionProvider(informersData);
    }

    /**
     * Return true if the common region provider has a ui provider
     */
    public static boolean hasRegionUiProvider() {
        return SearchLibInternalCommon.getRegionProvider().getUiProvider() != null;
    }

    @Override
    @Nullable
    public RegionUiProvider getUiProvider() {
        return SearchLibInternalCommon.getRegionProvider().getUiProvider();
    }

    @Override
    @Nullable
    public Region getRegion() {
        // Reads the stored region on every call instead of caching it; returns null when none is
        // saved.
        return RegionPreferences.getRegion(context);
    }

}
