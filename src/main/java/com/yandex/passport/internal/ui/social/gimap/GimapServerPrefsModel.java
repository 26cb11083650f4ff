package com.yandex.passport.internal.ui.social.gimap;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.EventReporter;

/**
 * Authorizes with the shared model's uid and the track's login only. Email and password on the
 * track are not passed here.
 */
public class GimapServerPrefsModel extends BaseGimapViewModel {
    private final LoginController loginController;

    GimapServerPrefsModel(GimapViewModel gimapViewModel, EventReporter eventReporter, LoginController loginController) {
        super(gimapViewModel, eventReporter);
        this.loginController = loginController;
    }

    @Override
    protected ModernAccount createAccount(GimapTrack gimapTrack) {
        return this.loginController.authorizeMailishByLogin(this.gimapModel.getUid(), gimapTrack.getLogin());
    }
}
