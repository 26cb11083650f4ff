/*
 * Gives SetCurrentComposeScreen its event reporter, URL checker and view-model factory; the
 * Builder receives the account properties, which are set before build is called.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

internal interface SetCurrentComposeComponent {

    val eventReporter: EventReporter
    val urlChecker: WebUrlChecker
    val viewModelFactory: SetCurrentComposeViewModel.Factory

    interface Builder {
        fun setProperties(properties: SetCurrentAccountProperties): Builder
        fun build(): SetCurrentComposeComponent
    }
}
