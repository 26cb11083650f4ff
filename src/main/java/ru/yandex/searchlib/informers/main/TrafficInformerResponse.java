/*
 * Holds one traffic reading from a main-informer response: a numeric value, a semaphore level
 * string, an optional description, URL, jams and speed, plus the start and end times handed to the
 * base response. All fields are final and set only in the constructor. Validity depends only on
 * the value and the semaphore, so a reading with no description, URL, jams or speed can still
 * count as valid.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrafficInformerResponse extends MainInformerResponse {
    private final int value;

    @Nullable
    private final String semaphore;

    @Nullable
    private final String description;

    @Nullable
    private final String url;

    @Nullable
    private final Double jams;

    @Nullable
    private final Double speed;

    public TrafficInformerResponse(
            final int value,
            @Nullable final String semaphore,
            @Nullable final String description,
            @Nullable final String url,
            @Nullable final Double jams,
            @Nullable final Double speed,
            final long startTime, final long endTime) {
        super(startTime, endTime);
        this.value = value;
        this.semaphore = semaphore;
        this.description = description;
        this.url = url;
        this.jams = jams;
        this.speed = speed;
    }

    @Nullable
    public Double getJams() {
        return jams;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    /**
     * @return traffic jam value
     */
    public int getValue() {
        return value;
    }

    @Override
    public boolean isValid() {
        // Both checks must pass. Jams, speed, description and URL play no part, so any of them may
        // be null in a valid response.
        return MainInformers.isValidTrafficValue(value) && MainInformers.isValidTrafficLevel(semaphore);
    }

    @Nullable
    public String getSemaphore() {
        return semaphore;
    }

    @Nullable
    public Double getSpeed() {
        return speed;
    }

    @Override
    @NonNull
    public String getType() {
        // This fixed tag separates traffic responses from weather ones, which return "weather".
        return "traffic";
    }
}
