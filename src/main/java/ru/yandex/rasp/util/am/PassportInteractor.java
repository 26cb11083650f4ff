/*
 * Wraps the Passport API for login, auto-login, logout, token and account access, and serves as
 * auth token source, header source and URL decorator. The uid lives in Prefs and is cached in a
 * field; the OAuth token is cached in a volatile field and fetched through getOrFetchToken under
 * the static tokenLock, while account fetches run under accountLock. Changing the uid forgets the
 * cached token, and login, logout, uid changes and drop requests are announced on PassportBus.
 * Instances come from Factory.create, and construction starts a background token load.
 */
package ru.yandex.rasp.util.am;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportAccountType;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportAuthorizationUrlProperties;
import com.yandex.passport.api.PassportAutoLoginMode;
import com.yandex.passport.api.PassportAutoLoginProperties;
import com.yandex.passport.api.PassportAutoLoginResult;
import com.yandex.passport.api.PassportEnvironment;
import com.yandex.passport.api.PassportFilter;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.api.PassportLoginResult;
import com.yandex.passport.api.PassportLogoutProperties;
import com.yandex.passport.api.PassportLogoutResult;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.api.PassportVisualProperties;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.yandex.rasp.core.auth.AuthStatusSource;
import ru.yandex.rasp.core.auth.UrlAuthDecorator;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.Locks;
import ru.yandex.rasp.util.ObserverList;
import ru.yandex.rasp.util.ThemeUtils;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Optional;

import timber.log.Timber;

public class PassportInteractor implements IAuthData, AuthTokenDataSource, UrlAuthDecorator, AuthStatusSource {

    /**
     * Builds Passport property builders whose theme follows ThemeUtils and whose account filter
     * uses the environment chosen in Prefs.
     */
    public static abstract class Factory {

        static PassportAutoLoginProperties.Builder autoLoginProperties(final Context context) {
            return autoLoginBuilder(context);
        }

        static PassportLoginProperties.Builder loginProperties(final Context context) {
            return loginBuilder(context);
        }

        static PassportLogoutProperties.Builder logoutProperties(final Context context) {
            return logoutBuilder(context);
        }

        /**
         * Creates the API from the context and passes it to the constructor, which starts loading
         * the token.
         */
        public static PassportInteractor create(final Context context, final PassportBus bus) {
            final PassportApi api = Passport.createPassportApi(context);
            return new PassportInteractor(api, bus);
        }

        /**
         * Auto-login is set to accept one or more matching accounts.
         */
        private static PassportAutoLoginProperties.Builder autoLoginBuilder(final Context context) {
            return PassportAutoLoginProperties.Builder.Factory.create()
                    .setFilter(buildFilter())
                    .setTheme(ThemeUtils.isDarkTheme(context) ? PassportTheme.DARK : PassportTheme.LIGHT)
                    .setMode(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT);
        }

        /**
         * uidFromId also uses this, so a cached uid keeps the environment in force when it was
         * built, even if the Prefs flag changes later.
         */
        public static PassportEnvironment getEnvironment() {
            return Prefs.isTestEnvironmentEnabled() ? Passport.PASSPORT_ENVIRONMENT_TESTING : Passport.PASSPORT_ENVIRONMENT_PRODUCTION;
        }

        /**
         * The filter sets the primary environment and also includes social accounts.
         */
        private static PassportFilter buildFilter() {
            return PassportFilter.Builder.Factory.create()
                    .setPrimaryEnvironment(getEnvironment())
                    .includeAccountTypes(PassportAccountType.SOCIAL)
                    .build();
        }

        private static PassportLoginProperties.Builder loginBuilder(final Context context) {
            return PassportLoginProperties.Builder.Factory.create()
                    .withFilter(buildFilter())
                    .withVisualProperties(PassportVisualProperties.Builder.Factory.create()
                            .copy()
                            .build())
                    .withTheme(ThemeUtils.isDarkTheme(context) ? PassportTheme.DARK : PassportTheme.LIGHT);
        }

        private static PassportLogoutProperties.Builder logoutBuilder(final Context context) {
            return PassportLogoutProperties.Builder.Factory.create()
                    .setTheme(ThemeUtils.isDarkTheme(context) ? PassportTheme.DARK : PassportTheme.LIGHT)
                    .setLogoutOnDeviceAllowed(true);
        }
    }

    /**
     * Static, so all instances share these locks and serialize token loads and account fetches
     * across them.
     */
    private static final Lock tokenLock = new ReentrantLock();
    private static final Lock accountLock = new ReentrantLock();


    /**
     * Filled by logout, then run and emptied by onLogoutResult.
     */
    private final ObserverList<Runnable> logoutListeners = new ObserverList<>();
    private final PassportApi passportApi;
    public final PassportBus bus;

