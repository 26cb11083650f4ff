/*
 * Declares the process-wide objects that callers can reach through the public interface. Internal
 * members are reached through extension properties and functions that cast to
 * DaggerPassportProcessGlobalComponent, so they work only on that class and throw
 * ClassCastException on any other implementation. Each extension getter reads the Dagger class's
 * own member on every access and caches nothing itself. The screen components in this package use
 * these objects to build their own parts.
 */
package com.yandex.passport.internal.di.component

import android.content.Context
import com.yandex.passport.common.Clock
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.internal.autologin.AutoLoginPerformer
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.analytics.SocialBrowserReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.methods.performer.GetAuthorizationUrlPerformer
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.flags.experiments.ExperimentsFetcher
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeComponent
import com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel
import com.yandex.passport.internal.methods.performer.DropTokenPerformer
import com.yandex.passport.internal.methods.performer.GetTokenPerformer
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.methods.performer.LogoutPerformer
import com.yandex.passport.internal.methods.performer.MethodPerformDispatcher
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.report.reporters.SocialReporter
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase
import com.yandex.passport.internal.usecase.ui.AuthorizeByMailOAuthTaskIdUseCase
import com.yandex.passport.internal.util.HashEncoder

/**
 * The SDK's process-wide dependencies, one instance of each for the process.
 */
interface PassportProcessGlobalComponent {
    /**
     * The screen components build whitelist storage, account removers, config storage and
     * connection checks from this context.
     */
    val applicationContext: Context
    /**
     * The logout screen reads isWhiteLabel from it, and the sloth web params provider receives the
     * whole object.
     */
    val properties: Properties
    val clock: Clock
    /**
     * Passed to the use cases and to the CoroutineScopesImpl that the sloth screen creates.
     */
    val coroutineDispatchers: CoroutineDispatchers
    /**
     * The logout screen's DisableAutoLoginUseCase writes through this storage.
     */
    val preferenceStorage: PreferenceStorage
    /**
     * Handed to LogoutUseCase on the logout screen.
     */
    val currentAccountStorage: CurrentAccountStorage
    val currentAccountManager: CurrentAccountManager
    /**
     * Used by the logout use case, the logout sheet's store and the sloth client-token dropping
     * wrapper.
     */
    val accountsRetriever: AccountsRetriever
    /**
     * Shared by the logout sheet, the logout use case and the sloth dependencies, so each of them
     * sees the same flags.
     */
    val flagRepository: FlagRepository
    val experimentsHolder: ExperimentsHolder
    val experimentsOverrides: ExperimentsOverrides
    val savedExperimentsProvider: SavedExperimentsProvider
    val analyticsTrackerWrapper: AnalyticsTrackerWrapper
    /**
     * Each screen component hands this reporter out as it is and also passes it into its removers
     * and use cases.
     */
    val eventReporter: EventReporter
    val ssoAnnouncer: SsoAnnouncer
    val accountsSaver: AccountsSaver
    /**
     * The sloth url provider's ClientTokenDroppingWrapper is built from this helper.
     */
    val databaseHelper: DatabaseHelper
    /**
     * Read by the sloth web params provider, by the sloth config storage and by the sloth screen's
     * getter.
     */
    val applicationDetailsProvider: ApplicationDetailsProvider
    /**
     * Given to the sloth web params provider.
     */
    val commonParamsProvider: CommonParamsProvider
    val commonBackendQuery: CommonBackendQuery
    val retryingOkHttpUseCase: RetryingOkHttpUseCase
    /**
     * Feeds every url checker, the sloth base url provider and the scope url use case.
     */
    val baseUrlDispatcher: BaseUrlDispatcher
    /**
     * Wrapped by the sloth report delegate.
     */
    val reporter: Reporter
    val clientChooser: ClientChooser
    val imageLoadingClient: ImageLoadingClient
    val statefulReporter: DomikStatefulReporter
    val phonishReporter: PhonishReporter
    val socialBrowserReporter: SocialBrowserReporter
    val accountFilterRepository: AccountFilterRepository
    val credentialManagerInterface: CredentialManagerInterface
}

/**
 * The SDK's own use cases are internal, so the component hands them out past its public interface.
 */
