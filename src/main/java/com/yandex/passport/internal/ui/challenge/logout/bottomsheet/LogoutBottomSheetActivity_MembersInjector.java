/*
 * Fills the two field-injected dependencies of LogoutBottomSheetActivity, the flag repository and
 * the logout reporter, by writing straight to its fields. The setters are independent, so both
 * must run before the activity reads either field.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.report.reporters.LogoutReporter;

public abstract class LogoutBottomSheetActivity_MembersInjector {
    public static void injectFlagRepository(LogoutBottomSheetActivity logoutBottomSheetActivity, FlagRepository flagRepository) {
        logoutBottomSheetActivity.flagRepository = flagRepository;
    }

    public static void injectLogoutReporter(LogoutBottomSheetActivity logoutBottomSheetActivity, LogoutReporter logoutReporter) {
        logoutBottomSheetActivity.logoutReporter = logoutReporter;
    }
}
