/*
 * Declares Retrofit endpoints for notification subscriptions between two points, each returning an
 * RxJava Single that sends its request only when subscribed. The caller supplies the Authorization
 * header value on every call.
 */
package ru.yandex.rasp.api.subscribeNotifications;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import ru.yandex.rasp.model.ScheduleChangesResponse;

public interface InfoCenterService {

    /**
     * Delete and modify are also GET requests; point keys travel as query parameters, and the raw
     * ResponseBody is returned unparsed.
     */
    @NonNull
    @GET("subscription/delete/")
    Single<ResponseBody> deleteSubscription(@NonNull @Header("Authorization") String authorization, @NonNull
        @Query("point_from_key") String fromPointKey, @NonNull @Query("point_to_key") String toPointKey);

    /**
     * Here the Authorization value is the last argument, unlike the other methods, so callers must
     * not pass it first.
     */
    @GET("subscription/changes/")
    Single<ScheduleChangesResponse> getScheduleChanges(@NonNull @Query("point_from_key") String fromPointKey,
                                                       @NonNull @Query("point_to_key") String toPointKey,
                                                       @NonNull @Header("Authorization") String authorization);

    @GET("subscription/get_all/")
    Single<List<SubscribeNotificationInfoResponse>> getAllSubscriptions(
        @NonNull @Header("Authorization") String authorization);

    /**
     * Retrofit writes the two interval ints as decimal query values; unlike the string parameters,
     * they can never be null.
     */
    @NonNull
    @GET("subscription/modify/")
    Single<ResponseBody> modifySubscription(@NonNull @Header("Authorization") String authorization,
                                            @NonNull @Query("point_from_key") String fromPointKey,
                                            @NonNull @Query("point_to_key") String toPointKey,
                                            @NonNull @Query("frequency") String frequency,
                                            @NonNull @Query("importance") String importance,
                                            @Query("interval_from") int intervalFromInMinutes,
                                            @Query("interval_to") int intervalToInMinutes);
}
