/*
 * Holds the OAuth client credentials and access token in one shared singleton and turns them into
 * Authorization header strings. Registration fills clientId, clientSecret and
 * registrationAccessToken through setClientCredentials. The code exchange then stores accessToken,
 * and clear() drops all four, so the same instance serves the interactor and the repository across
 * a whole login session.
 */
package ru.yandex.rasp.mosru

import android.util.Base64

import javax.inject.Inject
import javax.inject.Singleton

import ru.yandex.rasp.util.am.IAuthData

@Singleton
class MosRuAuthData @Inject constructor() : IAuthData {

    override fun getAuthorizationHeader(): String {
        return String.format("Bearer %s", defaultToken)
    }

    override fun clear() {
        clientId = null
        clientSecret = null
        registrationAccessToken = null
        accessToken = null
    }

    fun getAccessTokenHeader() : String {
        return String.format("Bearer %s", accessToken)
    }

    /**
     * Builds HTTP Basic auth from clientId:clientSecret; for example, id and secret give "Basic
     * aWQ6c2VjcmV0".
     */
    fun getBasicAuthHeader() : String {
        val credentials = String.format("%s:%s", clientId, clientSecret)
        // standard alphabet, no line wrapping
        val basicAuth = Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        return String.format("Basic %s", basicAuth)
    }

    fun getRegistrationAuthHeader() : String {
        return String.format("Bearer %s", registrationAccessToken)
    }

    /**
     * The public getter lets the repository check whether a registration exists; only
     * setClientCredentials and clear change it.
     */
    var clientId: String? = null
        private set
    private var clientSecret: String? = null
    private var registrationAccessToken: String? = null
    private var accessToken: String? = null
    private val defaultToken = ""

    fun setAccessToken(accessToken: String) {
        this.accessToken = accessToken
    }

    fun setClientCredentials(clientId: String, clientSecret: String, registrationAccessToken: String) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.registrationAccessToken = registrationAccessToken
    }

    val loginRedirectUri = "yandextrains://mos_ru/login"

    val logoutRedirectUri = "yandextrains://mos_ru/logout"

    val providerName = "yandex-mp"

    val deviceType = "android_phone"

    val emptyValue = ""

    companion object
}
