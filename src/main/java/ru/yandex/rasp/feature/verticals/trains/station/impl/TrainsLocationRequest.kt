/*
 * Sends the device's coordinates as a protobuf POST body to the train-form location endpoint, and
 * parses the returned bytes as a protobuf location response.
 */
package ru.yandex.rasp.feature.verticals.trains.station.impl

import com.google.type.LatLng
import proto.trainform.v1.Location
import ru.yandex.rasp.core.network.api.models.PostRequest

/**
 * The request message is built once, when this object is constructed, and the supplier reference
 * only serializes that fixed message each time it is called.
 */
class TrainsLocationRequest(
    location: android.location.Location
) : PostRequest<Location.LocationResponse>(
    url = "api/train-form/v1/location",
    responseBodyConverter = { Location.LocationResponse.parseFrom(it) },
    requestBodySupplier = buildLocationRequest(location)::toByteArray
) {

    companion object {

        private fun buildLocationRequest(
            userLocation: android.location.Location
        ): Location.LocationRequest {
            return Location.LocationRequest.newBuilder()
                .setCoordinates(
                    LatLng.newBuilder()
                        .setLatitude(userLocation.latitude)
                        .setLongitude(userLocation.longitude)
                )
                .build()
        }
    }
}
