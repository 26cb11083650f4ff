package com.yandex.passport.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;

/**
 * This interface provides the functionality to perform the Yandex account (PASSPORT) related
 * operations.
 *
 * Please use the following method to get an instance of this interface:
 * <ul>
 *     <li>{@link com.yandex.passport.api.Passport#createPassportApi(Context)}</li>
 * </ul>
 */
public interface PassportApi {

    /**
     * Returns the current account.
     *
     * @return {@code null} if there is no active account, or the account data.
     *
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @Nullable
    @WorkerThread
    PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException;

    /**
     * Returns the account with the specified uid.
     *
     * @param uid unique identifier of the account to obtain information about.
     *
     * @return instance of {@link PassportAccount} class for the account with specified uid.
     *
     * @throws PassportAccountNotFoundException specified uid doesn't belong to any of the available accounts.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @NonNull
    @WorkerThread
    @CheckResult
    PassportAccount getAccount(
            @NonNull PassportUid uid
    ) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * Creates an intent that shows the login/registration screens.
     * <p>
     * The result can be extracted with
     * {@link Passport#createPassportLoginResult(Intent)}.
     *
     * @param context Context used to display dialogs
     * @param properties options for the login process
     */
    @AnyThread
    @NonNull
    Intent createLoginIntent(@NonNull Context context, @NonNull PassportLoginProperties properties);

    /**
     * Receives an URL for authorization of the user with the specified uid in a browser.
     *
     * @param passportUid unique identifier of the account to process.
     * @param returnUrl URL to return to after the authorization.
     * @param tld
     *      top-level domain which is associated with
     *      URL (ru, com.tr, com, ua, etc).
     * @param defaultEmail default email address to show for authorization.
     *
     * @return URL as String.
     *
     * @throws PassportAccountNotFoundException the uid doesn't correspond to any account.
     * @throws PassportAccountNotAuthorizedException the account is not authorized.
     * @throws PassportIOException an I/O error occurred.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @Deprecated
    @WorkerThread
    @CheckResult
    @NonNull
    String getAuthorizationUrl(
            @NonNull PassportUid passportUid,
            @NonNull String returnUrl,
            @NonNull String tld,
            @Nullable String defaultEmail
    ) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * Returns the authorization token of the account.
     *
     * @param passportUid unique identifier of the account to process.
     *
     * @return the authorization token for the account.
     *
     * @throws PassportAccountNotFoundException account not found.
     * @throws PassportAccountNotAuthorizedException the account is not authorized.
     * @throws PassportCredentialsNotFoundException credentials not found.
     * @throws PassportIOException an I/O error occurred.
     * @throws PassportPaymentAuthRequiredException payment authorization is required.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @WorkerThread
    @CheckResult
    @NonNull
    PassportToken getToken(
            @NonNull PassportUid passportUid
    ) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException, PassportRuntimeUnknownException;

    /**
     * Returns the authorization token of the account for the given client, instead of the client
     * set in {@link PassportProperties} for the account's environment.
     *
     * @throws PassportAccountNotFoundException account not found.
     * @throws PassportAccountNotAuthorizedException the account is not authorized.
     * @throws PassportIOException an I/O error occurred.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @WorkerThread
    @CheckResult
    @NonNull
    PassportToken getToken(
            @NonNull PassportUid passportUid,
            @NonNull PassportCredentials credentials
    ) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * Logs out the account.
     *
     * @param passportUid unique identifier of the account to process.
     *
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @WorkerThread
    void logout(@NonNull PassportUid passportUid) throws PassportRuntimeUnknownException;

    /**
     * Tries to authorize using one of the available accounts matching the specified properties.
     *
     * @param context Context of the caller.
     * @param properties options for the auto login process.
     *
     * @return instance of {@link PassportAutoLoginResult} if the auto login attempt succeeded.
     *
     * @throws PassportAutoLoginImpossibleException there are no suitable accounts.
     * @throws PassportAutoLoginRetryRequiredException logging in requires a retry.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @CheckResult
    @WorkerThread
    @NonNull
    PassportAutoLoginResult tryAutoLogin(
            @NonNull Context context,
            @NonNull PassportAutoLoginProperties properties
    ) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException, PassportAutoLoginRetryRequiredException;

    /**
     * Older overload without a Context. It returns the account directly instead of a
     * PassportAutoLoginResult, so the caller cannot learn whether a dialog is needed. It also
     * cannot throw PassportAutoLoginRetryRequiredException.
     */
    @Deprecated @WorkerThread
    @CheckResult
    @NonNull
    PassportAccount tryAutoLogin(
            @NonNull PassportAutoLoginProperties properties
    ) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException;

    /**
     * Creates an intent that shows the auto login dialogs for the specified account.
     *
     * @param context Context used to display dialogs
     * @param uid unique identifier of the account to log in with
     * @param properties options for the auto login process
     */
    @AnyThread
    @NonNull
    @CheckResult
    Intent createAutoLoginIntent(
            @NonNull Context context,
            @NonNull PassportUid uid,
            @NonNull PassportAutoLoginProperties properties
    );

    /**
     * Receives an URL for authorization of the user in a browser, as the properties describe.
     *
     * @throws PassportAccountNotFoundException the uid doesn't correspond to any account.
     * @throws PassportAccountNotAuthorizedException the account is not authorized.
     * @throws PassportIOException an I/O error occurred.
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @WorkerThread
    @CheckResult
    @NonNull
    String getAuthorizationUrl(
            @NonNull PassportAuthorizationUrlProperties properties
    ) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * Forgets the token the host got from {@link #getToken(PassportUid)}, after the backend refused
     * it: the next getToken call asks for a new one.
     *
     * @throws PassportRuntimeUnknownException there was unexpected error during the operation.
     */
    @WorkerThread
    void dropToken(@NonNull String token) throws PassportRuntimeUnknownException;

    /**
     * Returns the activity result contracts of the SDK screens, to be registered with
     * {@code registerForActivityResult}: {@link PassportContracts#getContract()} logs an account
     * out and gives a {@link PassportLogoutResult}.
     */
    @AnyThread
    @NonNull
    PassportContracts getContracts();
}
