/*
 * Retrofit interface for static JSON files. Its paths are relative, so they resolve against the
 * base URL of the Retrofit that creates it; zoneId 42 reads platforms_and_tracks/zone_id42.json.
 */
package ru.yandex.rasp.api;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import ru.yandex.rasp.api.marker.MarkerDataResponse;
import ru.yandex.rasp.model.PlatformAndTracksResponse;

public interface S3ApiService {

    @GET("stations_markers.json")
    Call<MarkerDataResponse> getStationsMarkers();

    @GET("platforms_and_tracks/zone_id{zoneId}.json")
    Single<PlatformAndTracksResponse> getPlatformsAndTracks(@Path("zoneId") Long zoneId);
}
