/*
 * Holds the parsed main informers response: at most one weather, traffic and rates informer plus
 * an optional TTL. create sorts a list of informers into those slots by type, keeping only
 * informers whose hasName check passes, and puts a logo url at the front of the weather urls. A
 * later informer of the same type replaces an earlier one, and a later invalid one sets that slot
 * back to null.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import ru.yandex.searchlib.network.Response;

public class InformersDataResponse implements Response {

    @Nullable
    private WeatherInformer weather;
    @Nullable
    private TrafficInformer traffic;
    @Nullable
    private RatesInformer rates;
    @Nullable
    private final Ttl ttl;

    InformersDataResponse(@Nullable final Ttl ttl) {
        this.ttl = ttl;
    }

    public static InformersDataResponse create(@Nullable final List<Informer> informers, @Nullable final Ttl ttl) {
        final InformersDataResponse result = new InformersDataResponse(ttl);

        if (informers != null) {
            for (final Informer informer : informers) {
                // Null entries are skipped, and informers of any other type are ignored by
                // storeInformer.
                if (informer != null) {
                    result.storeInformer(informer);
                }
            }
        }

        return result;
    }

    /**
     * Takes the file name between the last '/' and the next '.' of the first weather url as a key
     * and inserts a logo url built from it at index 0. For a first url ending in /abc.png the key
     * is abc. A null informer, an empty url list, or a url with no '.' after its last '/' leaves
     * the informer as it was.
     */
    @Nullable
    private WeatherInformer addLogoUrl(@Nullable final WeatherInformer informer) {
        // Any failure here leaves the informer unchanged
        try {
            if (informer != null) {
                final String url = informer.getUrls().get(0);
                int from;
                int to;
                if ((from = url.lastIndexOf('/')) != -1 && (to = url.indexOf('.', from)) != -1) {
                    final String key = url.substring(from + 1, to);

                    final String logoUrl = String.format(Locale.US,
                            "https://api.yastatic.net/morda-logo/i/yandex-app/weather/wgt_android/%s.4.png", key);
                    informer.getUrls().add(0, logoUrl);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return informer;
    }

    private void storeInformer(@NonNull final Informer informer) {
        if (informer instanceof WeatherInformer) {
            weather = addLogoUrl(getIfValid(informer));
        } else if (informer instanceof TrafficInformer) {
            traffic = getIfValid(informer);
        } else if (informer instanceof RatesInformer) {
            rates = getIfValid(informer);
        }
    }

    /**
     * Returns the informer cast to the slot type when hasName is true, otherwise null; the cast is
     * unchecked, so the instanceof test in storeInformer must match the slot being assigned.
     */
    @Nullable
    private <T extends Informer> T getIfValid(@NonNull final Informer informer) {
        @SuppressWarnings("unchecked")
        final T result = informer.hasName() ? (T) informer : null;
        return result;
    }

    @Nullable
    public WeatherInformer getWeather() {
        return weather;
    }

    @Nullable
    public TrafficInformer getTraffic() {
        return traffic;
    }

    @Nullable
    public RatesInformer getRates() {
        return rates;
    }

    @Nullable
    public Ttl getTtl() {
        return ttl;
    }
}
