/*
 * Holder for trip segments across all days, together with optional tariff info, teasers and
 * settings. It has no Gson annotations and is filled only through its constructor.
 */
package ru.yandex.rasp.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.tariff.TariffInfo;

public class TripsResponseAllDays implements Serializable {

    @NonNull
    private List<TripSegment> segments;

    @Nullable
    private List<TariffInfo> tariffInfoList;

    @Nullable
    private List<Teaser> teasers;

    @Nullable
    private Settings settings;

    /**
     * Only segments must be non-null; the other three may be null, and the getters return them as
     * stored, so callers must check for null.
     */
    public TripsResponseAllDays(@Nullable List<TariffInfo> tariffInfoList,
                                @Nullable List<Teaser> teasers,
                                @NonNull List<TripSegment> segments,
                                @Nullable Settings settings) {
        this.tariffInfoList = tariffInfoList;
        this.teasers = teasers;
        this.segments = segments;
        this.settings = settings;
    }

    @NonNull
    public List<TripSegment> getSegments() {
        return segments;
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    @Nullable
    public List<TariffInfo> getTariffInfoList() {
        return tariffInfoList;
    }

    @Nullable
    public List<Teaser> getTeasers() {
        return teasers;
    }
}
