/*
 * Supplies the DivKit payment-method preselect fragment with its dependencies, taken from a
 * DivKitDeps instance plus a PaymentApi. Shared objects such as the DivConfiguration, parsing
 * environment, action receiver, event reporter, context, API and resources are read from
 * DivKitDeps at injection time. A null from any of them fails at once through
 * checkNotNullFromComponent. Each injection rebuilds the chain, with no caching. A repository, the
 * asset reader, a Gson instance, the resource provider and the event reporter form the fetch use
 * case. The view model factory wraps that use case together with the PaymentApi. A select-method
 * mediator is built and injected as well.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.preselect.DKPreselectFragment;
import com.yandex.payment.divkit.preselect.DKPreselectFragment_MembersInjector;
import com.yandex.payment.divkit.preselect.DKPreselectViewModelFactory;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator;

import dagger.internal.Preconditions;

public abstract class DaggerPreselectComponent {
    public static PreselectComponent.Builder builder() {
        // Each call returns a new Factory; build on it yields a new component.
        return new Factory();
    }

    private static final class Factory implements PreselectComponent.Builder {
        @Override
        public PreselectComponent build(DivKitDeps divKitDepsProvider, ContextThemeWrapper contextThemeWrapper,
                                         Context context, Application application, PaymentApi paymentApi,
                                         boolean isPayAllControlEnabled) {
            // A null argument fails here with a NullPointerException before the component exists.
            Preconditions.checkNotNull(divKitDepsProvider);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(paymentApi);
            Preconditions.checkNotNull(isPayAllControlEnabled);
            return new PreselectComponentImpl(new PreselectModule(), new SelectModule(), divKitDepsProvider, contextThemeWrapper, context, application, paymentApi, isPayAllControlEnabled);
        }
    }

    private static final class PreselectComponentImpl implements PreselectComponent {
        private final PreselectComponentImpl component = this;

        private final PreselectModule preselectModule;

        private final SelectModule selectModule;

        /**
         * Every shared object is read through this when a fragment is injected, not stored by the
         * component.
         */
        private final DivKitDeps deps;

        /**
         * The payment API from the builder, passed on to the view model factory.
         */
        private final PaymentApi paymentApi;

        PreselectComponentImpl(PreselectModule preselectModule, SelectModule selectModule, DivKitDeps deps, ContextThemeWrapper contextThemeWrapper, Context context, Application application, PaymentApi paymentApi, Boolean enabled) {
            this.preselectModule = preselectModule;
            this.selectModule = selectModule;
            this.deps = deps;
            this.paymentApi = paymentApi;
        }

        @Override
        public void inject(DKPreselectFragment preselectFragment) {
            // Each call builds its own view model factory and mediator for the given fragment.
            injectFragment(preselectFragment);
        }

        private DKPreselectFragment injectFragment(DKPreselectFragment instance) {
            // The view model factory is built first, running the deps lookups of the fetch chain
            // before the remaining members are set.
            DKPreselectFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelFactory());
            DKPreselectFragment_MembersInjector.injectDivConfiguration(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivConfiguration()));
            DKPreselectFragment_MembersInjector.injectDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivParsingEnvironment()));
            DKPreselectFragment_MembersInjector.injectActionReceiver(instance, Preconditions.checkNotNullFromComponent(this.deps.getActionReceiver()));
            DKPreselectFragment_MembersInjector.injectEventReporter(instance, Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
            // A new mediator is created for each injection, so fragments do not share one.
            DKPreselectFragment_MembersInjector.injectSelectMethodMediator(instance, provideSelectMethodMediator());
            return instance;
        }

        AssetReader provideAssetReader() {
            // A new call to the module method on each use, with the context from deps.
            return SelectModule_ProvideAssertReaderFactory.provideAssetReader(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getContext()));
        }

        DivKitRepository provideRepository() {
            // The API and the event reporter come from deps; a null from either fails here.
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getDivKitApi()), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        FetchSelectMethodUsecase provideFetchUseCase() {
            // Uses the repository directly, not a load use case; Gson comes from the module method
            // on each call.
            return SelectModule_ProvideFetchDivJsonUsecaseFactory.provideFetchDivJsonUsecase(this.selectModule, provideRepository(), provideAssetReader(), SelectModule_ProvideGsonFactory.provideGson(this.selectModule), Preconditions.checkNotNullFromComponent(this.deps.getResourceProvider()), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        DKPreselectViewModelFactory provideViewModelFactory() {
            // The resource provider is fetched from deps here and again in provideFetchUseCase, so
            // one injection asks deps for it twice.
            return PreselectModule_ProvidePreselectViewModelFactoryFactory.providePreselectViewModelFactory(this.preselectModule, provideFetchUseCase(), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()), Preconditions.checkNotNullFromComponent(this.deps.getResourceProvider()), this.paymentApi);
        }

        SelectMethodMediator provideSelectMethodMediator() {
            // Across one injection getEventReporter is called five times: the fragment member, the
            // repository, the fetch use case, the view model factory and this mediator.
            return SelectModule_ProvideSelectMethodMediatorFactory.provideSelectMethodMediator(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }
    }
}
