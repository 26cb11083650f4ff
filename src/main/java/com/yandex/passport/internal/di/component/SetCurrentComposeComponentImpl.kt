/*
 * Wires the set-current-account screen's objects by hand from the process component. The builder
 * needs the screen's properties before build. The component lazily makes a url checker and a view
 * model factory whose store uses the properties' uid together with the parent's set-current use
 * case and challenge helper. The extension function casts to DaggerPassportProcessGlobalComponent
 * and throws ClassCastException for any other implementation.
 */
package com.yandex.passport.internal.di.component

import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountProperties
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeComponent
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

/**
 * The set-current screen's component over the process component, as Dagger makes a subcomponent:
 * each binding is made once, on first use, for the life of the screen.
 */
internal class SetCurrentComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val properties: SetCurrentAccountProperties,
) : SetCurrentComposeComponent {

    /**
     * Read from the parent on each access and not cached here.
     */
    override val eventReporter: EventReporter get() = parent.eventReporter

    /**
     * Built once from whitelist storage over the application context and from the parent's base
     * url dispatcher.
     */
    override val urlChecker by lazy {
        WebUrlChecker(UrlChecker(WhiteListRegexConfigStorage(parent.applicationContext), parent.baseUrlDispatcher))
    }

    /**
     * Only the uid is taken from the properties. The use case and challenge helper both come from
     * the parent.
     */
    override val viewModelFactory by lazy {
        SetCurrentComposeViewModel.Factory(
            SetCurrentStoreFactory(DefaultStoreFactory(), properties.uid, parent.setCurrentAccountUseCase, parent.challengeHelper)
        )
    }

    /**
     * Collects the properties and then makes one component over the given parent.
     */
    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : SetCurrentComposeComponent.Builder {
        /**
         * Stays null until setProperties is called.
         */
        private var properties: SetCurrentAccountProperties? = null

        /**
         * Returns this builder for chaining, and a later call replaces the earlier properties.
         */
        override fun setProperties(properties: SetCurrentAccountProperties) = apply { this.properties = properties }

        /**
         * Throws IllegalStateException with "properties must be set" when setProperties was
         * skipped.
         */
        override fun build(): SetCurrentComposeComponent = SetCurrentComposeComponentImpl(
            parent,
            checkNotNull(properties) { "properties must be set" },
        )
    }
}

/**
 * The set-current screen's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createSetCurrentComposeComponentBuilder(): SetCurrentComposeComponent.Builder =
    SetCurrentComposeComponentImpl.Builder(this as DaggerPassportProcessGlobalComponent)
