/*
 * Dagger subcomponent that injects LogoutBottomSheetActivity. Its builder binds no inputs before
 * build.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import dagger.Subcomponent

@Subcomponent
internal interface LogoutBottomSheetActivityComponent {
    fun inject(activity: LogoutBottomSheetActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): LogoutBottomSheetActivityComponent
    }
}