internal val PassportProcessGlobalComponent.authorizeByPasswordUseCase: AuthorizeByPasswordUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).authorizeByPasswordUseCase

/**
 * Like each extension below, this reads the Dagger class's member anew on each access.
 */
internal val PassportProcessGlobalComponent.loadAccountsUseCase: LoadAccountsUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).loadAccountsUseCase

/**
 * The same updater type that the account removers on the logout and delete-forever screens are
 * built with.
 */
internal val PassportProcessGlobalComponent.accountsUpdater: AccountsUpdater
    get() = (this as DaggerPassportProcessGlobalComponent).accountsUpdater

/**
 * Reached only through the cast, so calling it on a non-Dagger implementation throws
 * ClassCastException.
 */
internal val PassportProcessGlobalComponent.getClientTokenUseCase: GetClientTokenUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).getClientTokenUseCase
internal val PassportProcessGlobalComponent.loginController: LoginController
    get() = (this as DaggerPassportProcessGlobalComponent).loginController

/**
 * The standalone sloth screen's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createStandaloneSlothComposeComponentBuilder(): StandaloneSlothComposeComponent.Builder =
    (this as DaggerPassportProcessGlobalComponent).createStandaloneSlothComposeComponentBuilder()
/**
 * Together with the performer getters that follow, this exposes internal performers past the
 * public interface without any wrapping.
 */
internal val PassportProcessGlobalComponent.getTokenPerformer: GetTokenPerformer
    get() = (this as DaggerPassportProcessGlobalComponent).getTokenPerformer

internal val PassportProcessGlobalComponent.dropTokenPerformer: DropTokenPerformer
    get() = (this as DaggerPassportProcessGlobalComponent).dropTokenPerformer

internal val PassportProcessGlobalComponent.passportPushRegistrationUseCase: PassportPushRegistrationUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).passportPushRegistrationUseCase

internal val PassportProcessGlobalComponent.experimentsFetcher: ExperimentsFetcher
    get() = (this as DaggerPassportProcessGlobalComponent).experimentsFetcher

internal val PassportProcessGlobalComponent.logoutPerformer: LogoutPerformer
    get() = (this as DaggerPassportProcessGlobalComponent).logoutPerformer

internal val PassportProcessGlobalComponent.autoLoginPerformer: AutoLoginPerformer
    get() = (this as DaggerPassportProcessGlobalComponent).autoLoginPerformer

internal val PassportProcessGlobalComponent.getAuthorizationUrlPerformer: GetAuthorizationUrlPerformer
    get() = (this as DaggerPassportProcessGlobalComponent).getAuthorizationUrlPerformer

internal val PassportProcessGlobalComponent.methodPerformDispatcher: MethodPerformDispatcher
    get() = (this as DaggerPassportProcessGlobalComponent).methodPerformDispatcher

/**
 * A new view model of the web view sign-in for each screen that asks.
 */
internal val PassportProcessGlobalComponent.authInWebViewViewModel: AuthInWebViewViewModel
    get() = (this as DaggerPassportProcessGlobalComponent).authInWebViewViewModel

/**
 * Read from the Dagger class on each access, with no caching in the getter.
 */
internal val PassportProcessGlobalComponent.hashEncoder: HashEncoder
    get() = (this as DaggerPassportProcessGlobalComponent).hashEncoder

internal val PassportProcessGlobalComponent.authByCodeUseCase: AuthorizeByCodeUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).authByCodeUseCase

internal val PassportProcessGlobalComponent.authorizeByMailOAuthTaskIdUseCase: AuthorizeByMailOAuthTaskIdUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).authorizeByMailOAuthTaskIdUseCase

/**
 * The sloth auth delegate is built from the Dagger class's own authByCookieUseCase.
 */
internal val PassportProcessGlobalComponent.authByCookieUseCase: AuthByCookieUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).authByCookieUseCase

/**
 * Like the getters above, this throws ClassCastException on any other implementation of the
 * interface.
 */
internal val PassportProcessGlobalComponent.socialReporter: SocialReporter
    get() = (this as DaggerPassportProcessGlobalComponent).socialReporter
