/*
 * Retrofit interface for the suburban API under /v4/suburban, covering station types, zones,
 * settings, trip searches, threads, station schedules and info, and a form POST for dynamic
 * segment data. The three reference-data calls return Call and take an If-Modified-Since header;
 * the other calls, apart from searchDynamicData, return RxJava Observable or Single. Every method
 * except getSettings and searchDynamicData sends a lang query.
 */
package ru.yandex.rasp.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.yandex.rasp.model.SegmentStates;
import ru.yandex.rasp.model.Settings;
import ru.yandex.rasp.model.StationInfo;
import ru.yandex.rasp.model.StationThreadResponse;
import ru.yandex.rasp.model.StationTypeResponse;
import ru.yandex.rasp.model.SuburbanZone;
import ru.yandex.rasp.model.SuburbanZones;
import ru.yandex.rasp.model.TripThreadResponse;
import ru.yandex.rasp.model.TripsResponse;
import ru.yandex.rasp.model.TripsResponseAllDays;

public interface RaspApiService {


    /**
     * The If-Modified-Since value goes out as a request header, so the server can reply that the
     * data has not changed since that time.
     */
    @GET("/v4/suburban/station/types")
    Call<StationTypeResponse> getStationTypes(@Header("If-Modified-Since") String ifModifiedSince, @Query("lang") String lang);

    /**
     * use_directions=true is fixed in the URL, so every zones request carries it.
     */
    @GET("/v4/suburban/zones?use_directions=true")
    Call<SuburbanZones> getZones(@Header("If-Modified-Since") String ifModifiedSince, @Query("lang") String lang);

    /**
     * zoneId is placed into the path as a number, for example 42 gives /v4/suburban/zone/42.
     */
    @GET("/v4/suburban/zone/{zoneId}")
    Call<SuburbanZone> getZone(@Header("If-Modified-Since") String ifModifiedSince, @Path("zoneId") long zoneId,
                               @Query("lang") String lang);

    @GET("/v4/suburban/settings")
    Single<Settings> getSettings();

    /**
     * Retrofit leaves out a query parameter whose value is null, so each end of the trip can be
     * given as a station id or a city id while the other stays null.
     */
    @GET("/v4/suburban/search?add_subtypes=true")
    Observable<TripsResponseAllDays> searchTrips(@Nullable @Query("station_from") String stationFromId, @Nullable @Query("city_from") String cityFromId,
                                                 @Nullable @Query("station_to") String stationToId, @Nullable @Query("city_to") String cityToId,
                                                 @Query("lang") String lang, @Query("add_subtypes") boolean addSubtypes, @Query("selling") boolean isSellingEnabled);

    /**
     * The list parameters become one query pair per element; sellingFlows ["a", "b"] gives
     * selling_flows=a&selling_flows=b. date, tomorrow_upto, days_ahead and selling_version are
     * dropped when null, while transfers and both lists are marked non-null.
     */
    @GET("/v4/suburban/search_on_date?add_subtypes=true")
    Observable<TripsResponse> searchTripsOnDate(@Nullable @Query("station_from") String stationFromId, @Nullable @Query("city_from") String cityFromId,
                                                @Nullable @Query("station_to") String stationToId, @Nullable @Query("city_to") String cityToId,
                                                @Nullable @Query("date") String date, @Nullable @Query("tomorrow_upto") Integer tomorrowUpto, @Nullable @Query("days_ahead") Integer daysAhead,
                                                @Query("lang") String lang, @Query("add_subtypes") boolean addSubtypes,
                                                @NonNull @Query("transfers") String transfers, @Query("selling") boolean isSellingEnabled, @Query("disable_cancels") boolean disableCancels,
                                                @Nullable @Query("selling_version") Integer sellingVersion, @NonNull @Query("selling_flows") List<String> sellingFlows,
                                                @NonNull @Query("selling_barcode_presets") List<String> sellingBarcodeTypes);

    /**
     * The thread is addressed by uid in the path and narrowed to the segment between the two
     * stations sent as query values.
     */
    @GET("/v4/suburban/thread/{thread_uid}/")
    Single<TripThreadResponse> getThread(@Path("thread_uid") String threadUid, @Query("station_from") String stationFromId,
                                         @Query("station_to") String stationToId, @Query("lang") String lang);

    /**
     * Same as getThread but for one date, with an extra flag sent as disable_cancels.
     */
    @GET("/v4/suburban/thread_on_date/{thread_uid}/")
    Single<TripThreadResponse> getThreadOnDate(@Path("thread_uid") String threadUid, @Query("station_from") String stationFromId,
                                               @Query("station_to") String stationToId, @Query("date") String date,
                                               @Query("lang") String lang, @Query("disable_cancels") boolean disableCancels);

    @GET("/v4/suburban/station_schedule/{stationId}/")
    Observable<StationThreadResponse> getStationSchedule(@Path("stationId") String stationId, @Query("lang") String lang);

    /**
     * Date-bound variant of getStationSchedule; add_subtypes=true is fixed in the URL.
     */
    @GET("/v4/suburban/station_schedule_on_date/{stationId}?add_subtypes=true")
    Observable<StationThreadResponse> getStationScheduleOnDate(@Path("stationId") String stationId, @Query("date") String date,
                                                               @Query("lang") String lang);

    /**
     * The station is addressed by its ESR code in the path rather than by a station id.
     */
    @GET("/v4/suburban/station/{stationEsr}/info/")
    Observable<StationInfo> getStationInfo(@Path("stationEsr") String stationEsr, @Query("lang") String lang);

    /**
     * Form-encoded, so both values travel in the POST body as form fields and not in the URL.
     */
    @FormUrlEncoded
    @POST("/v4/suburban/search_dynamic_data")
    Call<SegmentStates> searchDynamicData(@Field("segments_keys") String segmentsKeys, @Field("search_context") String searchContext);
}
