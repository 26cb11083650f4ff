/*
 * Retrofit endpoint posting the request XML as form field "xml" to the geolocation path.
 */
package ru.yandex.rasp.api.yandex.locator;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LocatorService {

    @FormUrlEncoded
    @POST("geolocation")
    Call<LbsResponse> requestLocation(@Field("xml") String xmlRequest);
}
