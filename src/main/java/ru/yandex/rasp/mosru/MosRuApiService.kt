/*
 * Declares the Retrofit calls of an OAuth login flow, each returning an RxJava Single: registering
 * and unregistering a client, exchanging an authorization code for tokens, and reading the user's
 * profile. Relative paths resolve against the provider's base URL. Every call takes its
 * Authorization header from the caller, so the repository chooses between Bearer and Basic
 * credentials.
 */
package ru.yandex.rasp.mosru

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import ru.yandex.rasp.mosru.model.MarkersResponse
import ru.yandex.rasp.mosru.model.PersonalData
import ru.yandex.rasp.mosru.model.RegistryRequest
import ru.yandex.rasp.mosru.model.RegistryResponse

interface MosRuApiService {

    @GET("me")
    @Headers("Cache-Control: no-cache")
    fun getPersonalData(
            @Header("Authorization") header: String
    ) : Single<PersonalData>

    /**
     * Form-encoded token request; grantType defaults to the authorization-code grant, so callers
     * pass only the code and the redirect URI.
     */
    @FormUrlEncoded
    @POST("te")
    @Headers("Cache-Control: no-cache")
    fun getMarkers(
            @Header("Authorization") header: String,
            @Field("code") code: String,
            @Field("grant_type") grantType: String = "authorization_code",
            @Field("redirect_uri") redirectUri: String
    ) : Single<MarkersResponse>

    /**
     * Response<Void> lets a reply with no body complete, and Retrofit emits non-2xx statuses as
     * values instead of errors.
     */
    @DELETE("register/{clientId}")
    fun unregister(
            @Header("Authorization") header: String,
            @Path("clientId") clientId: String
    ) : Single<Response<Void>>

    @POST("register")
    fun register(
            @Header("Authorization") header: String,
            @Body registryRequest: RegistryRequest
    ) : Single<RegistryResponse>

    companion object
}
