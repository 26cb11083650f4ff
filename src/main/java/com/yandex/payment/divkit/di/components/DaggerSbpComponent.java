/*
 * Builds the dependency graph for the SBP payment screen and injects it into the SBP fragment. The
 * static factory null-checks the caller's inputs, creates fresh SBP, select and preference modules
 * and hands everything to the component. The component's constructor stores the inputs and then
 * sets up memoized providers for the app opener and for two shared subjects. As a result, the
 * action receiver and sender use one action subject, and the view-ready observer and observable
 * use one view subject. inject fills the fragment's fields, building the view model factory and
 * its use cases on demand, so those non-memoized objects are recreated on every inject call.
 */
package com.yandex.payment.divkit.di.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.common.resourses.ResIdProvider;
import com.yandex.payment.common.sbp.SbpOperation;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.api.DivKitApi;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.configuration.ActionSender;
import com.yandex.payment.divkit.di.DivKitDeps;
import com.yandex.payment.divkit.di.SelectModule;
import com.yandex.payment.divkit.di.SelectModule_ProvideAssertReaderFactory;
import com.yandex.payment.divkit.di.SelectModule_ProvideDivKitRepositoryFactory;
import com.yandex.payment.divkit.di.SelectModule_ProvideLoadUseCaseFactory;
import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.payment.divkit.di.ViewReadyObserver;
import com.yandex.payment.divkit.di.modules.PreferenceModule;
import com.yandex.payment.divkit.di.modules.PreferenceModule_ProvidePreferenceFactory;
import com.yandex.payment.divkit.di.modules.SbpModule;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideActionFlowSubjectFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideActionReceiver$divkit_releaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideActionSender$divkit_releaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideDivkitConfigurationFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideSbpAppOpenerFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideSbpJsonUseCaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideSbpUseCaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideSbpViewModelFactoryFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideViewReadyObservable$divkit_releaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideViewReadyObserver$divkit_releaseFactory;
import com.yandex.payment.divkit.di.modules.SbpModule_ProvideViewSubjectFactory;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.sbp.DKSbpFragment;
import com.yandex.payment.divkit.sbp.DKSbpFragment_MembersInjector;
import com.yandex.payment.divkit.sbp.SbpAppOpener;
import com.yandex.payment.divkit.sbp.SbpDivKitConfiguration;
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase;
import com.yandex.payment.divkit.usecases.SbpUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.SbpPayCoordinator;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each call returns a new factory object, which holds no state.
 */
public abstract class DaggerSbpComponent {
  public static SbpComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Every create call yields an independent component with its own modules, and therefore its own
   * memoized providers.
   */
  private static final class Factory implements SbpComponent.Factory {
    @Override
    public SbpComponent create(DivKitDeps divkitDeps, SbpPayCoordinator sbpPayCoordinator,
        PaymentApi paymentApi, SbpOperation sbpOperation, String primaryButtonText,
        String primaryText, ContextThemeWrapper theme, ResIdProvider resIdProvider) {
      // Six of the eight inputs are null-checked here, so such a null fails with a
      // NullPointerException before any module is built. primaryButtonText and primaryText are not
      // checked and may reach the view model factory as null.
      Preconditions.checkNotNull(divkitDeps);
      Preconditions.checkNotNull(sbpPayCoordinator);
      Preconditions.checkNotNull(paymentApi);
      Preconditions.checkNotNull(sbpOperation);
      Preconditions.checkNotNull(theme);
      Preconditions.checkNotNull(resIdProvider);
      // New module instances per component mean memoized objects are never shared between two
      // components.
      return new SbpComponentImpl(new SbpModule(), new SelectModule(), new PreferenceModule(), divkitDeps, sbpPayCoordinator, paymentApi, sbpOperation, primaryButtonText, primaryText, theme, resIdProvider);
    }
  }

  /**
   * Holds the inputs for the life of the component. Memoized providers keep one instance each per
   * component, while the getter methods build fresh objects on every call.
   */
  private static final class SbpComponentImpl implements SbpComponent {
    private final DivKitDeps divkitDeps;

    private final SbpPayCoordinator sbpPayCoordinator;

    private final PaymentApi paymentApi;

    private final SbpModule sbpModule;

    private final SbpComponentImpl sbpComponentImpl = this;

