/*
 * Wraps MosRuApiService calls with the matching Authorization header taken from the shared
 * MosRuAuthData. getMarkers, getPersonalData and the unregister call in logout subscribe on the IO
 * scheduler. register goes through the inherited singleWithToken helper, whose lambda receives a
 * nullable token string.
 */
package ru.yandex.rasp.mosru

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import ru.yandex.rasp.interactors.BaseRemoteRepository
import ru.yandex.rasp.mosru.model.MarkersResponse
import ru.yandex.rasp.mosru.model.PersonalData
import ru.yandex.rasp.mosru.model.RegistryRequest
import ru.yandex.rasp.mosru.model.RegistryResponse

@Singleton
class MosRuRemoteRepository @Inject constructor(
        private val authData: MosRuAuthData,
        private val apiService: MosRuApiService
) : BaseRemoteRepository(authData) {

    fun getPersonalData() : Single<PersonalData> {
        return apiService
                .getPersonalData(authData.getAccessTokenHeader())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Uses Basic auth from the registered client id and secret. The redirect URI is the same one
     * placed in the authorize URI, as the OAuth code exchange requires.
     */
    fun getMarkers(code: String) : Single<MarkersResponse> {
        return apiService
                .getMarkers(authData.getBasicAuthHeader(), code, redirectUri = authData.loginRedirectUri)
                .subscribeOn(Schedulers.io())
    }

    fun logout() : Single<Boolean> {
        val clientId = authData.clientId
        // With no registered client there is nothing to unregister, so logout succeeds at once
        // without a network call.
        return if(clientId != null) {
            apiService
                    .unregister(authData.getRegistrationAuthHeader(), clientId)
                    .subscribeOn(Schedulers.io())
                    .map { true }
        } else {
            Single.just(true)
        }
    }

    fun register() : Single<RegistryResponse> {
        return singleWithToken {
            val request = RegistryRequest(
                    authData.providerName,
                    authData.deviceType,
                    authData.emptyValue
            )
            // orEmpty turns a null token into a string, because the header parameter is non-null.
            apiService.register(it.orEmpty(), request)
        }
    }
}
