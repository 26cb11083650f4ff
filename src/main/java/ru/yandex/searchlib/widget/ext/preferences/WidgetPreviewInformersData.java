/*
 * Supplies the data for a widget preview on the settings screens. It reuses the splash informer
 * data built from the given providers, but replaces the trend with a fixed sample and takes the
 * region from the widget's region preferences. The region lookup falls back in order: the saved
 * region preference first, then the region from the preferences provider's informers provider, and
 * the parent class's region only when both give null.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.SplashInformersData;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.region.RegionUiProvider;
import ru.yandex.searchlib.widget.ext.R;

public class WidgetPreviewInformersData extends SplashInformersData {
    @NonNull
    private final RegionProvider regionProvider;

    public WidgetPreviewInformersData(@NonNull final Context context,
                                      @NonNull final Collection<InformersProvider> providers) {
        super(context, providers);
        regionProvider = new WidgetPreviewRegionProvider(context);
    }

    @Override
    @Nullable
    protected TrendData getTrend() {
        // A new sample object is made on each call, so the preview always shows the localized
        // sample query rather than live trend data.
        return new SampleTrendData(getContext());
    }

    @NonNull
    @Override
    protected Region getRegion() {
        final Region region = regionProvider.getRegion();
        return region == null ? super.getRegion() : region;
    }

    /**
     * Wraps RegionPreferencesProvider so that when no region is saved, the informers provider's
     * region is returned instead of null.
     */
    static class WidgetPreviewRegionProvider implements RegionProvider {
        @NonNull
        RegionPreferencesProvider preferencesProvider;

        WidgetPreviewRegionProvider(@NonNull final Context context) {
            preferencesProvider = new RegionPreferencesProvider(context);
        }

        @Nullable
        @Override
        public RegionUiProvider getUiProvider() {
            return preferencesProvider.getUiProvider();
        }

        @Nullable
        @Override
        public Region getRegion() {
            final Region region = preferencesProvider.getRegion();
            if (region != null) {
                return region;
            }
            return preferencesProvider.informersProvider.getRegion();
        }
    }

    /**
     * Fixed trend whose query is the localized sample string, with age 0 and no type or title, so
     * the preview has a trend line without fetching anything.
     */
    static class SampleTrendData implements TrendData {
        @NonNull
        private final Context context;

        SampleTrendData(@NonNull final Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        public String getQuery() {
            return getSampleText();
        }

        @Override
        public long getAge() {
            return 0;
        }

        // Sample data never expires
        @Override
        public long getTtl() {
            return Long.MAX_VALUE;
        }

        @Nullable
        @Override
        public String getType() {
            return null;
        }

        @Nullable
        @Override
        public String getTitle() {
            return null;
        }

        @NonNull
        private String getSampleText() {
            return context.getString(R.string.searchlib_widget_trend_sample);
        }
    }
}