    /**
     * Provider fields are raw types, so each get() result is cast to its expected type where it is
     * used.
     */
    Provider appOpenerProvider;

    /**
     * Shared by the action receiver and sender providers, so initialize must assign it before
     * creating either of them, otherwise they would receive null.
     */
    Provider actionFlowSubjectProvider;

    Provider actionReceiverProvider;

    Provider actionSenderProvider;

    /**
     * Shared by the view-ready observer and observable providers, which must be created after it.
     */
    Provider viewSubjectProvider;

    Provider viewReadyObserverProvider;

    Provider viewReadyObservableProvider;

    private final SelectModule selectModule;

    private final String primaryButtonText;

    private final SbpOperation sbpOperation;

    private final String primaryText;

    private final ResIdProvider resIdProvider;

    private final ContextThemeWrapper theme;

    private final PreferenceModule preferenceModule;

    /**
     * Fields are assigned before initialize runs because initialize reads the sbpModule field
     * rather than its parameter.
     */
    SbpComponentImpl(SbpModule sbpModuleParam, SelectModule selectModuleParam,
        PreferenceModule preferenceModuleParam, DivKitDeps divkitDepsParam,
        SbpPayCoordinator sbpPayCoordinatorParam, PaymentApi paymentApiParam,
        SbpOperation sbpOperationParam, String primaryButtonTextParam, String primaryTextParam,
        ContextThemeWrapper themeParam, ResIdProvider resIdProviderParam) {
      this.divkitDeps = divkitDepsParam;
      this.sbpPayCoordinator = sbpPayCoordinatorParam;
      this.paymentApi = paymentApiParam;
      this.sbpModule = sbpModuleParam;
      this.selectModule = selectModuleParam;
      this.primaryButtonText = primaryButtonTextParam;
      this.sbpOperation = sbpOperationParam;
      this.primaryText = primaryTextParam;
      this.resIdProvider = resIdProviderParam;
      this.theme = themeParam;
      this.preferenceModule = preferenceModuleParam;
      initialize(sbpModuleParam, selectModuleParam, preferenceModuleParam, divkitDepsParam, sbpPayCoordinatorParam, paymentApiParam, sbpOperationParam, primaryButtonTextParam, primaryTextParam, themeParam, resIdProviderParam);

    }

    private void initialize(final SbpModule sbpModuleParam,
        final SelectModule selectModuleParam, final PreferenceModule preferenceModuleParam,
        final DivKitDeps divkitDepsParam, final SbpPayCoordinator sbpPayCoordinatorParam,
        final PaymentApi paymentApiParam, final SbpOperation sbpOperationParam,
        final String primaryButtonTextParam, final String primaryTextParam,
        final ContextThemeWrapper themeParam, final ResIdProvider resIdProviderParam) {
      // DoubleCheck memoizes each provider: the first get() builds the object and later calls
      // return the same one. The app opener is therefore one instance shared by the SBP use case
      // and the view model factory.
      this.appOpenerProvider = DoubleCheck.provider(SbpModule_ProvideSbpAppOpenerFactory.create(sbpModule));
      this.actionFlowSubjectProvider = DoubleCheck.provider(SbpModule_ProvideActionFlowSubjectFactory.create(sbpModule));
      // Receiver and sender get the same memoized subject provider, so both are wired to one
      // action subject instance.
      this.actionReceiverProvider = DoubleCheck.provider(SbpModule_ProvideActionReceiver$divkit_releaseFactory.create(sbpModule, actionFlowSubjectProvider));
      this.actionSenderProvider = DoubleCheck.provider(SbpModule_ProvideActionSender$divkit_releaseFactory.create(sbpModule, actionFlowSubjectProvider));
      this.viewSubjectProvider = DoubleCheck.provider(SbpModule_ProvideViewSubjectFactory.create(sbpModule));
      // Likewise, the observer given to the DivKit configuration and the observable given to the
      // fragment share one view subject.
      this.viewReadyObserverProvider = DoubleCheck.provider(SbpModule_ProvideViewReadyObserver$divkit_releaseFactory.create(sbpModule, viewSubjectProvider));
      this.viewReadyObservableProvider = DoubleCheck.provider(SbpModule_ProvideViewReadyObservable$divkit_releaseFactory.create(sbpModule, viewSubjectProvider));
    }

