/*
 * Turns station directions and optional dates into a protobuf request, posts it through the
 * network client and wraps the returned search-results link as a web resource with no headers.
 * fetchSerpWebResource is the public entry: it calls fetchSerpLink, which builds the message,
 * wraps it in a PostRequest and maps the parsed response to its link. Network failures pass
 * through as failed Results.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.impl

import java.util.Calendar
import java.util.Date
import proto.trainform.v1.SerpLink
import proto.trainform.v1.buildSerpLinkRequest
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.core.network.api.models.PostRequest
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections

class TrainsWebResourceRepository(
    private val networkClient: NetworkClient
) {

    /**
     * The body is serialised through toByteArray, and the response bytes are parsed back as a
     * BuildSerpLinkResponse.
     */
    private fun createBuildSerpLinkRequest(requestDto: SerpLink.BuildSerpLinkRequest) =
        PostRequest(
            url = "api/train-form/v1/build-serp-link",
            responseBodyConverter = { SerpLink.BuildSerpLinkResponse.parseFrom(it) },
            requestBodySupplier = requestDto::toByteArray,
        )

    private fun buildSerpLinkRequest(
        directions: TrainsStationDirections,
        dates: Pair<Date?, Date?>
    ): SerpLink.BuildSerpLinkRequest =
        buildSerpLinkRequest {
            // A null station or slug throws IllegalArgumentException here, before any request is
            // sent.
            slugFrom = requireNotNull(directions.from?.slug)
            slugTo = requireNotNull(directions.to?.slug)

            // A null date leaves its field unset.
            dates.first?.let {
                dateForward = it.toGoogleDate()
            }

            dates.second?.let {
                dateBackward = it.toGoogleDate()
            }
        }

    private suspend fun fetchSerpLink(directions: TrainsStationDirections, dates: Pair<Date?, Date?>): Result<String> =
        networkClient.networkRequest(createBuildSerpLinkRequest(buildSerpLinkRequest(directions, dates)))
            .fold(
                onSuccess = {
                    Result.success(it.serpLink)
                },
                onFailure = { Result.failure(it) }
            )

    /**
     * Reads the date in the default time zone; Calendar months start at 0, so January (0) becomes
     * 1.
     */
    private fun Date.toGoogleDate() = Calendar.getInstance().run {
        time = this@toGoogleDate
        com.google.type.Date.newBuilder()
            .setDay(get(Calendar.DAY_OF_MONTH))
            .setMonth(get(Calendar.MONTH) + 1)
            .setYear(get(Calendar.YEAR))
            .build()
    }

    suspend fun fetchSerpWebResource(directions: TrainsStationDirections, dates: Pair<Date?, Date?>): Result<TrainsWebResource> =
        fetchSerpLink(directions, dates)
            .fold(
                onSuccess = {
                    Result.success(TrainsWebResource(it, emptyMap<String, String>()))
                },
                onFailure = {
                    Result.failure(it)
                }
            )
}
