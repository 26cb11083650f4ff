/*
 * createFor returns a new factory bound to the whole main response, and create on it builds
 * traffic data from the traffic block. The block gives the value, semaphore level, description,
 * link, jams and speed; the region is taken from the bound response and is null when none is
 * bound. The block's start time becomes the data's ttl, which getTtl returns unchanged.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.region.Region;

/**
 * Turns the traffic block of a main informers response into the data the bar and the widget show:
 * the jams value with its semaphore level.
 */
public class TrafficInformerDataFactory
        extends BaseInformerDataFactory<TrafficInformerResponse, TrafficInformerData, TrafficInformerDataFactory> {

    public TrafficInformerDataFactory() {
        super();
    }

    private TrafficInformerDataFactory(@Nullable final MainInformersResponse response) {
        super(response);
    }

    @NonNull
    @Override
    public TrafficInformerDataFactory createFor(@Nullable final MainInformersResponse rawResponse) {
        return new TrafficInformerDataFactory(rawResponse);
    }

    @NonNull
    @Override
    public TrafficInformerData create(@NonNull final TrafficInformerResponse response) {
        // Arguments follow the constructor's order: value, level, description, url, region, jams,
        // speed, ttl.
        return new TrafficData(response.getValue(), response.getSemaphore(),
                response.getDescription(), response.getUrl(),
                this.response != null ? this.response.getRegion() : null,
                response.getJams(), response.getSpeed(), response.getStartTime());
    }

    /**
     * Adds the two traffic figures and the ttl to the base traffic data; both figures stay null
     * when the block lacks them.
     */
    private static final class TrafficData extends BaseTrafficInformerData {
        @Nullable
        private final Double jams;
        @Nullable
        private final Double speed;
        private final long ttl;

        TrafficData(final int value,
                    @Nullable final String level,
                    @Nullable final String description,
                    @Nullable final String url,
                    @Nullable final Region region,
                    @Nullable final Double jams,
                    @Nullable final Double speed,
                    final long ttl) {
            super(value, level, description, url, region);
            this.jams = jams;
            this.speed = speed;
            this.ttl = ttl;
        }

        @Nullable
        @Override
        public Double getJamsScore() {
            return jams;
        }

        @Nullable
        @Override
        public Double getJamsAverage() {
            return speed;
        }

        @Override
        public long getTtl() {
            return ttl;
        }
    }
}
