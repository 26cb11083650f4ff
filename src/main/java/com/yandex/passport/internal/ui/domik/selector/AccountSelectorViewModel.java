package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.interaction.LoadAccountsInteraction;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.lx.Task;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Loads the accounts for the selector, removes accounts and logs in with a chosen one. Progress
 * and errors are posted through the base view model's data.
 */
public class AccountSelectorViewModel extends BaseDomikViewModel {

    private final MutableLiveData<List<MasterAccount>> accountsLiveData = new MutableLiveData<>();
    /**
     * Single events, so one login result or invalid account is acted on once.
     */
    final SingleLiveEvent<DomikResult> loginResult = new SingleLiveEvent<>();
    final SingleLiveEvent<MasterAccount> invalidAccount = new SingleLiveEvent<>();

    @NonNull
    private final Properties properties;
    @NonNull
    private final LoginProperties loginProperties;
    @NonNull
    private final AccountsUpdater accountsUpdater;
    @NonNull
    private final ClientTokenGettingInteractor tokenInteractor;
    @NonNull
    private final EventReporter eventReporter;
    @NonNull
    private final LoadAccountsInteraction loadAccountsInteraction;

    AccountSelectorViewModel(
            @NonNull final Properties properties,
            @NonNull final LoginProperties loginProperties,
            @NonNull final AccountsRetriever accountsRetriever,
            @NonNull final AccountsUpdater accountsUpdater,
            @NonNull final ClientTokenGettingInteractor tokenInteractor,
            @NonNull final EventReporter eventReporter
    ) {
        this.properties = properties;
        this.loginProperties = loginProperties;
        this.accountsUpdater = accountsUpdater;
        this.tokenInteractor = tokenInteractor;
        this.eventReporter = eventReporter;
        loadAccountsInteraction = addInteraction(new LoadAccountsInteraction(
                accountsRetriever,
                (snapshot, accounts, loginPropertiesFromInteraction) -> onAccountsLoaded(snapshot, accounts, loginPropertiesFromInteraction)
        ));
    }

    /**
     * Runs off the main thread, hence postValue. A valid token gives a result. An invalid token
     * flags the account. Payment auth gives a result with no token but with the exception's
     * arguments. I/O, JSON and response failures become an error code. Progress is hidden after
     * any of these.
     */
    private void fetchToken(final MasterAccount masterAccount, ClientCredentials clientCredentials) {
        try {
            ClientToken clientToken = tokenInteractor.getClientToken(masterAccount, clientCredentials, properties, null);
            this.loginResult.postValue(
                    DomikResult.Companion.create(masterAccount, clientToken, PassportLoginAction.CAROUSEL, null));
        } catch (InvalidTokenException e) {
            invalidAccount.postValue(masterAccount);
        } catch (PaymentAuthRequiredException e) {
            this.loginResult.postValue(
                    DomikResult.Companion.create(masterAccount, null, PassportLoginAction.CAROUSEL, e.getArguments()));
        } catch (IOException | JSONException | FailedResponseException e) {
            getErrorCodeEvent().postValue(errors.exceptionToErrorCode(e));
        }
        getShowProgressData().postValue(Boolean.FALSE);

    }

    /**
     * Only the account list is used; the snapshot and properties are ignored.
     */
    private void onAccountsLoaded(AccountsSnapshot snapshot, List accounts, LoginProperties loginProperties) {
        accountsLiveData.postValue(accounts);
        getShowProgressData().postValue(Boolean.FALSE);
    }

    @NonNull
    public LiveData<List<MasterAccount>> getAccounts() {
        return accountsLiveData;
    }

    public void loadAccounts() {
        getShowProgressData().postValue(Boolean.TRUE);
        loadAccountsInteraction.load(loginProperties);
    }

    /**
     * The removal is reported before it starts. On success the list is reloaded.
     */
    void removeAccount(@NonNull MasterAccount masterAccount) {
        eventReporter.reportAccountRemoval(masterAccount);
        getShowProgressData().postValue(Boolean.TRUE);
        accountsUpdater.removeAccount(masterAccount, new AccountsUpdater.AccountRemovingCallback() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.error("Error remove account", e);
                getErrorCodeEvent().postValue(errors.exceptionToErrorCode(e));
                getShowProgressData().postValue(Boolean.FALSE);
            }

            @Override
            public void onSuccess() {
                loadAccounts();
                getShowProgressData().postValue(Boolean.FALSE);
            }
        }, true);
    }

    void loginWithAccount(@NonNull final MasterAccount masterAccount) {
        getShowProgressData().postValue(Boolean.TRUE);
        final ClientCredentials clientCredentials = properties.getClientCredentials(masterAccount.getUid().getEnvironment());
        // No credentials for the account's environment fails at once on the calling thread,
        // wrapped in an unchecked exception.
        if (clientCredentials == null) {
            throw new RuntimeException(new PassportCredentialsNotFoundException(masterAccount.getUid().getEnvironment()));
        } else {
            // The token fetch runs asynchronously, and its canceller is handed to addCanceller.
            addCanceller(Task.executeAsync(() -> fetchToken(masterAccount, clientCredentials)));
        }
    }
}