    /**
     * Volatile because getToken and getAuthorizationHeader read it without tokenLock.
     */
    private volatile String token;
    /**
     * Cached uid built by getUid from Prefs; null while the stored uid is 0.
     */
    private PassportUid uid;

    /**
     * With no uid this returns null and logout launches nothing.
     */
    private PassportLogoutProperties buildLogoutProperties(final Context context) {
        final PassportUid uid = getUid();
        if (uid != null) {
            return PassportInteractor.Factory.logoutProperties(context).setUid(uid).build();
        } else {
            return null;
        }
    }

    /**
     * Serializing getOrFetchToken means concurrent callers cause one API fetch; later ones reuse
     * the token the first one cached.
     */
    private String getTokenLocked(final PassportUid uid) {
        return Locks.callLocked(tokenLock, () -> getOrFetchToken(uid));
    }

    private void dropToken(final String token) {
        // A blank token is only reported and the cached token is kept; a non-blank one is dropped
        // through the API and the cache cleared.
        if (!token.trim().isEmpty()) {
            dropTokenQuietly(token);
            this.token = null;
        } else {
            AnalyticsUtil.reportInternalEvent("passport.token.drop.attempt_with_empty_token", Collections.emptyMap());
        }
    }

    private void dropTokenFromApi(final String token) throws PassportRuntimeUnknownException {
        passportApi.dropToken(token);
    }

    private PassportAccount fetchAccount(final PassportUid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        return passportApi.getAccount(uid);
    }

    private PassportAccount fetchAccountTimed(final PassportUid uid)
            throws Exception {
        return PassportTelemetry.measure("passport.account.fetched", () -> fetchAccount(uid));
    }

    private PassportAccount fetchAccountLocked(final PassportUid uid) {
        return Locks.callLocked(accountLock, () -> fetchAccountTimed(uid));
    }

    private static void reportFetchError(final Throwable error) {
        AnalyticsUtil.reportError("passport.account.fetch_error", error);
    }

