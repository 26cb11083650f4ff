/*
 * Wires the logout bottom sheet's objects by hand from the process component. The builder holds
 * LogoutProperties until build and refuses to build without them. The component lazily makes a
 * logout reporter and a view model factory, and it passes the parent's flag repository straight
 * through. The extension function casts to DaggerPassportProcessGlobalComponent, so it throws
 * ClassCastException for any other implementation.
 */
package com.yandex.passport.internal.di.component

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.report.reporters.LogoutReporter
import com.yandex.passport.internal.report.reporters.LogoutReporterImpl
import com.yandex.passport.internal.ui.challenge.logout.LogoutProperties
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeComponent
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeModule
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeStoreFactory
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeViewModel

/**
 * The logout sheet's component over the process component, as Dagger makes a subcomponent: each
 * binding is made once, on first use, for the life of the sheet.
 */
internal class LogoutBottomSheetComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val logoutProperties: LogoutProperties,
) : LogoutBottomSheetComposeComponent {

    /**
     * Wraps the parent's report event reporter in LogoutReporterImpl and passes it through a new
     * LogoutBottomSheetComposeModule's provide method, once, on first read.
     */
    override val logoutReporter: LogoutReporter by lazy {
        LogoutBottomSheetComposeModule().provideLogoutReporter(LogoutReporterImpl(parent.reportEventReporter))
    }

    /**
     * Read from the parent on every access. The store factory below gets this same parent
     * repository.
     */
    override val flagRepository: FlagRepository get() = parent.flagRepository

    /**
     * The store factory gets a new DefaultStoreFactory, the parent's accounts retriever and flags,
     * a new MemberAccountRepository, the sheet's properties and the parent's white-label flag.
     */
    override val viewModelFactory by lazy {
        LogoutBottomSheetComposeViewModel.Factory(
            LogoutBottomSheetComposeStoreFactory(
                DefaultStoreFactory(),
                parent.accountsRetriever,
                parent.flagRepository,
                MemberAccountRepository(),
                logoutProperties,
                parent.isWhiteLabel,
            )
        )
    }

    /**
     * Collects the logout properties and then makes one component over the given parent.
     */
    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : LogoutBottomSheetComposeComponent.Builder {
        /**
         * Stays null until setProperties is called.
         */
        private var logoutProperties: LogoutProperties? = null

        /**
         * Returns this builder for chaining, and a later call overwrites the earlier properties.
         */
        override fun setProperties(logoutProperties: LogoutProperties) = apply { this.logoutProperties = logoutProperties }

        /**
         * Throws IllegalStateException with "logoutProperties must be set" when setProperties was
         * skipped.
         */
        override fun build(): LogoutBottomSheetComposeComponent = LogoutBottomSheetComposeComponentImpl(
            parent,
            checkNotNull(logoutProperties) { "logoutProperties must be set" },
        )
    }
}

/**
 * The logout sheet's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createLogoutBottomSheetComposeComponentBuilder(): LogoutBottomSheetComposeComponent.Builder =
    LogoutBottomSheetComposeComponentImpl.Builder(this as DaggerPassportProcessGlobalComponent)
