/*
 * Drives the auth SDK screen as a view model that runs a chain of parcelable states. Each state's
 * advance returns the next state, or null to stop, and runStateMachine loops on a task handed to
 * Task.runAsync, posting a progress UI state before each step. Screen actions such as
 * acceptPermissions and onActivityResult replace the current state and reschedule the loop. States
 * call back into showPermissions, startLoginActivity, onError and the package-private fields.
 * Results reach the screen as AuthSdkUiState objects in uiState and as activity launches in
 * activityEvent, whose results return under request code 400.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.PassportEnvironmentMapperKt;
import com.yandex.passport.internal.account.PassportUidMapperKt;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.Preconditions;
import com.yandex.passport.legacy.lx.Task;

public class AuthSdkPresenter extends BaseViewModel{
    /**
     * Current step of the flow. It is written by the background loop and by the screen callbacks,
     * and saved under key "state" so a recreated presenter resumes from it.
     */
    private BaseState state;

    @NonNull
    private final ClientChooser clientChooser;
    final Application application;
    final AuthSdkProperties properties;
    @NonNull
    final PersonProfileHelper personProfileHelper;
    @NonNull
    final AccountsRetriever accountsRetriever;
    @NonNull
    final AccountsUpdater accountsUpdater;
    @NonNull
    final NotNullMutableLiveData<AuthSdkUiState> uiState = NotNullMutableLiveData.of(new ProgressAuthSdkUiState(null));
    @NonNull
    private final SingleLiveEvent<ShowActivityInfo> activityEvent = new SingleLiveEvent<>();
    private final CommonErrors commonErrors = new CommonErrors();
    @NonNull
    final SuggestedLanguageUseCase suggestedLanguageUseCase;
    @NonNull
    EventReporter eventReporter;

    /**
     * On a fresh start the flow begins at InitialState with the selected uid, or with null to pick
     * an account automatically, and the start is reported. On restore the saved state must be
     * present or checkNotNull throws. Both paths schedule the loop, so a restored
     * WaitingAcceptState, for example, decides again whether to show its permissions.
     */
    AuthSdkPresenter(@NonNull EventReporter eventReporter, @NonNull AccountsRetriever accountsRetriever,
                     @NonNull AccountsUpdater accountsUpdater,
                     @NonNull ClientChooser clientChooser, @NonNull Application application,
                     @NonNull AuthSdkProperties properties,
                     @NonNull PersonProfileHelper personProfileHelper,
                     @NonNull SuggestedLanguageUseCase suggestedLanguageUseCase,
                     @Nullable Bundle savedInstanceState) {
        this.eventReporter = eventReporter;
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
        this.clientChooser = clientChooser;
        this.application = application;
        this.properties = properties;
        this.personProfileHelper = personProfileHelper;
        this.suggestedLanguageUseCase = suggestedLanguageUseCase;

        if (savedInstanceState == null) {
            state = new InitialState(properties.getSelectedUid() != null ?
                    PassportUidMapperKt.toUid(properties.getSelectedUid()) : null);
            eventReporter.reportAuthSdkStarted(properties);
        } else {
            state = Preconditions.checkNotNull(savedInstanceState.getParcelable("state"));
        }

        scheduleStateProcessing();
    }


    /**
     * Builds a router intent that logs in again into the given account: it copies the SDK login
     * properties, selects uid and requires relogin.
     */
    private Intent createLoginIntent(@NonNull Uid uid, Context context) {
        LoginProperties loginProperties = new LoginProperties.Builder(properties.getLoginProperties())
                .setSelectedUid(PassportUidMapperKt.toPassportUidImpl(uid)).requireRelogin().build();
        return GlobalRouterActivity.Companion.createIntent(context, loginProperties, true, null, null);
    }

    private static Intent createRouterIntent(@NonNull LoginProperties loginProperties, Context context) {
        return GlobalRouterActivity.Companion.createIntent(context, loginProperties, true, null, null);
    }

    // Advances through the states until one of them waits for the user or fails.
    private void runStateMachine() {
        while (true) {
            // Posted before each advance so the screen shows progress for the account of the step
            // being run; postValue is used because this loop is handed to Task.runAsync.
            uiState.postValue(new ProgressAuthSdkUiState(state.getAccount()));

            BaseState newState = state.advance(this);
            // Null leaves the current state in place for the screen callbacks to replace. For
            // example, with no selected uid and exactly one stored account, InitialState returns
            // LoadPermissionsState and the loop goes on with it.
            if (newState == null) {
                break;
            }
            state = newState;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state", state);
    }

    @NonNull
    BackendClient getBackendClient() {
        // Picks the backend client for the primary environment of the login filter, so requests go
        // to the environment the caller's properties name.
        return clientChooser.getBackendClient(PassportEnvironmentMapperKt.implToEnvironment(properties.getLoginProperties().getFilter().getPrimaryEnvironment()));
    }

    @NonNull
    SingleLiveEvent<ShowActivityInfo> getActivityEvent() {
        return activityEvent;
    }

    @NonNull
    NotNullMutableLiveData<AuthSdkUiState> getUiState() {
        return uiState;
    }

    /**
     * Only a WaitingAcceptState moves on, to PermissionsAcceptedState with the same permissions
     * and account, which the rescheduled loop then authorizes. The accept event is reported in
     * every case, whatever the state was.
     */
    void acceptPermissions() {
        if (state instanceof WaitingAcceptState) {
            final WaitingAcceptState s = (WaitingAcceptState) state;
            state = new PermissionsAcceptedState(s.permissionsResult, s.account);
            scheduleStateProcessing();
        }
        eventReporter.reportAuthSdkAccepted(properties.getClientId());
    }

    /**
     * Handles login activities launched with request code 400. Success with data restarts the flow
     * at InitialState for the returned uid. Otherwise state is cast to WaitingAccountState, as
     * left by startLoginActivity or InitialState. If it holds a uid and accountSelected is false,
     * the flow returns to that account; otherwise it ends as cancelled. Example: from
     * WaitingAcceptState for account A, startLoginActivity stores WaitingAccountState(A), so a
     * cancel gives InitialState(A).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                LoginResult loginResult = LoginResult.Companion.fromBundle(data.getExtras());
                state = new InitialState(PassportUidMapperKt.toUid(loginResult.getUid()));

                scheduleStateProcessing();
            } else {
                WaitingAccountState waitingAccountState = (WaitingAccountState) state;
                if (waitingAccountState.uid != null && !waitingAccountState.accountSelected) {
                    state = new InitialState(waitingAccountState.uid);
                    scheduleStateProcessing();
                    Logger.debug("Change account cancelled");
                } else {
                    uiState.setValue(new CanceledResultAuthSdkUiState());
                    eventReporter.reportAuthSdkCancelled();
                }
            }
        } else {
            Logger.error(new IllegalStateException("Unknown request or illegal state"));
        }
    }

    /**
     * Reports success and posts the token result only when the result's uid matches a stored
     * account. Otherwise it throws IllegalStateException and nothing is posted.
     */
    void onTokenResult(@NonNull AuthSdkResultContainer resultContainer) {
        final ModernAccount userAccount = accountsRetriever.retrieve().findAccount(resultContainer.getUid());
        if (userAccount == null) {
            throw new IllegalStateException("Token result received, but no account for given uid!");
        }
        eventReporter.reportAuthSdkSuccess(userAccount, true);
        uiState.postValue(new TokenResultAuthSdkUiState(resultContainer));
    }

    void onPermissionsDeclined() {
        uiState.setValue(new DeclinedResultAuthSdkUiState());
        eventReporter.reportAuthSdkDeclined(properties.getClientId());
    }

    /**
     * Maps the exception through CommonErrors and publishes it twice: on the shared errors stream,
     * and as an error UI state that keeps the account, if any, for display.
     */
    void onError(@NonNull Exception e, @Nullable ModernAccount account) {
        final EventError eventError = commonErrors.toEventError(e);
        getErrors().postValue(eventError);
        uiState.postValue(new ErrorAuthSdkUiState(eventError, account));
        eventReporter.reportAuthSdkError(e);
    }

    /**
     * Asks the screen to launch a relogin into uid. The intent is built lazily from the context
     * the screen supplies, and its result returns through onActivityResult with code 400.
     */
    void requestLogin(@NonNull Uid uid) {
        final ShowActivityInfo showActivityInfo = new ShowActivityInfo(context -> createLoginIntent(uid, context), 400);
        activityEvent.postValue(showActivityInfo);
    }

    void scheduleStateProcessing() {
        // Registers the background run of the loop with the view model under canceller id 1.
        addUniqueCanceller(1, Task.runAsync(this::runStateMachine));
    }

    /**
     * With openLastUsedAccount, the selected uid and login hint are cleared so the router is not
     * steered to a specific account; otherwise the SDK login properties are used unchanged.
     * Leaving a WaitingAcceptState records its account's uid in a WaitingAccountState, so a
     * cancelled login in onActivityResult leads back to that account.
     */
    void startLoginActivity(boolean openLastUsedAccount) {
        final LoginProperties loginProperties = openLastUsedAccount
                ? new LoginProperties.Builder(properties.getLoginProperties())
                    .setSelectedUid(null)
                    .setLoginHint(null)
                    .build()
                : properties.getLoginProperties();
        final ShowActivityInfo showActivityInfo = new ShowActivityInfo(context -> createRouterIntent(loginProperties, context), 400);
        activityEvent.postValue(showActivityInfo);
        if (state instanceof WaitingAcceptState) {
            state = new WaitingAccountState(((WaitingAcceptState) state).account.getUid());
        }
    }

    /**
     * Called from WaitingAcceptState inside the loop, hence postValue; it also reports that
     * permissions were shown for the client id.
     */
    void showPermissions(@NonNull ExternalApplicationPermissionsResult permissionsResult, @Nullable ModernAccount account) {
        uiState.postValue(new ContentAuthSdkUiState(permissionsResult, account));
        eventReporter.reportAuthSdkPermissionsShown(properties.getClientId());
    }

    /**
     * One screen snapshot; apply forwards its data to the matching AuthSdkView method.
     */
    interface AuthSdkUiState {
        void apply(@NonNull AuthSdkView ui);
    }

    static class ProgressAuthSdkUiState implements AuthSdkUiState {
        private final ModernAccount account;

        ProgressAuthSdkUiState(ModernAccount account) {
            this.account = account;
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showProgress(account);
        }
    }

    static class ErrorAuthSdkUiState implements AuthSdkUiState {

        @NonNull
        private final EventError error;
        @Nullable
        private final ModernAccount account;

        ErrorAuthSdkUiState(@NonNull EventError error, @Nullable ModernAccount account) {
            this.error = error;
            this.account = account;
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showError(error, account);
        }
    }

    static class ContentAuthSdkUiState implements AuthSdkUiState{
        @NonNull
        private final ExternalApplicationPermissionsResult permissionsResult;

        @Nullable
        private final ModernAccount account;

        ContentAuthSdkUiState(@NonNull ExternalApplicationPermissionsResult permissionsResult, @Nullable ModernAccount account) {
            this.permissionsResult = permissionsResult;
            this.account = account;
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showPermissions(permissionsResult, account);
        }
    }

    static class TokenResultAuthSdkUiState implements AuthSdkUiState{
        @NonNull
        private final AuthSdkResultContainer resultContainer;

        TokenResultAuthSdkUiState(@NonNull AuthSdkResultContainer resultContainer) {
            this.resultContainer = resultContainer;
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showTokenResult(resultContainer);
        }
    }

    /**
     * Terminal result when login was cancelled and there is no account to go back to.
     */
    private static class CanceledResultAuthSdkUiState implements AuthSdkUiState{
        CanceledResultAuthSdkUiState() {
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showCanceled();
        }
    }

    /**
     * Terminal result set by onPermissionsDeclined.
     */
    private static class DeclinedResultAuthSdkUiState implements AuthSdkUiState{
        DeclinedResultAuthSdkUiState() {
        }

        @Override
        public void apply(@NonNull AuthSdkView ui) {
            ui.showDeclined();
        }
    }
}
