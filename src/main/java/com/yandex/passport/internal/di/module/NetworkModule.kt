/*
 * Builds the network layer's objects: one BackendClient and one FrontendClient per Environment,
 * each paired with the credentials that MasterCredentialsProvider returns for that same
 * environment. provideBackendClientChooser then collects those clients from integer-keyed maps
 * into a ClientChooser. A single OkHttpClient, built from Properties with 30-second timeouts, is
 * passed to the backend clients, the image loader and BaseOkHttpUseCase, which
 * RetryingOkHttpUseCase in turn wraps. The open provider methods bind an interface to an
 * implementation by returning the injected instance unchanged. Two factories pick a Google-backed
 * or a stub implementation depending on whether Google Play services are available.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BaseOkHttpUseCase
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.util.areGooglePlayServicesAvailable
import com.yandex.passport.data.network.core.AuthorizationReporterWrapper
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.data.network.core.CommonBackendParams
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.analytics.BackendReporterImpl
import com.yandex.passport.internal.common.TldResolver
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.BackendReporterWrapperImpl
import com.yandex.passport.internal.network.BackendUrlDispatcherImpl
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl
import com.yandex.passport.internal.network.MasterTokenTombstoneManagerImpl
import com.yandex.passport.internal.network.client.BackendClient
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.network.requester.BackendRequester
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.reporters.AuthorizationReporter
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.sloth.credentialmanager.GoogleCredentialManagerImpl
import com.yandex.passport.internal.sloth.credentialmanager.StubCredentialManagerInterface
import com.yandex.passport.internal.sloth.webauthn.GoogleApiClientWebAuthN
import com.yandex.passport.internal.sloth.webauthn.StubWebAuthNClient
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient
import io.appmetrica.analytics.IReporterYandex
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The class is open, and so are its binding methods, so a subclass can override any of them to
 * supply a different implementation while the other factories stay as they are.
 */
@StabilityInferred(parameters = 1)
internal open class NetworkModule {

