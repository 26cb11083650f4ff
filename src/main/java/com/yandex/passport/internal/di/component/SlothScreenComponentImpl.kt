/*
 * Wires the sloth screen's objects by hand from the process component. Each binding passes through
 * one SlothModule. The SDK-side sloth dependencies come from createSlothDependenciesFactory, and
 * the session is built from them, the screen's params and the perform configuration. The view
 * model factory and the ui interactor share that one session, and the url provider and ui reporter
 * share the same dependencies. The two top-level functions are also usable without the screen, and
 * they build fresh objects on every call.
 */
package com.yandex.passport.internal.di.component

import android.app.Activity
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.config.CommonConfigPrefsProvider
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.report.reporters.WebAmReporter
import com.yandex.passport.internal.sloth.ConnectionTypeImpl
import com.yandex.passport.internal.sloth.SlothAuthCookieProviderImpl
import com.yandex.passport.internal.sloth.SlothAuthDelegateImpl
import com.yandex.passport.internal.sloth.SlothBaseUrlProviderImpl
import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.sloth.SlothReportDelegateImpl
import com.yandex.passport.internal.sloth.SlothUrlCheckerImpl
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl
import com.yandex.passport.internal.sloth.SlothWebParamsProviderImpl
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl
import com.yandex.passport.internal.ui.sloth.screen.SlothModule
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenViewModel
import com.yandex.passport.internal.usecase.ui.AuthQrUseCase
import com.yandex.passport.internal.usecase.ui.FetchAuthCookieUseCase
import com.yandex.passport.internal.usecase.ui.PicturePushUrlUseCase
import com.yandex.passport.internal.usecase.ui.ScopeAuthUrlUseCase
import com.yandex.passport.internal.usecase.ui.ScopeUrlUseCase
import com.yandex.passport.internal.usecase.ui.ShowAuthCodeUseCase
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import com.yandex.passport.sloth.ui.SlothUiWish

/**
 * The sloth screen's component (SlothScreen) over the process component, as Dagger makes one:
 * each binding is made once, on first use, and the session lives as long as the component.
 * The screen that shows it hands over its activity, progress look and command performers.
 */
internal class SlothScreenComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val activity: Activity,
    private val params: SlothParams,
    private val headers: Map<String, String>,
    private val onSlothUiWish: (SlothUiWish) -> Unit,
    private val performConfiguration: SlothPerformConfiguration,
    override val progressProperties: ProgressProperties,
) : SlothScreenComponent {

    /**
     * One module per component, and every provide call below goes through it.
     */
    private val module = SlothModule()

    /**
     * Built on first use from a fresh factory over the parent. The session, the url provider and
     * the ui reporter all read this one instance.
     */
    private val slothDependencies: SlothDependencies by lazy {
        module.provideSlothDependencies(createSlothDependenciesFactory(parent))
    }

    /**
     * Reading the session also builds slothDependencies if needed, and both the view model factory
     * and the ui interactor then get this same session.
     */
    private val slothSession: SlothSession by lazy {
        module.provideSlothSession(params, slothDependencies, performConfiguration)
    }

    override val viewModelFactory by lazy { SlothScreenViewModel.Factory(slothSession) }

    /**
     * Derived only from the params given to the builder.
     */
    override val slothVariant by lazy { module.provideVariant(params) }

    override val stringRepository by lazy { module.provideStringRepository(SlothStringRepositoryImpl(CommonErrors())) }

    /**
     * Tied to the screen's activity and to a new CoroutineScopesImpl over the parent's
     * dispatchers, so each component has its own scopes.
     */
    override val slothNetworkStatus by lazy {
        module.provideNetworkStatus(SlothNetworkStatusImpl(activity, CoroutineScopesImpl(parent.coroutineDispatchers)))
    }

    /**
     * Passed through from the parent on every read.
     */
    override val applicationDetailsProvider: ApplicationDetailsProvider get() = parent.applicationDetailsProvider

    /**
     * Built from the builder's headers, which are an empty map when setSlothHeaders was never
     * called.
     */
    override val slothWebViewSettings by lazy { module.provideWebViewSettings(headers) }

    override val webViewSslErrorHandler by lazy { module.provideSslErrorHandler(parent.applicationContext) }

    override val slothUrlProvider by lazy { module.provideUrlProvider(slothDependencies) }

    /**
     * Reports through the report delegate held by slothDependencies, so it creates
     * slothDependencies first if they do not exist yet.
     */
    override val slothComposeUIReporter by lazy {
        module.provideComposeUiReporter(SlothComposeUiReporterImpl(slothDependencies.reportDelegate))
    }

    override val slothUiInteractor by lazy { module.provideUiInteractor(slothSession) }

    /**
     * Hands each wish to the callback given to the builder.
     */
    override val slothWishConsumer by lazy { module.provideWishConsumer(onSlothUiWish) }

    override val slothDebugInformationDelegate by lazy {
        module.provideDebugInformationDelegate(SlothDebugInformationDelegateImpl(parent.debugInfoUtil))
    }

    /**
     * Activity, perform configuration and progress look are fixed when the builder is created,
     * while params, headers and the wish callback are set afterwards.
     */
    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
        private val activity: Activity,
        private val performConfiguration: SlothPerformConfiguration,
        private val progressProperties: ProgressProperties,
    ) : SlothScreenComponent.Builder {
        private var params: SlothParams? = null
        /**
         * Optional: the default is an empty map, so build never fails on missing headers.
         */
        private var headers: Map<String, String> = emptyMap()
        /**
         * Stays null until setOnSlothUiWish is called, and build requires it.
         */
        private var onSlothUiWish: ((SlothUiWish) -> Unit)? = null

        override fun setSlothParams(params: SlothParams) = apply { this.params = params }

        override fun setSlothHeaders(headers: Map<String, String>) = apply { this.headers = headers }

        override fun setOnSlothUiWish(onSlothUiWish: (SlothUiWish) -> Unit) = apply { this.onSlothUiWish = onSlothUiWish }

        /**
         * Params are checked before the callback, so if neither was set the exception says "params
         * must be set".
         */
        override fun build(): SlothScreenComponent = SlothScreenComponentImpl(
            parent,
            activity,
            checkNotNull(params) { "params must be set" },
            headers,
            checkNotNull(onSlothUiWish) { "onSlothUiWish must be set" },
            performConfiguration,
            progressProperties,
        )
    }
}

