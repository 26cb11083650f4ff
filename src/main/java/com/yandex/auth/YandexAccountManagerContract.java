package com.yandex.auth;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.auth.exceptions.EmptyXTokenException;

import java.util.List;

public interface YandexAccountManagerContract {

    /**
     * The accounts of the account manager's type on the device.
     */
    @NonNull
    List<YandexAccount> getAccounts();

    /**
     * Looks the name up as written first, then by its normalized form; null when neither matches.
     */
    @Nullable
    YandexAccount getAccount(@Nullable String name);

    boolean hasAccount(@Nullable String name);

    /**
     * Puts the account on the device, or rewrites the stored x-token and data of an account
     * already there.
     */
    boolean addAccount(@NonNull YandexAccount account);

    /**
     * Null clears the current account. Another account becomes current only while it is on the
     * device; otherwise the current account is left as it was and false is returned.
     */
    boolean setCurrentAccount(@Nullable YandexAccount account);

    /**
     * The account last made current, as it was saved then; it stays current after it leaves the
     * device, until someone clears it.
     */
    @Nullable
    YandexAccount getCurrentAccount();

    /**
     * Reads the account's stored data again and hands the fresh account to the callback, on the
     * handler's thread (the main thread when the handler is null).
     *
     * @throws EmptyXTokenException when the account has no x-token.
     */
    void updateAccountUserInfo(@NonNull String accountName,
                               @NonNull YandexAccountUpdateCallback callback,
                               @NonNull AmConfig config,
                               @Nullable Handler handler) throws EmptyXTokenException;
}
