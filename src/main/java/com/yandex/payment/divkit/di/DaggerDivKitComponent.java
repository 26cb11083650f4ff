/*
 * Builds the object graph behind the DivKit payment screens from the values handed to the factory:
 * application, merchant, payer, event reporter, build config, header producer and a boolean flag.
 * DivKitComponentImpl wires these into Provider fields once, in its constructor, and most of those
 * providers are wrapped in DoubleCheck, so each getter hands out one instance for the life of the
 * component. Each shared subject is given both to the DivConfiguration side (sender, observers)
 * and to the side the getters expose (receiver, observables). That shared object is what links
 * DivKit callbacks to their listeners. getDivKitApi, getResourceProvider and getContext skip the
 * providers and call module methods directly each time.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.common.analytics.HeaderProducer;
import com.yandex.payment.common.result.ResultViewModelFactory;
import com.yandex.payment.divkit.api.DivKitApi;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_DivConfigFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_DivParsingEnvironmentFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideActionHandlerFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideAppContextFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideCvnViewSubjectFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideResultViewModelFactoryFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideViewReadyObservableFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideViewReadyObserverFactory;
import com.yandex.payment.divkit.configuration.DivKitConfigurationModule_ProvideViewSubjectFactory;
import com.yandex.payment.divkit.resource.ResourceModule;
import com.yandex.payment.divkit.resource.ResourceModule_ProvideResourceProviderFactory;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.select.CvnViewReadyObservable;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerDivKitComponent {
    /**
     * Each call returns a new Factory, and each create on it builds an independent component whose
     * memoized objects are not shared with any other component.
     */
    public static DivKitComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements DivKitComponent.Factory {
        @Override
        public DivKitComponent create(ContextThemeWrapper contextThemeWrapper, Application application,
                                      Merchant merchant, Payer payer, ExtendedEventReporter eventReporter, LibraryBuildConfig buildConfig,
                                      HeaderProducer headerProducer, boolean isPayAllControlEnabled) {
            // A null argument fails here with a NullPointerException, before any provider is
            // built, rather than later on the first get() of a provider that wraps it.
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(merchant);
            Preconditions.checkNotNull(payer);
            Preconditions.checkNotNull(eventReporter);
            Preconditions.checkNotNull(buildConfig);
            Preconditions.checkNotNull(headerProducer);
            Preconditions.checkNotNull(isPayAllControlEnabled);
            // Fresh module instances are passed in alongside the caller's values; the providers
            // built from them live in this component, so scoping is per component.
            return new DivKitComponentImpl(new DivKitConfigurationModule(), new ApiModule(), new ResourceModule(), new SelectModule(), contextThemeWrapper, application, merchant, payer, eventReporter, buildConfig, headerProducer, isPayAllControlEnabled);
        }
    }

    /**
     * Holds the raw inputs for the direct getters and a Provider per binding for the memoized
     * ones; the constructor fills every Provider field before any getter can run.
     */
    private static final class DivKitComponentImpl implements DivKitComponent {
        private final DivKitComponentImpl component = this;

        /**
         * These raw inputs are kept so getDivKitApi, getResourceProvider, getContext and
         * getEventReporter can call module methods with them directly, without going through the
         * Provider fields.
         */
        private final Application application;

        private final ResourceModule resourceModule;

        private final ApiModule apiModule;

        private final Merchant merchant;

        private final Payer payer;

        private final LibraryBuildConfig buildConfig;

        private final HeaderProducer headerProducer;

        private final ExtendedEventReporter eventReporter;

        /**
         * The isPayAllControlEnabled flag from the factory, boxed; it reaches DivConfiguration
         * through booleanFlagProvider and the API through getDivKitApi.
         */
        private final Boolean enabled;

        private final DivKitConfigurationModule configurationModule;

        /**
         * Provider fields are untyped, so every getter casts the result of get(); a wrong cast
         * would only show up as a ClassCastException at call time.
         */
        Provider viewReadyObservableProvider;

        Provider assetReaderProvider;

        Provider merchantProvider;

        Provider payerProvider;

        Provider configProvider;

        Provider headerProducerProvider;

        Provider divKitApiProvider;

        Provider divKitRepositoryProvider;

        Provider loadUseCaseProvider;

        Provider resultScreenJsonUseCaseProvider;

        Provider resultViewModelFactoryProvider;

        Provider applicationProvider;

        Provider appContextProvider;

        Provider booleanFlagProvider;

        Provider actionFlowSubjectProvider;

        Provider actionSenderProvider;

        Provider actionHandlerProvider;

        Provider cvnViewSubjectProvider;

        Provider cvnViewReadyObserverProvider;

        Provider viewSubjectProvider;

        Provider viewReadyObserverProvider;

        Provider eventReporterProvider;

        Provider divConfigProvider;

        Provider divParsingEnvironmentProvider;

        Provider actionReceiverProvider;

        Provider cvnViewReadyObservableProvider;

        /**
         * Construction runs initProviders before initResultViewModelProvider; the second reads a
         * provider the first assigns.
         */
        DivKitComponentImpl(DivKitConfigurationModule divKitConfigurationModule, ApiModule apiModule, ResourceModule resourceModule, SelectModule selectModule, ContextThemeWrapper contextThemeWrapper, Application application, Merchant merchant, Payer payer, ExtendedEventReporter eventReporter, LibraryBuildConfig buildConfig, HeaderProducer headerProducer, Boolean enabled) {
            this.application = application;
            this.resourceModule = resourceModule;
            this.apiModule = apiModule;
            this.merchant = merchant;
            this.payer = payer;
            this.buildConfig = buildConfig;
            this.headerProducer = headerProducer;
            this.eventReporter = eventReporter;
            this.enabled = enabled;
            this.configurationModule = divKitConfigurationModule;
            initProviders(divKitConfigurationModule, apiModule, resourceModule, selectModule, contextThemeWrapper, application, merchant, payer, eventReporter, buildConfig, headerProducer, enabled);
            // Must follow initProviders: it reads resultScreenJsonUseCaseProvider, which is still
            // null before then, and the view model factory provider would be built around null.
            initResultViewModelProvider(divKitConfigurationModule, apiModule, resourceModule, selectModule, contextThemeWrapper, application, merchant, payer, eventReporter, buildConfig, headerProducer, enabled);
        }

        /**
         * Assigns each provider only after every provider it is built from, so no factory receives
         * a null Provider; reordering these lines can break that. Wrapping in DoubleCheck defers
         * the module call to the first get() and caches its result. Unwrapped providers call the
         * module again on every get().
         */
        private void initProviders(DivKitConfigurationModule divKitConfigurationModule, ApiModule apiModule, ResourceModule resourceModule, SelectModule selectModule, ContextThemeWrapper contextThemeWrapper, Application application, Merchant merchant, Payer payer, ExtendedEventReporter eventReporter, LibraryBuildConfig buildConfig, HeaderProducer headerProducer, Boolean enabled) {
            // InstanceFactory wraps an object that already exists; its get() returns that same
            // object every time.
            this.applicationProvider = InstanceFactory.create(application);
            // Not memoized: each get() calls the module's app-context method again with the
            // application.
            this.appContextProvider = DivKitConfigurationModule_ProvideAppContextFactory.create(divKitConfigurationModule, this.applicationProvider);
            this.booleanFlagProvider = InstanceFactory.create(enabled);
            // Memoized so that actionSenderProvider and actionReceiverProvider below receive one
            // and the same object; without DoubleCheck each would come from its own module call.
            this.actionFlowSubjectProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory.create(divKitConfigurationModule));
            this.actionSenderProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory.create(divKitConfigurationModule, this.actionFlowSubjectProvider));
            this.actionHandlerProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideActionHandlerFactory.create(divKitConfigurationModule, this.actionSenderProvider));
            // The same CVN subject feeds the observer that goes into DivConfiguration and the
            // observable returned by getCvnViewReadyObservable.
            this.cvnViewSubjectProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideCvnViewSubjectFactory.create(divKitConfigurationModule));
            this.cvnViewReadyObserverProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory.create(divKitConfigurationModule, this.cvnViewSubjectProvider));
            // Shared in the same way between viewReadyObserverProvider and
            // viewReadyObservableProvider.
            this.viewSubjectProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideViewSubjectFactory.create(divKitConfigurationModule));
            this.viewReadyObserverProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideViewReadyObserverFactory.create(divKitConfigurationModule, this.viewSubjectProvider));
            // Kept in a local as well as the field so the very same instance factory is passed to
            // divConfigProvider.
            dagger.internal.Factory eventReporterFactory = (dagger.internal.Factory) InstanceFactory.create(eventReporter);
            this.eventReporterProvider = eventReporterFactory;
            // Built on the first getDivConfiguration() call, pulling the app context, the flag,
            // the action handler, both ready observers and the event reporter; later calls return
            // the cached configuration.
            this.divConfigProvider = DoubleCheck.provider(DivKitConfigurationModule_DivConfigFactory.create(divKitConfigurationModule, this.appContextProvider, this.booleanFlagProvider, this.actionHandlerProvider, this.cvnViewReadyObserverProvider, this.viewReadyObserverProvider, eventReporterFactory));
            // Memoized, so getDivParsingEnvironment and the result screen use case share one
            // parsing environment.
            this.divParsingEnvironmentProvider = DoubleCheck.provider(DivKitConfigurationModule_DivParsingEnvironmentFactory.create(divKitConfigurationModule));
            this.actionReceiverProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory.create(divKitConfigurationModule, this.actionFlowSubjectProvider));
            this.cvnViewReadyObservableProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory.create(divKitConfigurationModule, this.cvnViewSubjectProvider));
            this.viewReadyObservableProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideViewReadyObservableFactory.create(divKitConfigurationModule, this.viewSubjectProvider));
            // Not memoized, but used only inside resultScreenJsonUseCaseProvider, so it is called
            // once, when that use case is first built.
            this.assetReaderProvider = SelectModule_ProvideAssertReaderFactory.create(selectModule, this.appContextProvider);
            this.merchantProvider = InstanceFactory.create(merchant);
            this.payerProvider = InstanceFactory.create(payer);
            this.configProvider = InstanceFactory.create(buildConfig);
            dagger.internal.Factory headerProducerFactory = (dagger.internal.Factory) InstanceFactory.create(headerProducer);
            this.headerProducerProvider = headerProducerFactory;
            // This chain (API, repository, load use case) is not memoized. It only feeds
            // resultScreenJsonUseCaseProvider, which is, so the chain runs once. getDivKitApi does
            // not use this provider.
            this.divKitApiProvider = ApiModule_ProviderDivKitApiFactory.create(apiModule, this.merchantProvider, this.payerProvider, this.appContextProvider, this.configProvider, headerProducerFactory, this.eventReporterProvider, this.booleanFlagProvider);
            this.divKitRepositoryProvider = SelectModule_ProvideDivKitRepositoryFactory.create(selectModule, this.divKitApiProvider, this.eventReporterProvider);
            SelectModule_ProvideLoadUseCaseFactory loadUseCaseFactory = SelectModule_ProvideLoadUseCaseFactory.create(selectModule, this.divKitRepositoryProvider, this.eventReporterProvider);
            this.loadUseCaseProvider = loadUseCaseFactory;
            // Combines the asset reader, the load use case and the shared parsing environment;
            // memoized, so the result view model factory below always gets the same use case.
            this.resultScreenJsonUseCaseProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory.create(divKitConfigurationModule, this.assetReaderProvider, loadUseCaseFactory, this.divParsingEnvironmentProvider));
        }

        private void initResultViewModelProvider(DivKitConfigurationModule divKitConfigurationModule, ApiModule apiModule, ResourceModule resourceModule, SelectModule selectModule, ContextThemeWrapper contextThemeWrapper, Application application, Merchant merchant, Payer payer, ExtendedEventReporter eventReporter, LibraryBuildConfig buildConfig, HeaderProducer headerProducer, Boolean enabled) {
            // Memoized, so getResultViewModelFactory returns one factory that wraps the single
            // result screen use case.
            this.resultViewModelFactoryProvider = DoubleCheck.provider(DivKitConfigurationModule_ProvideResultViewModelFactoryFactory.create(divKitConfigurationModule, this.resultScreenJsonUseCaseProvider));
        }

        @Override
        public DivConfiguration getDivConfiguration() {
            // The first call triggers construction of DivConfiguration and its memoized
            // dependencies; later calls return the cached one.
            return (DivConfiguration) this.divConfigProvider.get();
        }

        @Override
        public ActionReceiver getActionReceiver() {
            // Receives from the same action flow subject that the action handler in
            // DivConfiguration sends through.
            return (ActionReceiver) this.actionReceiverProvider.get();
        }

        @Override
        public DivParsingEnvironment getDivParsingEnvironment() {
            return (DivParsingEnvironment) this.divParsingEnvironmentProvider.get();
        }

        @Override
        public ResultViewModelFactory getResultViewModelFactory() {
            return (ResultViewModelFactory) this.resultViewModelFactoryProvider.get();
        }

        @Override
        public CvnViewReadyObservable getCvnViewReadyObservable() {
            return (CvnViewReadyObservable) this.cvnViewReadyObservableProvider.get();
        }

        @Override
        public ViewReadyObservable getViewReadyObservable() {
            return (ViewReadyObservable) this.viewReadyObservableProvider.get();
        }

        @Override
        public DivKitApi getDivKitApi() {
            // Calls the module method with the stored fields on every call, independent of
            // divKitApiProvider and its cached use of it.
            return ApiModule_ProviderDivKitApiFactory.provideDivKitApi(this.apiModule, this.merchant, this.payer, getContext(), this.buildConfig, this.headerProducer, this.eventReporter, this.enabled);
        }

        @Override
        public ResourceProvider getResourceProvider() {
            // Also calls the module method on each call, with the context from getContext.
            return ResourceModule_ProvideResourceProviderFactory.provideResourceProvider(this.resourceModule, getContext());
        }

        @Override
        public Context getContext() {
            // Calls the app-context module method with the stored application on each call;
            // getDivKitApi and getResourceProvider both go through here.
            return DivKitConfigurationModule_ProvideAppContextFactory.provideAppContext(this.configurationModule, this.application);
        }

        @Override
        public ExtendedEventReporter getEventReporter() {
            // Returns the reporter exactly as passed to the factory.
            return this.eventReporter;
        }
    }
}