/**
 * The sloth's dependencies on the SDK, as the standalone sloth screen makes them.
 */
internal fun createSlothDependenciesFactory(parent: DaggerPassportProcessGlobalComponent): SlothDependenciesFactory {
    // These three parent objects are each used by more than one of the dependencies built below,
    // so they are read once and reused.
    val context = parent.applicationContext
    val applicationDetailsProvider = parent.applicationDetailsProvider
    val baseUrlDispatcher = parent.baseUrlDispatcher
    // Each call builds new wrapper objects, such as the auth delegate, url checker and cookie
    // provider, around the parent's shared objects.
    return SlothDependenciesFactory(
        context,
        parent.coroutineDispatchers,
        SlothAuthDelegateImpl(parent.authByCookieUseCase),
        createSlothUrlProvider(parent),
        SlothBaseUrlProviderImpl(baseUrlDispatcher),
        parent.flagRepository,
        SlothReportDelegateImpl(parent.reporter, parent.reportingFeature),
        parent.uiLanguageProvider,
        SlothWebParamsProviderImpl(
            parent.analyticsHelper,
            applicationDetailsProvider,
            parent.commonParamsProvider,
            parent.properties,
        ),
        SlothUrlCheckerImpl(
            ConfigStorage(CommonConfigPrefsProvider(context), applicationDetailsProvider),
            UrlChecker(WhiteListRegexConfigStorage(context), baseUrlDispatcher),
        ),
        SlothAuthCookieProviderImpl(
            FetchAuthCookieUseCase(
                parent.coroutineDispatchers,
                parent.getCookieByTokenUseCase,
                WebAmReporter(parent.reportEventReporter, parent.reportingFeature),
            )
        ),
        ConnectionTypeImpl(context),
    )
}

/**
 * The sloth's pages as the SDK gives them: the url use cases over the process component's
 * authorization url use case.
 */
internal fun createSlothUrlProvider(parent: DaggerPassportProcessGlobalComponent): SlothUrlProviderImpl {
    val dispatchers = parent.coroutineDispatchers
    // This single restorer is shared by the QR, auth-code and picture-push use cases and is also
    // passed to the provider itself.
    val urlRestorer = UrlRestorer()
    val getAuthorizationUrlUseCase = parent.getAuthorizationUrlUseCase
    val uiLanguageProvider = parent.uiLanguageProvider
    // Both the QR use case and the scope-auth use case receive this same wrapper.
    val clientTokenDroppingWrapper = ClientTokenDroppingWrapper(
        parent.databaseHelper,
        parent.accountsRetriever,
        parent.clientTokenDroppingInteractor,
    )
    // Passed to the provider directly and also nested inside ScopeAuthUrlUseCase, so both paths
    // use one instance.
    val scopeUrlUseCase = ScopeUrlUseCase(dispatchers, uiLanguageProvider, parent.baseUrlDispatcher)
    // Only the QR and auth-code use cases are wrapped in their Retrying variants, while the other
    // url use cases are passed in unwrapped.
    return SlothUrlProviderImpl(
        getAuthorizationUrlUseCase,
        AuthQrUseCase.Retrying(
            dispatchers,
            AuthQrUseCase(dispatchers, urlRestorer, clientTokenDroppingWrapper, getAuthorizationUrlUseCase, uiLanguageProvider),
        ),
        ShowAuthCodeUseCase.Retrying(
            dispatchers,
            ShowAuthCodeUseCase(dispatchers, urlRestorer, getAuthorizationUrlUseCase, uiLanguageProvider),
        ),
        ScopeAuthUrlUseCase(dispatchers, getAuthorizationUrlUseCase, uiLanguageProvider, clientTokenDroppingWrapper, scopeUrlUseCase),
        scopeUrlUseCase,
        PicturePushUrlUseCase(dispatchers, urlRestorer),
        urlRestorer,
    )
}
