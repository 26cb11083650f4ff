/*
 * Wires the delete-forever screen's objects by hand from the process component. The builder holds
 * the screen's properties until build, which fails if they were never set. The finished component
 * creates its url checker, progress look and view model factory lazily, drawing shared objects
 * from the parent component. The extension function at the end casts the public interface to
 * DaggerPassportProcessGlobalComponent, so it throws ClassCastException for any other
 * implementation.
 */
package com.yandex.passport.internal.di.component

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverComposeComponent
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverComposeViewModel
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverStoreFactory
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

/**
 * The delete-forever screen's component over the process component, as Dagger makes a
 * subcomponent: each binding is made once, on first use, for the life of the screen.
 */
internal class DeleteForeverComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val properties: PassportDeleteAccountPropertiesImpl,
) : DeleteForeverComposeComponent {

    /**
     * A getter, not lazy: each read asks the parent again, so this component keeps no copy of the
     * reporter.
     */
    override val eventReporter: EventReporter get() = parent.eventReporter

    /**
     * Checks urls against whitelist regexes kept in application-context storage and against the
     * parent's base url dispatcher. It is built once, on first read.
     */
    override val webUrlChecker by lazy {
        WebUrlChecker(UrlChecker(WhiteListRegexConfigStorage(parent.applicationContext), parent.baseUrlDispatcher))
    }

    /**
     * Converts the properties' progress settings to the common type once and then reuses the
     * result.
     */
    override val progressProperties: ProgressProperties by lazy { properties.progressProperties.toCommonProgressProperties() }

    /**
     * The store factory gets a new DefaultStoreFactory, the uid converted from the passport form,
     * and its own AccountsRemover. That remover is built from the parent's retriever, updater and
     * reporter, so each component has a separate remover.
     */
    override val viewModelFactory by lazy {
        DeleteForeverComposeViewModel.Factory(
            DeleteForeverStoreFactory(
                DefaultStoreFactory(),
                properties.uid.passportUidToUid(),
                parent.baseUrlDispatcher,
                parent.uiLanguageProvider,
                parent.getAuthorizationUrlUseCase,
                AccountsRemover(
                    parent.applicationContext,
                    parent.immediateAccountsRetriever,
                    parent.accountsUpdater,
                    parent.eventReporter,
                ),
            )
        )
    }

    /**
     * Collects the screen's properties and then makes one component with the parent passed in
     * here.
     */
    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : DeleteForeverComposeComponent.Builder {
        /**
         * Stays null until setProperties is called.
         */
        private var properties: PassportDeleteAccountPropertiesImpl? = null

        /**
         * apply returns this builder so calls can chain, and a second call replaces the first
         * value.
         */
        override fun setProperties(properties: PassportDeleteAccountPropertiesImpl) = apply { this.properties = properties }

        /**
         * checkNotNull throws IllegalStateException with "properties must be set" if setProperties
         * was never called.
         */
        override fun build(): DeleteForeverComposeComponent = DeleteForeverComposeComponentImpl(
            parent,
            checkNotNull(properties) { "properties must be set" },
        )
    }
}

/**
 * The delete-forever screen's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createDeleteForeverComposeComponentBuilder(): DeleteForeverComposeComponent.Builder =
    DeleteForeverComposeComponentImpl.Builder(this as DaggerPassportProcessGlobalComponent)
