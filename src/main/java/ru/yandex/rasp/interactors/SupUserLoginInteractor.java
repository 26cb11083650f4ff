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
     * Both server calls fail with a timeout error if no reply arrives within this many seconds.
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
     * A null token value becomes an empty string, so the request is still sent.
     */
    private static String decodeLogin(Optional tokenOption) {
        return StringUtil.nullToEmpty((String) tokenOption.get());
    }

    private Single<ResponseBody> requestLogin(String login, String password,
                                      String passportOAuthToken) {
        return apiService.login(passportOAuthToken, login, password)
                .timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Fetches the passport token first, then sends it to apiService.login together with the
     * credentials.
     */
    public Single<ResponseBody> loginByPassport(String login,
                                  String password) {
        return authToken()
                .map(SupUserLoginInteractor::decodeLogin)
                .flatMap(passportToken -> requestLogin(login, password, passportToken))
                .subscribeOn(Schedulers.io());
    }

    private static String decodeAccount(Optional tokenOption) {
        return StringUtil.nullToEmpty((String) tokenOption.get());
    }

    private Single<ResponseBody> requestRelogin(String login, String password,
                                        String passportOAuthToken) {
        return apiService.logout(passportOAuthToken, login, password)
                .timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Uses the same token flow as loginByPassport, but the credentials go to apiService.logout.
     */
    public Single<ResponseBody> loginByAccount(String login,
                                 String password) {
        return authToken()
                .map(SupUserLoginInteractor::decodeAccount)
                .flatMap(passportToken -> requestRelogin(login, password, passportToken))
                .subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private Single<Optional<String>> authToken() {
        return (Single<Optional<String>>) passportInteractor.getTokenSingle();
    }
}
