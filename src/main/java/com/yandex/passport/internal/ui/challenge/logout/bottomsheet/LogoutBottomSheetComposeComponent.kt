/*
 * Dagger subcomponent for one logout bottom sheet. Its builder must receive the LogoutProperties
 * through setProperties before build, and those properties are then available to the graph behind
 * the exposed reporter, flag repository and view-model factory.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.report.reporters.LogoutReporter
import com.yandex.passport.internal.ui.challenge.logout.LogoutProperties
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [LogoutBottomSheetComposeModule::class])
internal interface LogoutBottomSheetComposeComponent {
    val logoutReporter: LogoutReporter
    val flagRepository: FlagRepository
    val viewModelFactory: LogoutBottomSheetComposeViewModel.Factory

    @Subcomponent.Builder
    interface Builder {

        fun build(): LogoutBottomSheetComposeComponent

        @BindsInstance
        fun setProperties(logoutProperties: LogoutProperties): Builder
    }
}
