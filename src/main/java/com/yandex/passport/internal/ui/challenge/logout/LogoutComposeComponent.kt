/*
 * Declares the dependency graph of the logout screen. It is built for one account with its theme,
 * progress look and logout behaviour, and exposes what the screen reads, including a white-label
 * flag and the view model factory.
 */
package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

/**
 * What the logout screen needs, made for one account, theme and behaviour.
 */
internal interface LogoutComposeComponent {

    val isWhiteLabel: Boolean
    val eventReporter: EventReporter
    val webUrlChecker: WebUrlChecker
    val progressProperties: ProgressProperties
    val viewModelFactory: LogoutComposeViewModel.Factory

    /**
     * Every setter must be called before build.
     */
    interface Builder {
        fun setUid(uid: Uid): Builder
        fun setTheme(theme: AppTheme): Builder
        fun setProgressProperties(progressProperties: ProgressProperties): Builder
        /**
         * The behaviour decides whether only the client token is dropped or the x-token as well.
         */
        fun setLogoutBehaviour(logoutBehaviour: LogoutBehaviour): Builder
        fun build(): LogoutComposeComponent
    }
}
