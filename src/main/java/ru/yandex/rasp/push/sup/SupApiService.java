/*
 * Retrofit interface for a push-subscription server with three calls: one updates the tags of a
 * device install, and two log an authorization token in or out for an install and device id.
 * updateTags returns a Call that the caller must execute, while login and logout return RxJava
 * Singles that emit the raw response body.
 */
package ru.yandex.rasp.push.sup;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SupApiService {

    /**
     * Device and install ids fill the path, and the tag list is sent as the JSON request body.
     */
    @POST("v2/tags/{deviceId}/{installId}")
    Call<ResponseBody> updateTags(@Header("uuid") String uuid,
                                  @Path("deviceId") String deviceId,
                                  @Path("installId") String installId,
                                  @Body List<Tag> tags);

    @GET("v2/login")
    Single<ResponseBody> login(@Header("Authorization") @NonNull String token,
                               @Query("installId") @NonNull String installId,
                               @Query("did") @NonNull String did);

    @GET("v2/logout")
    Single<ResponseBody> logout(@Header("Authorization") @NonNull String token,
                                @Query("installId") @NonNull String installId,
                                @Query("did") @NonNull String did);
}
