/*
 * Turns an email address the user submits into a sign-in route. submitIdentifier raises the
 * in-progress flag and runs detectProvider as a background task registered with the base model's
 * cancellers. Detection checks the hardcoded provider table first and asks the login controller
 * over the network only when that finds nothing. The result either moves the identifier screen to
 * its LOGIN state or hands the provider to the shared model as a suggestion. Failures are reported
 * and posted as errors, and the progress flag is cleared on every path.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.lifecycle.LiveData;

import com.yandex.passport.api.PassportSocialProviderCode;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Preconditions;
import com.yandex.passport.legacy.lx.Task;

import java.io.IOException;

public class GimapIdentifierViewModel extends BaseGimapViewModel {
    private final LoginController loginController;
    private final SingleLiveEvent<GimapIdentifierFragment.State> stateLiveEvent;

    public GimapIdentifierViewModel(GimapViewModel gimapViewModel, EventReporter eventReporter, LoginController loginController) {
        super(gimapViewModel, eventReporter);
        this.stateLiveEvent = new SingleLiveEvent<>();
        this.loginController = loginController;
    }

    private void detectProvider(String str) {
        try {
            // lets the IOException catch below compile
            if (false) {
                throw (IOException) null;
            }
            MailProvider mailProvider = MailProvider.getProviderHardcoded(str);
            if (mailProvider == null) {
                // Only this lookup is expected to throw IOException, which becomes a "network
                // error" event; any other throwable gets the unknown-error message.
                mailProvider = this.loginController.detectMailProvider(this.viewModel.getEnvironment(), str);
            }
            // OTHER means no known provider, so the mailbox signs in through its own server (LOGIN
            // state). Any other provider is suggested through the shared model.
            if (mailProvider == MailProvider.OTHER) {
                this.stateLiveEvent.postValue(GimapIdentifierFragment.State.LOGIN);
            } else {
                this.viewModel.suggestProvider(str, mailProvider);
            }
        } catch (IOException e) {
            this.eventReporter.reportGimapException(e);
            getErrors().postValue(new EventError("network error", e));
        } catch (Throwable th) {
            this.eventReporter.reportGimapException(th);
            getErrors().postValue(new EventError(GimapError.UNKNOWN_ERROR.errorMessage, th));
        }
        // Sits after both catches, so the flag set by submitIdentifier is lowered whether
        // detection succeeded or failed.
        getInProgress().postValue(Boolean.FALSE);
    }

    @Override
    protected ModernAccount createAccount(GimapTrack gimapTrack) {
        // The track must already hold an email and a password, or checkNotNull fails; the account
        // is created with provider OTHER and the mailish-gimap analytics source.
        return this.loginController.authorizeMailish(gimapTrack.getEnvironment(), Preconditions.checkNotNull(gimapTrack.getEmail()), Preconditions.checkNotNull(gimapTrack.getPassword()), PassportSocialProviderCode.OTHER, AnalyticsFromValue.Companion.getMailishGimap());
    }

    @Override
    protected void handleGimapError(GimapError gimapError) {
        super.handleGimapError(gimapError);
        // After the base handling, the identifier screen is also switched to its ERROR state.
        this.stateLiveEvent.postValue(GimapIdentifierFragment.State.ERROR);
    }

    public LiveData<GimapIdentifierFragment.State> getState() {
        return this.stateLiveEvent;
    }

    public void submitIdentifier(final String str) {
        getInProgress().postValue(Boolean.TRUE);
        // Values are posted rather than set because detectProvider runs off the main thread.
        addCanceller(Task.runAsync(() -> detectProvider(str)));
    }
}
