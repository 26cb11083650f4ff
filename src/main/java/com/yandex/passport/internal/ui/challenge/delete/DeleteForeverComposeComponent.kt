/*
 * Declares the dependency graph for the delete-forever screen. The builder takes the deletion
 * properties and yields the reporter, URL checker, progress look and view model factory that
 * DeleteForeverScreen reads.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

/**
 * What the delete-forever screen needs, made for one account.
 */
internal interface DeleteForeverComposeComponent {

    val eventReporter: EventReporter
    val webUrlChecker: WebUrlChecker
    val progressProperties: ProgressProperties
    val viewModelFactory: DeleteForeverComposeViewModel.Factory

    interface Builder {
        /**
         * Must be called before build, because it is the only input the builder takes.
         */
        fun setProperties(properties: PassportDeleteAccountPropertiesImpl): Builder
        fun build(): DeleteForeverComposeComponent
    }
}
