/*
 * Immutable holder for the uuid, device id and country returned by the startup request.
 * StartupResponseParser creates it only after checking that all three are non-empty, and
 * StartupHelper reads it to update preferences.
 */
package ru.yandex.searchlib.startup;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.network.Response;

class StartupResponse implements Response {

    @NonNull
    private final String uuid;

    @NonNull
    private final String deviceId;

    @NonNull
    private final String country;

    StartupResponse(@NonNull final String uuid, @NonNull final String deviceId, @NonNull final String country) {
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.country = country;
    }

    @NonNull
    String getUuid() {
        return uuid;
    }

    @NonNull
    String getDeviceId() {
        return deviceId;
    }

    @NonNull
    String getCountry() {
        return country;
    }
}