    @Override
    public void inject(DKSbpFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Fills six fields. The view model factory and the DivKit configuration are built anew on each
     * call, while the action receiver and the view-ready observable come from memoized providers
     * and stay the same across injections.
     */
    private DKSbpFragment injectFragment(DKSbpFragment instance) {
      DKSbpFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      // checkNotNullFromComponent throws if the DivKit dependencies return null for the parsing
      // environment or the reporter.
      DKSbpFragment_MembersInjector.injectDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(divkitDeps.getDivParsingEnvironment()));
      DKSbpFragment_MembersInjector.injectEventReporter(instance, Preconditions.checkNotNullFromComponent(divkitDeps.getEventReporter()));
      DKSbpFragment_MembersInjector.injectActionReceiver(instance, (ActionReceiver) actionReceiverProvider.get());
      DKSbpFragment_MembersInjector.injectSbpDivKitConfiguration(instance, getSbpDivKitConfiguration());
      DKSbpFragment_MembersInjector.injectViewReadyObservable(instance, (ViewReadyObservable) viewReadyObservableProvider.get());
      return instance;
    }

    /**
     * Not memoized: each call invokes the select module with the context from the DivKit
     * dependencies.
     */
    AssetReader getAssetReader() {
      return SelectModule_ProvideAssertReaderFactory.provideAssetReader(selectModule, Preconditions.checkNotNullFromComponent(divkitDeps.getContext()));
    }

    /**
     * Builds a new repository per call, and getLoadUseCase calls this, so every load use case gets
     * its own repository.
     */
    DivKitRepository getDivKitRepository() {
      return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(selectModule, Preconditions.checkNotNullFromComponent(divkitDeps.getDivKitApi()), Preconditions.checkNotNullFromComponent(divkitDeps.getEventReporter()));
    }

    LoadUseCase getLoadUseCase() {
      return SelectModule_ProvideLoadUseCaseFactory.provideLoadUseCase(selectModule, getDivKitRepository(), Preconditions.checkNotNullFromComponent(divkitDeps.getEventReporter()));
    }

    /**
     * Builds a chain of fresh objects, since the asset reader, the load use case and its
     * repository are all created for this one use case.
     */
    FetchSbpScreenUseCase getFetchSbpScreenUseCase() {
      return SbpModule_ProvideSbpJsonUseCaseFactory.provideSbpJsonUseCase(sbpModule, getAssetReader(), Preconditions.checkNotNullFromComponent(divkitDeps.getResourceProvider()), getLoadUseCase());
    }

    /**
     * Called twice while building the view model factory, once through getSbpUseCase and once
     * directly, and each call goes back to the preference module.
     */
    SharedPreferences getSharedPreferences() {
      return PreferenceModule_ProvidePreferenceFactory.providePreference(preferenceModule, Preconditions.checkNotNullFromComponent(divkitDeps.getContext()));
    }

    /**
     * Combines the caller's payment API and SBP coordinator with the preferences and the shared
     * app opener.
     */
    SbpUseCase getSbpUseCase() {
      return SbpModule_ProvideSbpUseCaseFactory.provideSbpUseCase(sbpModule, paymentApi, sbpPayCoordinator, getSharedPreferences(), (SbpAppOpener) appOpenerProvider.get());
    }

    /**
     * The SBP use case is built first, then the screen fetch use case, then the remaining
     * arguments are gathered, and all of them are passed by position to the SBP module.
     */
    DKSbpFragment.ViewModelFactory getViewModelFactory() {
      return SbpModule_ProvideSbpViewModelFactoryFactory.provideSbpViewModelFactory(sbpModule, getSbpUseCase(), getFetchSbpScreenUseCase(), primaryButtonText, sbpOperation, getSharedPreferences(), primaryText, resIdProvider, Preconditions.checkNotNullFromComponent(divkitDeps.getEventReporter()), (SbpAppOpener) appOpenerProvider.get());
    }

    /**
     * Receives the sender and observer sides of the shared subjects, whose receiver and observable
     * sides go to the fragment, so the configuration and the fragment are tied together through
     * those shared instances.
     */
    SbpDivKitConfiguration getSbpDivKitConfiguration() {
      return SbpModule_ProvideDivkitConfigurationFactory.provideDivkitConfiguration(sbpModule, Preconditions.checkNotNullFromComponent(divkitDeps.getContext()), theme, (ActionSender) actionSenderProvider.get(), (ViewReadyObserver) viewReadyObserverProvider.get());
    }
  }
}
