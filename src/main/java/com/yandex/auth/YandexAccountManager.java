/*
 * A process-wide singleton over the system AccountManager and a private preferences file. Reads
 * turn each system account into a YandexAccount by fetching its password and user data, and
 * addAccount writes those same fields, creating the account or updating it when it already exists.
 * The current account is stored as a JSON snapshot from toJson, so it changes only through
 * setCurrentAccount or updateAccountUserInfo. updateAccountUserInfo reports its outcome on a
 * handler and, when a tracker is configured, as an analytics event.
 */
package com.yandex.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.auth.analytics.AnalyticsTracker;
import com.yandex.auth.exceptions.EmptyXTokenException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the accounts in the system {@link AccountManager} under {@link #ACCOUNT_TYPE}: the x-token
 * is the account's password, the legacy type, affinity, uid and extra data are its user data. The
 * current account is this application's choice and is kept in its own preferences.
 */
public class YandexAccountManager implements YandexAccountManagerContract {

    public static final String ACCOUNT_TYPE = "com.yandex.passport";

    /**
     * User-data keys; all values are strings, the uid in decimal form and the extra data as JSON.
     */
    static final String USER_DATA_ACCOUNT_TYPE = "account_type";
    static final String USER_DATA_AFFINITY = "affinity";
    static final String USER_DATA_UID = "uid";
    static final String USER_DATA_EXTRA_DATA = "extra_data";

    private static final String PREFERENCES_NAME = "com.yandex.auth.am";
    private static final String KEY_CURRENT_ACCOUNT = "current_account";

    private static final String EVENT_UPDATE_USER_INFO = "am.update_user_info";

    /**
     * Volatile so the double-checked creation in from() publishes a fully built instance.
     */
    private static volatile YandexAccountManager instance;

    @NonNull
    private final AccountManager mAccountManager;
    @NonNull
    private final SharedPreferences mPreferences;

    private YandexAccountManager(@NonNull Context context) {
        mAccountManager = AccountManager.get(context);
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static YandexAccountManager from(@NonNull Context context) {
        YandexAccountManager result = instance;
        if (result == null) {
            synchronized (YandexAccountManager.class) {
                result = instance;
                if (result == null) {
                    // The first caller's application context is kept for the life of the process;
                    // later contexts are ignored.
                    result = new YandexAccountManager(context.getApplicationContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public List<YandexAccount> getAccounts() {
        // Each account is read with several account-manager calls; the list keeps the system's
        // order and can't be modified.
        Account[] systemAccounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        List<YandexAccount> accounts = new ArrayList<>(systemAccounts.length);
        for (Account systemAccount : systemAccounts) {
            accounts.add(read(systemAccount));
        }
        return Collections.unmodifiableList(accounts);
    }

    @Nullable
    @Override
    public YandexAccount getAccount(@Nullable String name) {
        // Null and empty names find nothing.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Account[] systemAccounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        String normalizedName = YandexAccount.normalizeName(name);
        Account fallback = null;
        for (Account systemAccount : systemAccounts) {
            // An exact name match returns at once; otherwise the first account whose normalized
            // name matches is used. With accounts "Some.User" and "some-user", asking for
            // "some-user" gives the second, and asking for "SOME-USER" gives whichever comes
            // first.
            if (systemAccount.name.equals(name)) {
                return read(systemAccount);
            }
            if (fallback == null && YandexAccount.normalizeName(systemAccount.name).equals(normalizedName)) {
                fallback = systemAccount;
            }
        }
        return fallback == null ? null : read(fallback);
    }

    @Override
    public boolean hasAccount(@Nullable String name) {
        return getAccount(name) != null;
    }

    @Override
    public boolean addAccount(@NonNull YandexAccount account) {
        Account systemAccount = account.getAccount();
        Bundle userData = new Bundle();
        userData.putString(USER_DATA_ACCOUNT_TYPE, account.getType());
        userData.putString(USER_DATA_AFFINITY, account.getAffinity());
        userData.putString(USER_DATA_UID, String.valueOf(account.getUid()));
        userData.putString(USER_DATA_EXTRA_DATA, account.extraDataToJson());

        // The x-token becomes the password and the bundle the user data; a false result can mean
        // the account already exists.
        if (mAccountManager.addAccountExplicitly(systemAccount, account.getXToken(), userData)) {
            return true;
        }
        // It isn't there either, so the add really failed.
        if (!containsSystemAccount(systemAccount)) {
            return false;
        }
        // For an existing account, its password and every user-data key are overwritten with the
        // new values.
        mAccountManager.setPassword(systemAccount, account.getXToken());
        for (String key : userData.keySet()) {
            mAccountManager.setUserData(systemAccount, key, userData.getString(key));
        }
        return true;
    }

    @Override
    public boolean setCurrentAccount(@Nullable YandexAccount account) {
        if (account == null) {
            // A null account clears the current one; commit writes synchronously and returns
            // whether it succeeded.
            return mPreferences.edit().remove(KEY_CURRENT_ACCOUNT).commit();
        }
        // The stored version is saved, not the caller's object, and the lookup may match by
        // normalized name; an account missing from the system can't become current.
        YandexAccount stored = getAccount(account.getName());
        if (stored == null) {
            return false;
        }
        return mPreferences.edit().putString(KEY_CURRENT_ACCOUNT, stored.toJson()).commit();
    }

    @Nullable
    @Override
    public YandexAccount getCurrentAccount() {
        // Absent or unreadable JSON gives null.
        return YandexAccount.fromJson(mPreferences.getString(KEY_CURRENT_ACCOUNT, null));
    }

    @Override
    public void updateAccountUserInfo(@NonNull final String accountName,
                                      @NonNull final YandexAccountUpdateCallback callback,
                                      @NonNull AmConfig config,
                                      @Nullable Handler handler) throws EmptyXTokenException {
        // Null when none was set or when the config came from an intent, since the tracker is
        // transient; track then does nothing.
        final AnalyticsTracker tracker = config.getAnalyticsTracker();
        // Every callback is posted to this handler, never run inside this call; only an empty
        // token is reported synchronously, by the exception.
        Handler resultHandler = handler != null ? handler : new Handler(Looper.getMainLooper());

        final YandexAccount account = getAccount(accountName);
        if (account == null) {
            track(tracker, accountName, "account_not_found");
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdateError(null, YandexAccountUpdateCallback.ERROR_ACCOUNT_NOT_FOUND);
                }
            });
            return;
        }
        // Null, empty or "-" tokens count as empty.
        if (!account.hasXToken()) {
            track(tracker, accountName, "empty_xtoken");
            throw new EmptyXTokenException(accountName);
        }

        YandexAccount current = getCurrentAccount();
        // The snapshot is rewritten only when this account is the current one by exact name; &&
        // keeps commit from running otherwise, and only a failed commit is an error.
        if (current != null && current.getName().equals(account.getName())
                && !mPreferences.edit().putString(KEY_CURRENT_ACCOUNT, account.toJson()).commit()) {
            track(tracker, accountName, "storage");
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdateError(account, YandexAccountUpdateCallback.ERROR_STORAGE);
                }
            });
            return;
        }

        // Also reached when nothing was written, because the account wasn't current.
        track(tracker, accountName, "success");
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateSuccess(account);
            }
        });
    }

    private boolean containsSystemAccount(@NonNull Account systemAccount) {
        for (Account candidate : mAccountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (candidate.equals(systemAccount)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private YandexAccount read(@NonNull Account systemAccount) {
        long uid;
        try {
            // A missing uid is null, which parseLong rejects like any bad number, so it reads as
            // 0.
            uid = Long.parseLong(mAccountManager.getUserData(systemAccount, USER_DATA_UID));
        } catch (NumberFormatException e) {
            uid = 0;
        }
        // The password is the x-token; missing user data leaves the YandexAccount defaults in
        // place.
        return new YandexAccount(
                systemAccount.name,
                mAccountManager.getPassword(systemAccount),
                mAccountManager.getUserData(systemAccount, USER_DATA_ACCOUNT_TYPE),
                mAccountManager.getUserData(systemAccount, USER_DATA_AFFINITY),
                uid,
                YandexAccount.extraDataFromJson(mAccountManager.getUserData(systemAccount, USER_DATA_EXTRA_DATA)));
    }

    private static void track(@Nullable AnalyticsTracker tracker, @NonNull String accountName, @NonNull String result) {
        if (tracker == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The normalized name is reported, so spellings that differ only by case, dots or dashes
        // give the same value.
        params.put("account", YandexAccount.normalizeName(accountName));
        params.put("result", result);
        tracker.trackEvent(EVENT_UPDATE_USER_INFO, params);
    }
}
