/*
 * Binds the LogoutReporter interface to LogoutReporterImpl for the bottom-sheet subcomponent, so
 * consumers depend on the interface while Dagger supplies the implementation.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.internal.report.reporters.LogoutReporter
import com.yandex.passport.internal.report.reporters.LogoutReporterImpl
import dagger.Module
import dagger.Provides

@Module
internal class LogoutBottomSheetComposeModule {

    @Provides
    fun provideLogoutReporter(logoutReporterImpl: LogoutReporterImpl): LogoutReporter {
        return logoutReporterImpl
    }
}
