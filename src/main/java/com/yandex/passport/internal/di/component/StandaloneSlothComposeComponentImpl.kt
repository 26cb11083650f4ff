/*
 * Assembles, for one standalone sloth compose screen, the objects it needs from the process-wide
 * component plus the activity, sloth params and progress properties handed to the Builder. Most
 * members are lazy and built through a single StandaloneSlothComposeModule. slothDependencies
 * feeds the session, the URL provider and the compose UI reporter. The one slothSession backs both
 * the view model factory and the UI interactor, so they share a session. Build the component only
 * after all three Builder setters have run.
 */
package com.yandex.passport.internal.di.component

import android.app.Activity
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.report.reporters.WebAmReporter
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl
import com.yandex.passport.internal.ui.sloth.SlothWishConsumerImpl
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeComponent
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeModule
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeViewModel
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

/**
 * The standalone sloth screen's component over the process component, as Dagger makes a
 * subcomponent: each binding is made once, on first use, for the life of the screen.
 */
internal class StandaloneSlothComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val activity: Activity,
    private val params: SlothParams,
    override val progressProperties: ProgressProperties,
) : StandaloneSlothComposeComponent {

    /**
     * One module instance per component; every provide call below goes through it.
     */
    private val module = StandaloneSlothComposeModule()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * instance, which the members below then share.
     */
    private val slothDependencies: SlothDependencies by lazy {
        module.provideSlothDependencies(createSlothDependenciesFactory(parent))
    }

    /**
     * The session runs with the sloth's own command performers; the SDK's binder
     * (PrimarySlothPerformBinder) is not in this build.
     */
    private val slothSession: SlothSession by lazy {
        // A new SlothPerformConfiguration is created here, once, when the session is first needed.
        module.provideSlothSession(params, slothDependencies, SlothPerformConfiguration.create())
    }

    /**
     * Reading the factory forces the session, and through it slothDependencies, into being.
     */
    override val viewModelFactory by lazy { StandaloneSlothComposeViewModel.Factory(slothSession) }

    /**
     * A getter, not lazy: each read goes to the parent, so this value is never stored in the
     * component.
     */
    override val isWhiteLabel: Boolean get() = parent.isWhiteLabel

    override val webAmReporter by lazy { WebAmReporter(parent.reportEventReporter, parent.reportingFeature) }

    override val slothVariant by lazy { module.provideVariant(params) }

    override val stringRepository by lazy { module.provideStringRepository(SlothStringRepositoryImpl(CommonErrors())) }

    override val slothNetworkStatus by lazy {
        // The network status gets its own CoroutineScopesImpl over the parent's dispatchers,
        // created when this member is first read.
        module.provideNetworkStatus(SlothNetworkStatusImpl(activity, CoroutineScopesImpl(parent.coroutineDispatchers)))
    }

    override val applicationDetailsProvider: ApplicationDetailsProvider get() = parent.applicationDetailsProvider

    override val slothWebViewSettings by lazy { module.provideWebViewSettings() }

    override val webViewSslErrorHandler by lazy { module.provideSslErrorHandler(parent.applicationContext) }

    override val slothUrlProvider by lazy { module.provideUrlProvider(slothDependencies) }

    override val slothComposeUIReporter by lazy {
        // Reports through the report delegate of the shared slothDependencies.
        module.provideComposeUiReporter(SlothComposeUiReporterImpl(slothDependencies.reportDelegate))
    }

    override val slothUiInteractor by lazy { module.provideUiInteractor(slothSession) }

    /**
     * The wish consumer is bound to the same activity that was given to the Builder.
     */
    override val slothWishConsumer by lazy { module.provideWishConsumer(SlothWishConsumerImpl(activity)) }

    override val slothDebugInformationDelegate by lazy {
        module.provideDebugInformationDelegate(SlothDebugInformationDelegateImpl(parent.debugInfoUtil))
    }

    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : StandaloneSlothComposeComponent.Builder {
        /**
         * All three start null; build checks each one and throws IllegalStateException with its
         * message when one was not set.
         */
        private var activity: Activity? = null
        private var params: SlothParams? = null
        private var progressProperties: ProgressProperties? = null

        /**
         * Each setter returns the Builder for chaining; calling one again replaces the earlier
         * value.
         */
        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun params(params: SlothParams) = apply { this.params = params }

        override fun progressProperties(progressProperties: ProgressProperties) =
            apply { this.progressProperties = progressProperties }

        override fun build(): StandaloneSlothComposeComponent = StandaloneSlothComposeComponentImpl(
            parent,
            checkNotNull(activity) { "activity must be set" },
            checkNotNull(params) { "params must be set" },
            checkNotNull(progressProperties) { "progressProperties must be set" },
        )
    }
}
