/*
 * Combines several informer responses and region details into one object keyed by informer type.
 * The static create method is the only way to build it: it copies the region fields, then walks
 * the responses, skipping nulls and keeping invalid ones as null entries. Callers fetch responses
 * by id and derive a region from the stored fields. getEndTime turns a missing or invalid entry
 * into Long.MAX_VALUE.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collection;
import java.util.Map;

import ru.yandex.searchlib.informers.CombinableInformersResponse;
import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionImpl;

public class MainInformersResponse implements CombinableInformersResponse {
    @NonNull
    private final Map<String, InformerResponse> informers = new ArrayMap<>(MainInformers.informerIds.size());
    @Nullable
    private Integer regionId = null;
    @Nullable
    private String regionName = null;
    @Nullable
    private String regionCountry = null;

    private MainInformersResponse() {

    }

    @NonNull
    public static MainInformersResponse create(@Nullable final Collection<InformerResponse> responses,
                                               @Nullable final Integer regionId,
                                               @Nullable final String regionName,
                                               @Nullable final String regionCountry) {
        final MainInformersResponse response = new MainInformersResponse();
        response.regionId = regionId;
        response.regionName = regionName;
        response.regionCountry = regionCountry;

        if (responses != null) {
            for (final InformerResponse rawResponse : responses) {
                if (rawResponse != null) {
                    // Invalid responses are kept under their id as null
                    final InformerResponse informerResponse =
                            rawResponse.isValid() ? rawResponse : null;
                    response.informers.put(rawResponse.getType(), informerResponse);
                }
            }
        }
        return response;
    }

    @Nullable
    @Override
    public <T> T getInformer(@NonNull final String informerId) {
       // The cast is unchecked, so the caller's assigned type decides what it receives; an unknown
       // id or an invalid entry yields null.
       return (T) getInformers().get(informerId);
    }

    @Nullable
    public Region getRegion() {
        // A region is built only when both the id and the name are present; the country may be
        // null.
        return regionId != null && regionName != null
                ? new RegionImpl(regionId, regionName, regionCountry) : null;
    }

    @NonNull
    public Map<String, InformerResponse> getInformers() {
        return informers;
    }

    public long getEndTime(@NonNull String informerId) {
        final MainInformerResponse response = getInformer(informerId);
        // Absent and invalid informers both report Long.MAX_VALUE as their end time, while stored
        // responses are read as MainInformerResponse for theirs.
        return response == null
                ? Long.MAX_VALUE
                : response.getEndTime();
    }
}
