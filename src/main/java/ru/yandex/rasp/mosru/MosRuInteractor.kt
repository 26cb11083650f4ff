/*
 * Drives OAuth login and logout against the remote service and publishes the resulting profile.
 * getLoginUri must run first: it registers a client, saves its credentials in the shared
 * MosRuAuthData, and returns the authorize URI to open. After the redirect delivers a code,
 * loginWithCode exchanges it for an access token, fetches the profile, converts it to the app's
 * PersonalData and pushes it to personalDataObservable. getLogoutUri unregisters the client when
 * one exists and returns the logout URI.
 */
package ru.yandex.rasp.mosru

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import ru.yandex.rasp.data.model.GenderType
import ru.yandex.rasp.data.model.PersonalData
import ru.yandex.rasp.mosru.model.Gender
import ru.yandex.rasp.util.TimeUtil

@Singleton
class MosRuInteractor @Inject constructor(
        private val remoteRepository: MosRuRemoteRepository,
        private val authData: MosRuAuthData
) {

    /**
     * PublishSubject replays nothing, so only observers subscribed when loginWithCode succeeds
     * receive the profile.
     */
    private val personalDataSubject: PublishSubject<PersonalData> = PublishSubject.create()

    val personalDataObservable: Observable<PersonalData>
        get() = personalDataSubject

    fun getLoginUri(): Single<Uri> {
        return remoteRepository.register()
                .map { response ->
                    authData.setClientCredentials(
                            response.clientId,
                            response.clientSecret,
                            response.registrationAccessToken
                    )
                    // The scopes are joined with '+' and set through encodedQuery so the plus
                    // signs stay literal. The appendQueryParameter calls after it add
                    // &client_id=...&response_type=code&redirect_uri=..., with those values
                    // percent-encoded.
                    val scope = listOf("openid", "profile", "birthday", "contacts").joinToString(separator = "+")

                    Uri.Builder()
                            .scheme("https")
                            .authority("login-tech.mos.ru")
                            .appendPath("sps")
                            .appendPath("oauth")
                            .appendPath("ae")
                            .encodedQuery(String.format("scope=%s", scope))
                            .appendQueryParameter("client_id", response.clientId)
                            .appendQueryParameter("response_type", "code")
                            .appendQueryParameter("redirect_uri", authData.loginRedirectUri)
                            .build()
                }
    }

    fun loginWithCode(code: String) : Completable {
        // getMarkers relies on the client credentials saved by getLoginUri. doOnSuccess stores the
        // access token before flatMap runs getPersonalData, whose Bearer header reads it.
        return remoteRepository.getMarkers(code)
                .doOnSuccess { response ->
                    authData.setAccessToken(response.accessToken)
                }
                .flatMap { remoteRepository.getPersonalData() }
                .map { mosRuData ->
                    val gender = if (mosRuData.gender == Gender.FEMALE) GenderType.FEMALE else GenderType.MALE
                    // Any gender other than FEMALE becomes MALE. The birth date is parsed as
                    // day.month.year, for example 05.03.1990.
                    val birthday = TimeUtil.Locale.parseDate(mosRuData.birthDate, "dd.MM.yyyy")
                    // Null name parts become empty strings, while mobile and mail pass through as
                    // given.
                    val personalData = PersonalData(
                            mosRuData.lastName ?: "",
                            mosRuData.firstName ?: "",
                            mosRuData.middleName ?: "",
                            mosRuData.mobile,
                            mosRuData.mail,
                            "",
                            "",
                            gender,
                            birthday,
                            false
                    )

                    // This emits inside map, so subscribers get the profile just before the
                    // Completable completes; ignoreElement then drops the map result.
                    personalDataSubject.onNext(personalData)
                }
                .ignoreElement()
    }

    fun getLogoutUri(): Single<Uri> {
        // The URI is built only after logout() emits, and its Boolean is ignored, so a missing
        // registration still yields the logout URI.
        return remoteRepository
                .logout()
                .map {
                    Uri.Builder()
                            .scheme("https")
                            .authority("login-tech.mos.ru")
                            .appendPath("sps")
                            .appendPath("login")
                            .appendPath("logout")
                            .appendQueryParameter("post_logout_redirect_uri", authData.logoutRedirectUri)
                            .build()
                }
    }
}