    /**
     * Reads the field rather than calling getUid, so this throws until a uid has been cached;
     * fetchCurrentAccountSafe turns that into null.
     */
    private PassportAccount fetchCurrentAccount()
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        return passportApi.getAccount(Objects.requireNonNull(uid));
    }

    /**
     * Any exception, including a missing cached uid, is reported and turned into null.
     */
    private PassportAccount fetchCurrentAccountSafe() {
        try {
            return PassportTelemetry.measure("passport.account.fetched", this::fetchCurrentAccount);
        } catch (final Exception error) {
            AnalyticsUtil.reportError("passport.account.fetch_error", error);
            return null;
        }
    }

    private String replaceToken(final String oldToken) {
        // Drops the old token through the API and clears the cache, then fetches anew with the uid
        // field rather than getUid, so an unset field makes loadToken report and return null.
        dropTokenQuietly(oldToken);
        token = null;
        return token = loadToken(uid);
    }

    private Optional<String> fetchOptionalToken() {
        try {
            // A missing uid throws from requireNonNull and, like any fetch failure or a null
            // token, becomes an empty Optional.
            return Optional.ofNullable(getTokenLocked(Objects.requireNonNull(getUid())));
        } catch (final Exception ignore) {
            return Optional.empty();
        }
    }

    private String getOrFetchToken(final PassportUid uid) {
        if (token != null) {
            return token;
        }
        // A null result is not cached, so the next call tries the API again.
        token = loadToken(uid);
        return token;
    }

    private PassportAutoLoginResult autoLogin(final Context context)
            throws Exception {
        return passportApi.tryAutoLogin(context, Factory.autoLoginProperties(context).build());
    }

    private PassportAutoLoginResult performAutoLogin(final Context context)
            throws Exception {
        final PassportAutoLoginResult result = PassportTelemetry.measure(
                "passport.autologin.try",
                () -> autoLogin(context)
        );
        // Runs only if tryAutoLogin succeeded; its exception propagates with nothing saved.
        final PassportUid uid = result.getAccount().getUid();
        // saveUid forgets the cached token when the uid changes, so the token is fetched under the
        // lock for the new uid before login is emitted; a null token still emits it.
        saveUid(uid.getValue());
        // load the token for further use
        getTokenLocked(uid);
        bus.emitLogin(true);
        return result;
    }

    private String fetchTokenFromApi(final PassportUid uid)
            throws Exception {
        return passportApi.getToken(uid).getValue();
    }

    private String loadToken(final PassportUid uid) {
        if (uid == null) {
            AnalyticsUtil.reportInternalEvent("passport.uid.null", Collections.emptyMap());
            return null;
        }
        try {
            return PassportTelemetry.measure("passport.token.fetched", () -> fetchTokenFromApi(uid));
        } catch (final PassportAccountNotAuthorizedException error) {
            AnalyticsUtil.reportError("passport.token.fetch_error", error);
            // UNAUTHORIZED
            clear();
        } catch (final Exception error) {
            AnalyticsUtil.reportError("passport.token.fetch_error", error);
        }
        return null;
    }

    private PassportUid uidFromId(final long id) {
        // Stored value 0 means no account and maps to null; any other id is bound to the current
        // environment.
        return id == 0
                ? null
                : PassportUid.Factory.create(Factory.getEnvironment(), id);
    }

    private void dropTokenQuietly(final String token) {
        // Null or blank tokens are skipped; API runtime errors are logged and reported, others
        // only logged, and none reach the caller.
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        try {
            PassportTelemetry.measureVoid("passport.token.dropped", () -> dropTokenFromApi(token));
        } catch (final PassportRuntimeUnknownException error) {
            Timber.tag("PassportInteractor").e(error, "passport error");
            AnalyticsUtil.reportError("passport.token.drop.error", error);
        } catch (final Exception error) {
            Timber.tag("PassportInteractor").e(error, "unknown error");
        }
    }

    private void clearSession() {
        // saveUid(0) stores 0, nulls uid and token and emits changed only if a uid was set; the
        // second assignment also clears the token when the uid was already 0.
        saveUid(0L);
        token = null;
    }

    public void renewToken() {
        // refreshToken returns the current token, fetching one if needed, so the one dropped next
        // is the token in use; the two steps take tokenLock separately.
        final String oldToken = refreshToken();
        Locks.callLocked(tokenLock, () -> replaceToken(oldToken));
    }

    public Intent getAccountSettingsIntent(final Context context, final PassportUid uid) {
        return passportApi.createAutoLoginIntent(context, uid, Factory.autoLoginProperties(context).build());
    }

    public long getUidValue() {
        // Falls back to the uid that clear saved before logging out when no uid is stored.
        final long storedUid = getStoredUidValue();
        return storedUid != 0
                ? storedUid
                : Prefs.getPreviousPassportUid();
    }

    public Intent getLoginIntent(final Context context) {
        final PassportLoginProperties.Builder builder = Factory.loginProperties(context);
        // Passes the current uid, possibly null, into the login properties.
        builder.withUid(getUid());
        return passportApi.createLoginIntent(context, builder.build());
    }

    public ActivityResultContract getLoginContract() {
        return passportApi.getContracts().getContract();
    }

    public PassportUid getUid() {
        // When the stored value is 0 the result is null, so the field stays null and Prefs is read
        // again on the next call.
        if (uid == null) {
            uid = uidFromId(getStoredUidValue());
        }
        return uid;
    }

    public long getStoredUidValue() {
        return Prefs.getPassportUid();
    }

    public Single<Optional<String>> getTokenSingle() {
        // Lazy: nothing runs until subscribed, and it runs on the subscribing thread unless a
        // scheduler is given.
        return Single.fromCallable(this::fetchOptionalToken);
    }

    public Single<Boolean> isTokenAvailable() {
        // No stored uid answers false at once, without touching the API.
        if (!hasStoredUid()) {
            return Single.just(false);
        }
        return getTokenSingle()
                .map(Optional::isPresent)
                .subscribeOn(Schedulers.io());
    }

    public boolean hasStoredUid() {
        return getStoredUidValue() != 0;
    }

    @Override
    public void saveToken(final String token) {
        // Under tokenLock, dropToken drops the given token through the API when it is not blank
        // and clears the cached one.
        Locks.runLocked(tokenLock, () -> dropToken(token));
    }

    public void saveLoginResult(PassportLoginResult result) {
        // Only stores the uid, forgetting the cached token if it changed, and emits login; the
        // token is fetched on the next request.
        saveUid(result.getUid().getValue());
        bus.emitLogin(true);
    }

    @Override
    public String getAuthorizationHeader() {
        // Uses the cached token only, never fetching: e.g. token abc gives "OAuth abc", and no
        // cached token gives null.
        return token != null ? String.format("OAuth %s", token) : null;
    }

    public void logout(final ActivityResultLauncher requester,
                       final Runnable listener,
                       final Context context
    ) {
        final PassportLogoutProperties properties = buildLogoutProperties(context);
        // The listener is added before the uid check, so with no uid it stays registered until the
        // next onLogoutResult empties the list.
        if (listener != null) {
            logoutListeners.addObserver(listener);
        }
        if (properties != null) {
            requester.launch(properties);
        }
    }

    @Override
    public void clearToken() {
        // Only announces the drop on the bus; the cached token and uid are untouched.
        bus.emitDropped(true);
    }

    public void onLogoutResult(final PassportLogoutResult result) {
        // Only a LoggedOut result runs the listeners and clears the session, and they run before
        // clearSession so they still see the uid; the list is emptied in every case, so any other
        // result discards them.
        if (result instanceof PassportLogoutResult.LoggedOut) {
            bus.emitLogout(true);
            for (final Runnable listener : logoutListeners) {
                listener.run();
            }
            clearSession();
        }
        logoutListeners.clear();
    }

    @Override
    public String refreshToken() {
        // Returns the cached token if present and fetches only when none is cached; renewToken is
        // what forces a new one.
        return getTokenLocked(getUid());
    }

    public void saveUid(final long uid) {
        final PassportUid myUid = getUid();
        final long oldUid = myUid == null ? 0 : myUid.getValue();
        // Saving the uid already held does nothing, e.g. saving 0 with no uid set emits no event.
        if (oldUid == uid) {
            return;
        }
        Prefs.setPassportUid(uid);
        this.uid = uidFromId(uid);
        // Forgets the cached token locally, with no API drop, so the next request fetches one for
        // the new uid.
        token = null;
        bus.emitChanged(true);
    }

    @Override
    public void clear() {
        Timber.d("tryLogout");
        try {
            final PassportUid passportUid = getUid();
            if (passportUid != null) {
                // Logout is emitted before the API call; if that call throws the runtime error,
                // the previous uid and session stay as they were though the event was already
                // sent.
                bus.emitLogout(true);
                passportApi.logout(passportUid);
                Prefs.setPreviousPassportUid(passportUid.getValue());
                clearSession();
            } else {
                Timber.d("tryLogout - passportUid is null");
            }
        } catch (PassportRuntimeUnknownException error) {
            Timber.i(error, "tryLogout");
            AnalyticsUtil.ErrorEvents.reportError("PassportInteractor.tryLogout", error);
        }
    }

    public Single autoLoginAsync(final Context context) {
        // Runs on the io scheduler; tryAutoLogin failures reach the subscriber as errors.
        return Single.fromCallable(() -> performAutoLogin(context)).subscribeOn(Schedulers.io());
    }

    @Override
    public String decorate(final String url) {
        final PassportUid uid = getUid();
        // Without a uid the url is returned unchanged, as it is when the Passport call throws any
        // of the caught exceptions.
        if (uid == null) {
            AnalyticsUtil.reportInternalEvent("Failed to get authenticated url: no uid available", null);
            return url;
        }
        try {
            // Requests an authorization url for tld "ru" that returns to the original url, with no
            // extra headers.
            return passportApi.getAuthorizationUrl(new PassportAuthorizationUrlProperties() {
                @Override
                public PassportUid getUid() {
                    //noinspection ConstantConditions
                    return uid;
                }

                @Override
                public String getTld() {
                    return "ru";
                }

                @Override
                public String getReturnUrl() {
                    return url;
                }

                @Override
                public Map getHeaders() {
                    return Collections.emptyMap();
                }
            });
        } catch (PassportAccountNotFoundException | PassportAccountNotAuthorizedException | PassportIOException | PassportRuntimeUnknownException e) {
            AnalyticsUtil.reportError("Failed to get authenticated url", e);
            return url;
        }
    }

    @Override
    public String getToken() {
        // Cached value only; null until a load has finished, and again after the session is
        // cleared.
        return token;
    }

    @Override
    public boolean isAuthorized() {
        // May block on a network fetch while holding tokenLock; true when a token is cached or was
        // loaded.
        return getTokenLocked(getUid()) != null;
    }

    public Single<PassportAccount> fetchAccountAsync(final PassportUid uid) {
        // Runs under accountLock on the io scheduler; errors are reported and still passed on to
        // the subscriber.
        return Single.fromCallable(() ->
                        fetchAccountLocked(uid)
                )
                .doOnError(PassportInteractor::reportFetchError)
                .subscribeOn(Schedulers.io());
    }

    public PassportAccount getCurrentAccount() {
        // Blocks the caller under accountLock; any failure yields null.
        return Locks.callLocked(accountLock, this::fetchCurrentAccountSafe);
    }

    /**
     * Private, so instances come through Factory.create. The background load's result is
     * discarded: it only fills the token cache, and when a uid is stored, getUid on the way caches
     * the uid field that fetchCurrentAccount and replaceToken read.
     */
    private PassportInteractor(final PassportApi passportApi, PassportBus bus) {
        this.passportApi = passportApi;
        this.bus = bus;
        // load the token in the background
        getTokenSingle()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
