/*
 * Exposes the module's logout reporter binding as a static call: the given LogoutReporterImpl is
 * handed to the module's provideLogoutReporter, and a null result is rejected by
 * checkNotNullFromProvides before it is returned as LogoutReporter.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet;

import com.yandex.passport.internal.report.reporters.LogoutReporter;
import com.yandex.passport.internal.report.reporters.LogoutReporterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LogoutBottomSheetComposeModule_ProvideLogoutReporterFactory implements Factory<LogoutReporter> {
    public static LogoutReporter provideLogoutReporter(LogoutBottomSheetComposeModule logoutBottomSheetComposeModule, LogoutReporterImpl logoutReporterImpl) {
        return (LogoutReporter) Preconditions.checkNotNullFromProvides(logoutBottomSheetComposeModule.provideLogoutReporter(logoutReporterImpl));
    }
}
