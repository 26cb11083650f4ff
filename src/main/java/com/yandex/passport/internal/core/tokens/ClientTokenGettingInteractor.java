/*
 * Returns a client token for an account and client id by checking three sources in order: the
 * current database keyed by uid, the legacy database keyed by account name, and finally the
 * backend. A token found only in the legacy store is copied into the current database, dropped
 * from the legacy one and reported as migrated, so later lookups hit the first source. Network
 * results are saved into the current database before being returned. When the backend rejects the
 * master token, the account's master token is invalidated and the error is rethrown.
 */
package com.yandex.passport.internal.core.tokens;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.LegacyDatabaseHelper;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.data.exceptions.FailedResponseException;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.properties.Properties;

import java.io.IOException;

import org.json.JSONException;

/**
 * Class for obtaining client token for specified account.
 */
public class ClientTokenGettingInteractor {

    /**
     * Primary token store, read and written by account uid together with client id.
     */
    @NonNull
    private final DatabaseHelper databaseHelper;
    /**
     * Older store searched by account name; tokens found here are moved out of it.
     */
    @NonNull
    private final LegacyDatabaseHelper legacyDatabaseHelper;
    /**
     * Picks the URL provider and backend client according to the account's uid environment.
     */
    @NonNull
    private final ClientChooser clientChooser;
    /**
     * Used only to invalidate a master token that the backend rejects.
     */
    @NonNull
    private final AccountsUpdater accountsUpdater;
    /**
     * Receives a migration event whenever a legacy token is moved into the primary store.
     */
    @NonNull
    private final EventReporter eventReporter;

    public ClientTokenGettingInteractor(
            @NonNull DatabaseHelper databaseHelper,
            @NonNull LegacyDatabaseHelper legacyDatabaseHelper,
            @NonNull ClientChooser clientChooser,
            @NonNull AccountsUpdater accountsUpdater,
            @NonNull EventReporter eventReporter
    ) {
        this.databaseHelper = databaseHelper;
        this.legacyDatabaseHelper = legacyDatabaseHelper;
        this.clientChooser = clientChooser;
        this.accountsUpdater = accountsUpdater;
        this.eventReporter = eventReporter;
    }

    /**
     * Get token from database and if database not contains the token, it will be requested
     * from the server and stored in the database. A token found in the legacy database
     * is moved to the database.
     *
     * @param account account
     * @param clientCredentials client credentials
     * @return client token
     */
    @NonNull
    public ClientToken getClientToken(
            @NonNull MasterAccount account,
            @NonNull ClientCredentials clientCredentials,
            @NonNull Properties properties,
            @Nullable PaymentAuthArguments paymentAuthArguments
    ) throws InvalidTokenException, IOException, JSONException, PaymentAuthRequiredException, FailedResponseException {
        ClientToken clientToken = databaseHelper.getClientToken(account.getUid(), clientCredentials.getClientId());
        if (clientToken == null) {
            // This fallback is keyed by account name rather than uid because the legacy store is
            // searched by name.
            clientToken = legacyDatabaseHelper.getClientToken(account.getAccountName(), clientCredentials.getClientId());
            if (clientToken != null) {
                // Add to database and delete from legacy db
                databaseHelper.putClientToken(account.getUid(), clientToken);
                // Removal comes after the put, so if writing to the database fails the token
                // remains in the legacy store. Removal is done by token value, not by account.
                legacyDatabaseHelper.removeClientToken(clientToken.getValue());
                eventReporter.reportClientTokenMigrated();
            }
        }
        if (clientToken == null) {
            // Reached only when both stores miss. For example, a freshly added account with no
            // stored token goes straight to the network, and requestClientToken saves the new
            // token.
            clientToken = requestClientToken(account, clientCredentials, properties, paymentAuthArguments);
        }
        return clientToken;
    }

    /**
     * Request client token via network request.
     * New token will be placed in database.
     *
     * @param account account
     * @param clientCredentials client credentials
     * @param properties properties
     * @return client token
     */
    @NonNull
    public ClientToken requestClientToken(
            @NonNull MasterAccount account,
            @NonNull ClientCredentials clientCredentials,
            @NonNull Properties properties,
            @Nullable PaymentAuthArguments paymentAuthArguments
    ) throws InvalidTokenException, IOException, JSONException, PaymentAuthRequiredException, FailedResponseException {
        // The token URI and the backend client are both chosen from the same uid environment, so
        // they agree with each other.
        Uri tokenUri = clientChooser.getUrlProvider(account.getUid().getEnvironment()).getTokenUri();
        ClientToken clientToken;
        try {
            // The payment context id is sent only when payment arguments are given; otherwise null
            // is passed.
            clientToken = clientChooser.getBackendClient(account.getUid().getEnvironment()).requestClientToken(
                    account.getMasterToken(),
                    clientCredentials,
                    properties.getApplicationPackageName(),
                    properties.getApplicationVersion(),
                    tokenUri,
                    paymentAuthArguments != null ? paymentAuthArguments.getPaymentAuthContextId() : null);
        } catch (InvalidTokenException e) {
            // A rejected master token is marked invalid on the account before rethrowing, and the
            // database write below is skipped. IOException, JSONException and the other exceptions
            // propagate without this step.
            accountsUpdater.invalidateMasterToken(account);
            throw e;
        }
        // Storing the network result under this uid lets the next getClientToken call return it
        // without a request.
        databaseHelper.putClientToken(account.getUid(), clientToken);
        return clientToken;
    }

}
