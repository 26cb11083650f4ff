/*
 * View model for the account selector. It loads the relevant accounts, removes an account, and
 * logs in with a chosen account by fetching a client token. Loading and token fetching run on
 * Task.runAsync, registered through addCanceller. Results reach the UI through postValue on the
 * account list and on two events, with the base in-progress flag raised first and lowered
 * afterwards. A successful removal triggers a fresh load of the list.
 */
package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.network.JavaUseCaseExecutor;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.FinishRegistrationActivities;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.lx.Task;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class AccountSelectorViewModel extends BaseDomikViewModel {

    /**
     * Kept private and mutable, and exposed read-only through getAccounts.
     */
    private final MutableLiveData<List<MasterAccount>> accountsLiveData = new MutableLiveData<>();
    /**
     * fetchToken posts a DomikResult here when the token is valid, or the account to
     * invalidAccount when it is not.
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
    private final GetClientTokenUseCase getClientTokenUseCase;
    @NonNull
    private final EventReporter eventReporter;
    @NonNull
    private final LoadAccountsUseCase loadAccountsUseCase;

    AccountSelectorViewModel(
            @NonNull final Properties properties,
            @NonNull final LoginProperties loginProperties,
            @NonNull final LoadAccountsUseCase loadAccountsUseCase,
            @NonNull final AccountsUpdater accountsUpdater,
            @NonNull final GetClientTokenUseCase getClientTokenUseCase,
            @NonNull final EventReporter eventReporter
    ) {
        this.properties = properties;
        this.loginProperties = loginProperties;
        this.accountsUpdater = accountsUpdater;
        this.getClientTokenUseCase = getClientTokenUseCase;
        this.eventReporter = eventReporter;
        this.loadAccountsUseCase = loadAccountsUseCase;
    }

    /**
     * Runs off the main thread, hence postValue. A valid token gives a result. An invalid token
     * flags the account. Any other failure becomes an error code. Progress is hidden after any of
     * these.
     */
    private void fetchToken(final MasterAccount masterAccount, ClientCredentials clientCredentials) {
        try {
            ClientToken clientToken = JavaUseCaseExecutor.INSTANCE.execute(
                    getClientTokenUseCase,
                    new GetClientTokenUseCase.Params((ModernAccount) masterAccount, clientCredentials, false));
            this.loginResult.postValue(
                    DomikResult.Companion.create((ModernAccount) masterAccount, clientToken, PassportLoginAction.CAROUSEL,
                            EnumSet.noneOf(FinishRegistrationActivities.class)));
        } catch (Exception e) {
            // The use case throws through Kotlin, so javac does not see InvalidTokenException as
            // thrown here; it is told apart at run time.
            if (e instanceof InvalidTokenException) {
                invalidAccount.postValue(masterAccount);
            } else {
                postError(getErrors2().exceptionToErrorCode(e));
            }
        }
        getInProgress().postValue(Boolean.FALSE);

    }

    /**
     * Only the account list is used; the snapshot is ignored.
     */
    private void onAccountsLoaded(LoadAccountsUseCase.Loaded loaded) {
        final List<MasterAccount> accounts = new ArrayList<>();
        // The copy is needed because a List of ModernAccount is not a List of MasterAccount in
        // Java generics, even though each element is one.
        for (ModernAccount account : loaded.getRelevantAccounts()) {
            accounts.add(account);
        }
        accountsLiveData.postValue(accounts);
        getInProgress().postValue(Boolean.FALSE);
    }

    @NonNull
    public LiveData<List<MasterAccount>> getAccounts() {
        return accountsLiveData;
    }

    public void loadAccounts() {
        // The flag is raised before the task starts, and onAccountsLoaded lowers it.
        getInProgress().postValue(Boolean.TRUE);
        // Loading runs off the calling thread; the list arrives through postValue.
        addCanceller(Task.runAsync(() -> onAccountsLoaded(JavaUseCaseExecutor.INSTANCE.execute(
                loadAccountsUseCase,
                new LoadAccountsUseCase.Params(loginProperties.getFilter())))));
    }

    void removeAccount(@NonNull MasterAccount masterAccount) {
        // The removal is reported before it is attempted, so it is recorded even if the removal
        // fails.
        eventReporter.reportAccountRemoval(masterAccount);
        getInProgress().postValue(Boolean.TRUE);
        accountsUpdater.removeAccount(masterAccount, new AccountsUpdater.AccountRemovingCallback() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.error("Error remove account", e);
                postError(getErrors2().exceptionToErrorCode(e));
                getInProgress().postValue(Boolean.FALSE);
            }

            @Override
            public void onSuccess() {
                // The list is reloaded so that the removed account drops out of it.
                loadAccounts();
                getInProgress().postValue(Boolean.FALSE);
            }
        }, true);
    }

    void loginWithAccount(@NonNull final MasterAccount masterAccount) {
        getInProgress().postValue(Boolean.TRUE);
        // Credentials are chosen by the account's environment.
        final ClientCredentials clientCredentials = properties.getClientCredentials(masterAccount.getUid().getEnvironment());
        if (clientCredentials == null) {
            // Missing credentials are thrown on the caller's thread, wrapped in a
            // RuntimeException, and are not posted as an error.
            throw new RuntimeException(new PassportCredentialsNotFoundException(masterAccount.getUid().getEnvironment()));
        } else {
            // The token is fetched on a background task that the view model can cancel through
            // addCanceller.
            addCanceller(Task.runAsync(() -> fetchToken(masterAccount, clientCredentials)));
        }
    }
}