    /**
     * The Environment constant appears twice, once in the BackendRequester and once in the
     * credentials lookup, and both must name the same environment. If they differed, requests
     * routed to one environment's URLs would carry another environment's credentials.
     */
    fun provideProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: BackendParser,
        backendReporter: BackendReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): BackendClient {
        return BackendClient(
            okHttpClient,
            BackendRequester(Environment.PRODUCTION, baseUrlDispatcher),
            masterCredentialsProvider.credentialsForEnvironment(Environment.PRODUCTION),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider,
        )
    }

    /**
     * Same construction as the production client, with TESTING in both places. The five backend
     * factories differ only in that constant, so a change to the BackendClient argument list has
     * to be repeated in each of them.
     */
    fun createTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: BackendParser,
        backendReporter: BackendReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): BackendClient {
        return BackendClient(
            okHttpClient,
            BackendRequester(Environment.TESTING, baseUrlDispatcher),
            masterCredentialsProvider.credentialsForEnvironment(Environment.TESTING),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider,
        )
    }

    /**
     * RC variant of the backend factory. The requester and the credentials both use
     * Environment.RC.
     */
    fun createRcBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: BackendParser,
        backendReporter: BackendReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): BackendClient {
        return BackendClient(
            okHttpClient,
            BackendRequester(Environment.RC, baseUrlDispatcher),
            masterCredentialsProvider.credentialsForEnvironment(Environment.RC),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider,
        )
    }

    /**
     * TEAM_PRODUCTION variant. Both the requester and the credentials lookup use TEAM_PRODUCTION,
     * so the two must change together.
     */
    fun createTeamProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: BackendParser,
        backendReporter: BackendReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): BackendClient {
        return BackendClient(
            okHttpClient,
            BackendRequester(Environment.TEAM_PRODUCTION, baseUrlDispatcher),
            masterCredentialsProvider.credentialsForEnvironment(Environment.TEAM_PRODUCTION),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider,
        )
    }

    /**
     * TEAM_TESTING variant, built exactly like the others apart from the environment constant.
     */
    fun createTeamTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: BackendParser,
        backendReporter: BackendReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): BackendClient {
        return BackendClient(
            okHttpClient,
            BackendRequester(Environment.TEAM_TESTING, baseUrlDispatcher),
            masterCredentialsProvider.credentialsForEnvironment(Environment.TEAM_TESTING),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider,
        )
    }

    /**
     * Unlike the backend clients, a FrontendClient gets no OkHttpClient or BackendRequester. It
     * receives the Environment directly together with the shared BaseUrlDispatcher, plus the
     * language and TLD providers.
     */
    fun createProductionFrontendClient(
        languageProvider: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.credentialsForEnvironment(Environment.PRODUCTION),
            Environment.PRODUCTION,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider,
        )
    }

    /**
     * TESTING frontend client. As in the production factory, the credentials and the Environment
     * argument must name the same environment.
     */
    fun createTestingFrontendClient(
        languageProvider: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
        configStorage: ConfigStorage,
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.credentialsForEnvironment(Environment.TESTING),
            Environment.TESTING,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider,
        )
    }

    /**
     * RC frontend client. Only the environment constant differs from the other frontend factories.
     */
    fun createRcFrontendClient(
        languageProvider: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
        configStorage: ConfigStorage,
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.credentialsForEnvironment(Environment.RC),
            Environment.RC,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider,
        )
    }

    /**
     * TEAM_PRODUCTION frontend client, built the same way as the other frontend factories.
     */
    fun createTeamProductionFrontendClient(
        languageProvider: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
        configStorage: ConfigStorage,
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.credentialsForEnvironment(Environment.TEAM_PRODUCTION),
            Environment.TEAM_PRODUCTION,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider,
        )
    }

    /**
     * TEAM_TESTING frontend client, built the same way as the other frontend factories.
     */
    fun createTeamTestingFrontendClient(
        languageProvider: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
        configStorage: ConfigStorage,
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.credentialsForEnvironment(Environment.TEAM_TESTING),
            Environment.TEAM_TESTING,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider,
        )
    }

    /**
     * Builds the ClientChooser from two maps keyed by integers rather than by Environment. Each
     * key is turned back into an Environment with Environment.from, so every key must be the
     * integer that Environment.from maps to the intended environment. Map keys are unique, so each
     * environment is added at most once per client kind. An empty map adds no client of that kind.
     */
    fun provideBackendClientChooser(
        backendClients: @JvmSuppressWildcards Map<Int, BackendClient>,
        frontendClientMap: @JvmSuppressWildcards Map<Int, FrontendClient>,
    ): ClientChooser {

        val builder = ClientChooser.Builder()
        // Backend clients are registered first and frontend clients second. The two loops are
        // independent, so an environment can have a backend client without a frontend client, or
        // the reverse.
        for ((i, backendClient) in backendClients) {
            builder.addBackendClient(Environment.from(i), backendClient)
        }
        for ((i, frontendClient) in frontendClientMap) {
            builder.addFrontendClient(Environment.from(i), frontendClient)
        }
        // Nothing can be added to the chooser after build, so every client has to come from the
        // two maps passed in here.
        return builder.build()
    }

    /**
     * Starts from the builder that Properties supplies, so whatever the host already configured on
     * it is kept. Only the connect, read and write timeouts are replaced, each with 30 seconds.
     * For example, a server that accepts the connection but then sends nothing for 30 seconds
     * makes the read fail, even if the host's builder allowed longer.
     */
    fun provideOkHttpClient(
        properties: Properties,
    ): OkHttpClient =
        properties.okHttpClientBuilder
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()

    /**
     * Image downloads use the same OkHttpClient as backend calls, so they share its 30-second
     * timeouts and any configuration that came from Properties.
     */
    fun provideImageLoadingClient(
        okHttpClient: OkHttpClient
    ): ImageLoadingClient {
        return ImageLoadingClient(okHttpClient)
    }

    /**
     * The parser receives the analytics tracker, the clock and the token action reporter; the
     * BackendClient factories above then take this parser as an argument.
     */
    fun provideBackendParser(
        appAnalyticsTracker: AnalyticsTrackerWrapper,
        clock: Clock,
        tokenActionReporter: TokenActionReporter,
    ): BackendParser {
        return BackendParser(appAnalyticsTracker, clock, tokenActionReporter)
    }

    /**
     * The returned BackendReporterImpl is the BackendReporter that every BackendClient factory
     * receives.
     */
    fun provideBackendReporter(
        appAnalyticsTracker: AnalyticsTrackerWrapper,
    ): BackendReporter {
        return BackendReporterImpl(appAnalyticsTracker)
    }

    /**
     * Binding method: it returns the injected implementation as its interface type without
     * wrapping it, so callers of either type get the same object.
     */
    open fun provideMasterTokenTombstoneManager(impl: MasterTokenTombstoneManagerImpl): MasterTokenTombstoneManager = impl

    /**
     * The same BaseUrlDispatcher instance is passed to every BackendRequester and FrontendClient
     * created above.
     */
    open fun provideBaseUrlDispatcher(impl: BaseUrlDispatcherImpl): BaseUrlDispatcher = impl

    /**
     * Binds BackendUrlDispatcher to BackendUrlDispatcherImpl, returning the injected instance
     * unchanged.
     */
    open fun provideBackendUrlDispatcher(impl: BackendUrlDispatcherImpl): BackendUrlDispatcher = impl

    /**
     * CommonParamsProvider is returned as CommonBackendParams, so the provider class must
     * implement that interface.
     */
    open fun provideCommonBackendParams(
        impl: CommonParamsProvider,
    ): CommonBackendParams = impl

    /**
     * AuthorizationReporter is returned as AuthorizationReporterWrapper, so the reporter must
     * implement that interface.
     */
    open fun provideAuthorizationReporterWrapper(
        impl: AuthorizationReporter,
    ): AuthorizationReporterWrapper = impl

    /**
     * Binds the backend reporter wrapper interface to BackendReporterWrapperImpl, returning the
     * injected instance unchanged.
     */
    open fun provideBackendReporterWrapper(
        impl: BackendReporterWrapperImpl
    ): BackendReporterWrapper = impl

    /**
     * Runs calls on the shared OkHttpClient, so its requests have the same 30-second timeouts as
     * the backend clients. The coroutine dispatchers are passed along for it to run on.
     */
    fun provideBaseOkHttpUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        okHttpClient: OkHttpClient
    ): BaseOkHttpUseCase = BaseOkHttpUseCase(
        coroutineDispatchers = coroutineDispatchers,
        client = okHttpClient,
    )

    /**
     * Wraps the base use case instead of the client, so every retry attempt goes through
     * BaseOkHttpUseCase and the shared OkHttpClient. The retry policy itself is inside
     * RetryingOkHttpUseCase.
     */
    fun createRetryingOkHttpUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        baseOkHttpUseCase: BaseOkHttpUseCase
    ): RetryingOkHttpUseCase = RetryingOkHttpUseCase(
        coroutineDispatchers = coroutineDispatchers,
        okHttpUseCase = baseOkHttpUseCase,
    )

    /**
     * Play services availability is checked only once, when this factory runs. If the check fails,
     * the stub is returned and the reporter is not used, because only the Google implementation
     * receives it.
     */
    fun createCredentialManager(credentialManagerReporter: IReporterYandex, applicationContext: Context): CredentialManagerInterface {
        return if (applicationContext.areGooglePlayServicesAvailable) {
            GoogleCredentialManagerImpl(credentialManagerReporter)
        } else {
            StubCredentialManagerInterface()
        }
    }

    /**
     * Same availability check as createCredentialManager. The FlagRepository is passed only to the
     * Google implementation, so the stub client does not receive the flags.
     */
    fun createWebAuthNClient(applicationContext: Context, flagRepository: FlagRepository): WebAuthNClient {
        return if (applicationContext.areGooglePlayServicesAvailable) {
            GoogleApiClientWebAuthN(flagRepository)
        } else {
            StubWebAuthNClient()
        }
    }

    private companion object
}
