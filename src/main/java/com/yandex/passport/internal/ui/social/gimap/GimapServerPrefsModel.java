package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.ui.EventError;

/**
 * Authorizes with the IMAP and SMTP settings the server settings screens put into the track.
 */
public class GimapServerPrefsModel extends BaseGimapViewModel {
    private final LoginController loginController;

    /**
     * Takes the settings a server settings screen submits and signs the current track in with them.
     */
    final SettingsSubmission settingsLiveEvent = new SettingsSubmission();

    GimapServerPrefsModel(GimapViewModel gimapViewModel, EventReporter eventReporter, LoginController loginController) {
        super(gimapViewModel, eventReporter);
        this.loginController = loginController;
    }

    @Override
    protected ModernAccount createAccount(GimapTrack gimapTrack) {
        return this.loginController.authorizeMailishBySettings(gimapTrack);
    }

    final class SettingsSubmission {

        /**
         * The screen has written {@code settings} into the current track already; incomplete
         * settings are not sent.
         */
        void submit(@NonNull GimapServerSettings settings) {
            if (!settings.isComplete()) {
                postError(new EventError(GimapError.UNKNOWN_ERROR.errorMessage));
                return;
            }
            interaction.authorize(viewModel.getCurrentTrack());
        }
    }
}
