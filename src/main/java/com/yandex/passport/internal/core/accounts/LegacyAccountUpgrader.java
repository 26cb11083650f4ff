package com.yandex.passport.internal.core.accounts;

import android.accounts.Account;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.data.exceptions.FailedResponseException;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.legacy.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Upgrade {@link LegacyAccount} in {@link ModernAccount}
 */
public class LegacyAccountUpgrader {

    @NonNull
    private final AccountsUpdater accountsUpdater;
    @NonNull
    private final ClientChooser clientChooser;

    public LegacyAccountUpgrader(
            @NonNull AccountsUpdater accountsUpdater,
            @NonNull ClientChooser clientChooser
    ) {
        this.accountsUpdater = accountsUpdater;
        this.clientChooser = clientChooser;
    }

    /**
     * Converts a legacy account into a {@link ModernAccount} and stores it in place of the old one.
     * User info is obtained by sending a request to the server.
     *
     * @param account            Legacy account to update
     * @param eventEnvironmentId Analytics event passed to the accounts updater
     * @return newly created {@link ModernAccount}
     * @throws InvalidTokenException if the master token is invalid.
     */
    @NonNull
    ModernAccount upgradeAccount(
            @NonNull LegacyAccount account, @NonNull AnalyticsTrackerEvent.Event eventEnvironmentId
    ) throws InvalidTokenException, JSONException, IOException, FailedResponseException {
        Logger.log("upgradeLegacyAccount: upgrading " + account);

        Account frameworkAccount = account.getAccount();

        UserInfo userInfo;
        // The backend is chosen by the environment in the account's uid, so the user info request
        // goes to the same environment as the master token.
        BackendClient backendClient = this.clientChooser.getBackendClient(account.getUid().getEnvironment());
        try {
            userInfo = backendClient.getUserInfo(account.getMasterToken());
        } catch (InvalidTokenException e) {
            accountsUpdater.invalidateAccount(frameworkAccount);
            throw e;
        }
        ModernAccount modernAccount = account.toModernAccount(userInfo);
        // The stored account is replaced only after user info was fetched. If an earlier step
        // throws, the legacy account stays as it was.
        accountsUpdater.updateAccount(modernAccount, eventEnvironmentId);
        Logger.log("upgradeLegacyAccount: upgraded " + modernAccount);
        return modernAccount;
    }
}
