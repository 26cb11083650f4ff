/*
 * Registers and unregisters the user with the push service by passport. Each public method gets
 * the passport OAuth token from PassportInteractor as an Optional, unwraps it to a string, and
 * sends it with the install id and device id to SupApiService. Login and logout share the same
 * 30-second timeout, and both subscribe on the io scheduler.
 */
package ru.yandex.rasp.interactors;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import okhttp3.ResponseBody;

import ru.yandex.rasp.push.sup.SupApiService;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.rx.Optional;

public class SupUserLoginInteractor {

    /**
     * Applied to every login and logout request; with RxJava's timeout, a response slower than
     * this ends the Single with a TimeoutException.
     */
    private final int timeoutSeconds = 30;

    private final SupApiService apiService;

    private final PassportInteractor passportInteractor;

    public SupUserLoginInteractor(SupApiService apiService,
                                  PassportInteractor passportInteractor) {
        this.apiService = apiService;
        this.passportInteractor = passportInteractor;
    }

    /**
     * Casts the Optional's content to String and passes it through StringUtil.nullToEmpty before
     * it is sent as the token.
     */
    private static String decodeLoginToken(Optional tokenOption) {
        return StringUtil.nullToEmpty((String) tokenOption.get());
    }

    private Single<ResponseBody> requestLogin(String installId, String did,
                                      String passportOAuthToken) {
        return apiService.login(passportOAuthToken, installId, did)
                .timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Fetches the passport token first, then sends it to apiService.login together with the
     * install id and device id.
     */
    public Single<ResponseBody> loginByPassport(String installId,
                                  String did) {
        // The token is fetched before the request is built, so an error from getTokenSingle ends
        // the chain without calling the API.
        return authToken()
                .map(SupUserLoginInteractor::decodeLoginToken)
                .flatMap(passportToken -> requestLogin(installId, did, passportToken))
                .subscribeOn(Schedulers.io());
    }

    private static String decodeLogoutToken(Optional tokenOption) {
        return StringUtil.nullToEmpty((String) tokenOption.get());
    }

    /**
     * Takes the same arguments as requestLogin, but calls the logout endpoint under the same
     * timeout.
     */
    private Single<ResponseBody> requestLogout(String installId, String did,
                                        String passportOAuthToken) {
        return apiService.logout(passportOAuthToken, installId, did)
                .timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Uses the same token flow as loginByPassport, but the install id and device id go to apiService.logout.
     */
    public Single<ResponseBody> logoutByPassport(String installId,
                                 String did) {
        return authToken()
                .map(SupUserLoginInteractor::decodeLogoutToken)
                .flatMap(passportToken -> requestLogout(installId, did, passportToken))
                .subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private Single<Optional<String>> authToken() {
        // Unchecked cast of the token Single to Optional<String>; decodeLoginToken and
        // decodeLogoutToken then cast its content to String.
        return (Single<Optional<String>>) passportInteractor.getTokenSingle();
    }
}
