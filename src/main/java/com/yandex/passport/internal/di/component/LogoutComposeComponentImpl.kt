/*
 * Wires the logout screen's objects by hand from the process component. The builder must receive
 * four values: uid, theme, progress look and logout behaviour; build checks each one. Reading
 * viewModelFactory first builds the private logout use case and accounts remover, and then builds
 * the store factory that uses them together with the parent's challenge helper. Several values are
 * getters that read the parent on every access. The extension function casts to
 * DaggerPassportProcessGlobalComponent and throws ClassCastException for any other implementation.
 */
package com.yandex.passport.internal.di.component

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeComponent
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel
import com.yandex.passport.internal.ui.challenge.logout.LogoutStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.internal.ui.common.web.WebUrlChecker
import com.yandex.passport.internal.usecase.DisableAutoLoginUseCase
import com.yandex.passport.internal.usecase.LogoutUseCase

/**
 * The logout screen's component over the process component, as Dagger makes a subcomponent: each
 * binding is made once, on first use, for the life of the screen.
 */
internal class LogoutComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val uid: Uid,
    private val theme: AppTheme,
    override val progressProperties: ProgressProperties,
    private val logoutBehaviour: LogoutBehaviour,
) : LogoutComposeComponent {

    /**
     * Read from the parent's properties on each access, so it is not fixed when the component is
     * built.
     */
    override val isWhiteLabel: Boolean get() = parent.properties.isWhiteLabel

    /**
     * Passed through from the parent on every read, with no cached copy.
     */
    override val eventReporter: EventReporter get() = parent.eventReporter

    /**
     * Checks urls against whitelist regexes from application-context storage and against the
     * parent's base url dispatcher. It is built once.
     */
    override val webUrlChecker by lazy {
        WebUrlChecker(UrlChecker(WhiteListRegexConfigStorage(parent.applicationContext), parent.baseUrlDispatcher))
    }

    /**
     * Private: only the store factory uses it, so it is built the first time viewModelFactory is
     * read.
     */
    private val logoutUseCase by lazy {
        // The same dispatchers object goes both to LogoutUseCase and to the
        // DisableAutoLoginUseCase nested inside it.
        val dispatchers = parent.coroutineDispatchers
        LogoutUseCase(
            dispatchers,
            parent.accountsRetriever,
            parent.clientTokenDroppingInteractor,
            parent.currentAccountStorage,
            parent.eventReporter,
            DisableAutoLoginUseCase(dispatchers, parent.preferenceStorage),
            MemberAccountRepository(),
            parent.flagRepository,
        )
    }

    /**
     * Built from the parent's context, immediate retriever, updater and reporter, and kept for the
     * component's life.
     */
    private val accountsRemover by lazy {
        AccountsRemover(
            parent.applicationContext,
            parent.immediateAccountsRetriever,
            parent.accountsUpdater,
            parent.eventReporter,
        )
    }

    /**
     * ChallengeData pairs the uid with the chosen logout behaviour, and both lazy helpers above
     * are created at this point if they do not exist yet.
     */
    override val viewModelFactory by lazy {
        LogoutComposeViewModel.Factory(
            LogoutStoreFactory(
                DefaultStoreFactory(),
                LogoutComposeViewModel.ChallengeData(uid, logoutBehaviour),
                logoutUseCase,
                accountsRemover,
                parent.challengeHelper,
            )
        )
    }

    /**
     * Collects the four required values and then makes one component over the given parent.
     */
    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : LogoutComposeComponent.Builder {
        /**
         * Each of these four fields stays null until its setter is called.
         */
        private var uid: Uid? = null
        private var theme: AppTheme? = null
        private var progressProperties: ProgressProperties? = null
        private var logoutBehaviour: LogoutBehaviour? = null

        /**
         * Every setter returns this builder for chaining, and calling a setter again replaces the
         * earlier value.
         */
        override fun setUid(uid: Uid) = apply { this.uid = uid }

        override fun setTheme(theme: AppTheme) = apply { this.theme = theme }

        override fun setProgressProperties(progressProperties: ProgressProperties) =
            apply { this.progressProperties = progressProperties }

        override fun setLogoutBehaviour(logoutBehaviour: LogoutBehaviour) = apply { this.logoutBehaviour = logoutBehaviour }

        /**
         * The checks run in argument order, so the first missing value is the one reported. For
         * example, if only setUid was called, the exception says "theme must be set".
         */
        override fun build(): LogoutComposeComponent = LogoutComposeComponentImpl(
            parent,
            checkNotNull(uid) { "uid must be set" },
            checkNotNull(theme) { "theme must be set" },
            checkNotNull(progressProperties) { "progressProperties must be set" },
            checkNotNull(logoutBehaviour) { "logoutBehaviour must be set" },
        )
    }
}

/**
 * The logout screen's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createLogoutComposeComponentBuilder(): LogoutComposeComponent.Builder =
    LogoutComposeComponentImpl.Builder(this as DaggerPassportProcessGlobalComponent)
