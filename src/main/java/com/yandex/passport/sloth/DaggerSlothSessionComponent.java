/*
 * Builds the object graph for one SlothSession from three inputs supplied by the caller:
 * SlothDependencies, SlothParams and SlothPerformConfiguration. The Builder collects them, build
 * checks that all three are set, and the component's constructor wires a Provider for each type in
 * the graph. Most providers are wrapped in DoubleCheck, so each keeps one instance for the
 * component's life. Objects such as the reporter and the event sender are therefore shared by
 * everything that asks for them. DoubleCheck creates nothing until its first get, so the scoped
 * objects are built when getSession first runs.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.command.JsCommandInterpreter_Factory;
import com.yandex.passport.sloth.command.JsCommandParser_Factory;
import com.yandex.passport.sloth.command.JsCommandPerformDispatcher_Factory;
import com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.CloseCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.DeletedAccountAuthCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.DeviceUnbindedCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.OpenExternalUrlPerformer_Factory;
import com.yandex.passport.sloth.command.performers.PerformGetEbsAgeConfirmStatePerformer_Factory;
import com.yandex.passport.sloth.command.performers.PerformSetEbsAgeConfirmStatePerformer_Factory;
import com.yandex.passport.sloth.command.performers.PerformVibrationPerformer_Factory;
import com.yandex.passport.sloth.command.performers.ReadyCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.SendMetricsCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.StubCommandPerformer_Factory;
import com.yandex.passport.sloth.command.performers.StubSetPopupSizePerformer_Factory;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothDependencies;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetApplicationContextFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetAuthCookieProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetAuthDelegateFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetBaseUrlProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetConnectionTypeProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetCoroutineDispatchersFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetFlagsFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetReportDelegateFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetUiLanguageProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetUrlCheckerFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetUrlProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies_GetWebParamsProviderFactory;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;
import com.yandex.passport.sloth.ui.SlothUiEventProcessor_Factory;
import com.yandex.passport.sloth.url.SlothBundleCache_Factory;
import com.yandex.passport.sloth.url.SlothInitialUrlProvider_Factory;
import com.yandex.passport.sloth.url.SlothParamMerger_Factory;
import com.yandex.passport.sloth.url.SlothRedirectChecker_Factory;
import com.yandex.passport.sloth.url.SlothUrlChecker_Factory;
import com.yandex.passport.sloth.url.SlothUrlProcessor_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DaggerSlothSessionComponent {
  /**
   * Returns a fresh Builder, so each built component, and thus each session, has its own scoped
   * instances.
   */
  public static SlothSessionComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each setter keeps the last value given; a null argument throws NullPointerException from
   * checkNotNull instead of clearing the field.
   */
  private static final class Builder implements SlothSessionComponent.Builder {
    private SlothDependencies dependencies;

    private SlothParams params;

    private SlothPerformConfiguration configuration;

    @Override
    public SlothSessionComponent build() {
      // A missing input makes build throw IllegalStateException naming that class; params is
      // checked first, so with nothing set the error names SlothParams.
      Preconditions.checkBuilderRequirement(params, SlothParams.class);
      Preconditions.checkBuilderRequirement(configuration, SlothPerformConfiguration.class);
      Preconditions.checkBuilderRequirement(dependencies, SlothDependencies.class);
      // Setters may be called in any order; only build passes the inputs on, and each build call
      // makes a new component with its own graph.
      return new SlothSessionComponentImpl(dependencies, params, configuration);
    }

    @Override
    public Builder setDependencies(SlothDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public Builder params(SlothParams params) {
      this.params = Preconditions.checkNotNull(params);
      return this;
    }

    @Override
    public Builder setPerformConfiguration(SlothPerformConfiguration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }

  private static final class SlothSessionComponentImpl implements SlothSessionComponent {
    private final SlothSessionComponentImpl self = this;

    /**
     * These fields are raw Provider types and are assigned only in initialize, which is why
     * getSession has to cast.
     */
    private Provider paramsProvider;

    private Provider commandParserProvider;

    private Provider configurationProvider;

    private Provider stubCommandPerformerProvider;

    private Provider reportDelegateProvider;

    private Provider reporterProvider;

    private Provider eventSenderProvider;

    private Provider closeCommandPerformerProvider;

    private Provider flagsProvider;

    private Provider registrationTypeProvider;

    private Provider readyCommandPerformerProvider;

    private Provider sendMetricsCommandPerformerProvider;

    private Provider showDebugInfoCommandPerformerProvider;

    private Provider socialAuthCommandPerformerProvider;

    private Provider chooseAccountCommandPerformerProvider;

    private Provider samlSsoAuthCommandPerformerProvider;

    private Provider contextProvider;

    private Provider requestPhoneNumberHintCommandPerformerProvider;

    private Provider storePhoneNumberCommandPerformerProvider;

    private Provider finishWithUrlCommandPerformerProvider;

    private Provider deletedAccountAuthCommandPerformerProvider;

    private Provider openExternalUrlPerformerProvider;

    private Provider deviceUnbindedCommandPerformerProvider;

    private Provider performVibrationPerformerProvider;

    private Provider getEbsAgeConfirmStatePerformerProvider;

    private Provider setEbsAgeConfirmStatePerformerProvider;

    private Provider stubSetPopupSizePerformerProvider;

    private Provider performDispatcherProvider;

    private Provider commandInterpreterProvider;

    private Provider baseUrlProvider;

    private Provider urlCheckerProvider;

    private Provider slothUrlCheckerProvider;

    private Provider authDelegateProvider;

    private Provider cookieManagerProvider;

    private Provider coroutineDispatchersProvider;

    private Provider slothCoroutineScopeProvider;

    private Provider slothFinishProcessorProvider;

    private Provider slothErrorProcessorProvider;

    private Provider slothUrlProcessorProvider;

    private Provider urlProvider;

    private Provider uiLanguageProvider;

    private Provider webParamsProvider;

    private Provider authCookieProvider;

    private Provider connectionTypeProvider;

    private Provider slothParamMergerProvider;

    private Provider slothInitialUrlProvider;

    private Provider slothUiEventProcessorProvider;

    private Provider slothBundleCacheProvider;

    private Provider slothSessionProvider;

    private SlothSessionComponentImpl(SlothDependencies dependenciesParam,
        SlothParams paramsParam, SlothPerformConfiguration configurationParam) {

      initialize(dependenciesParam, paramsParam, configurationParam);
    }

    /**
     * The order of these assignments matters. Each create call receives the current value of the
     * fields it reads, so moving a line above the field it reads would pass null into that
     * factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SlothDependencies dependenciesParam,
        final SlothParams paramsParam, final SlothPerformConfiguration configurationParam) {

      // Caller-supplied values are wrapped in InstanceFactory, so every get returns that same
      // object.
      this.paramsProvider = InstanceFactory.create(paramsParam);
      // DoubleCheck.provider creates the object on the first get and returns that same object on
      // every later get, guarded against concurrent first calls.
      this.commandParserProvider = DoubleCheck.provider(JsCommandParser_Factory.create());
      this.configurationProvider = InstanceFactory.create(configurationParam);
      this.stubCommandPerformerProvider = DoubleCheck.provider(StubCommandPerformer_Factory.create());
      // Providers taken from SlothDependencies are not wrapped in DoubleCheck, so this component
      // adds no caching to them.
      this.reportDelegateProvider = SlothDependencies_GetReportDelegateFactory.create(dependenciesParam);
      // One reporter per component. The event sender, the command performers, the processors and
      // the session all take this provider, so they all receive the same SlothReporter.
      this.reporterProvider = DoubleCheck.provider(SlothReporter_Factory.create(reportDelegateProvider));
      this.eventSenderProvider = DoubleCheck.provider(SlothEventSender_Factory.create(reporterProvider));
      this.closeCommandPerformerProvider = DoubleCheck.provider(CloseCommandPerformer_Factory.create(eventSenderProvider));
      this.flagsProvider = SlothDependencies_GetFlagsFactory.create(dependenciesParam);
      // Left unscoped, so each get builds a new SlothRegistrationTypeProvider from the flags; the
      // ready performer and the initial URL provider each end up with a separate instance.
      this.registrationTypeProvider = SlothRegistrationTypeProvider_Factory.create(flagsProvider);
      this.readyCommandPerformerProvider = DoubleCheck.provider(ReadyCommandPerformer_Factory.create(paramsProvider, eventSenderProvider, reporterProvider, registrationTypeProvider));
      this.sendMetricsCommandPerformerProvider = DoubleCheck.provider(SendMetricsCommandPerformer_Factory.create(eventSenderProvider, reporterProvider));
      this.showDebugInfoCommandPerformerProvider = DoubleCheck.provider(ShowDebugInfoCommandPerformer_Factory.create(eventSenderProvider));
      this.socialAuthCommandPerformerProvider = DoubleCheck.provider(SocialAuthCommandPerformer_Factory.create(reporterProvider, eventSenderProvider));
      this.chooseAccountCommandPerformerProvider = DoubleCheck.provider(ChooseAccountCommandPerformer_Factory.create(eventSenderProvider));
      this.samlSsoAuthCommandPerformerProvider = DoubleCheck.provider(SamlSsoAuthCommandPerformer_Factory.create(eventSenderProvider));
      this.contextProvider = SlothDependencies_GetApplicationContextFactory.create(dependenciesParam);
      this.requestPhoneNumberHintCommandPerformerProvider = DoubleCheck.provider(RequestPhoneNumberHintCommandPerformer_Factory.create(contextProvider, eventSenderProvider));
      this.storePhoneNumberCommandPerformerProvider = DoubleCheck.provider(StorePhoneNumberCommandPerformer_Factory.create(eventSenderProvider));
      this.finishWithUrlCommandPerformerProvider = DoubleCheck.provider(FinishWithUrlCommandPerformer_Factory.create(eventSenderProvider));
      this.deletedAccountAuthCommandPerformerProvider = DoubleCheck.provider(DeletedAccountAuthCommandPerformer_Factory.create(eventSenderProvider, paramsProvider));
      // Not wrapped in DoubleCheck, so this component keeps no single instance of it; the
      // vibration performer below is handled the same way.
      this.openExternalUrlPerformerProvider = OpenExternalUrlPerformer_Factory.create(eventSenderProvider);
      this.deviceUnbindedCommandPerformerProvider = DoubleCheck.provider(DeviceUnbindedCommandPerformer_Factory.create(eventSenderProvider));
      this.performVibrationPerformerProvider = PerformVibrationPerformer_Factory.create(contextProvider);
      this.getEbsAgeConfirmStatePerformerProvider = DoubleCheck.provider(PerformGetEbsAgeConfirmStatePerformer_Factory.create(eventSenderProvider));
      // The set performer receives the scoped get performer's provider, so both see one
      // PerformGetEbsAgeConfirmStatePerformer; this line must stay after that provider is
      // assigned.
      this.setEbsAgeConfirmStatePerformerProvider = DoubleCheck.provider(PerformSetEbsAgeConfirmStatePerformer_Factory.create(eventSenderProvider, getEbsAgeConfirmStatePerformerProvider));
      this.stubSetPopupSizePerformerProvider = DoubleCheck.provider(StubSetPopupSizePerformer_Factory.create(paramsProvider));
      // The argument list is positional and must match the parameter order of
      // JsCommandPerformDispatcher_Factory.create. Because the fields are raw Provider, swapping
      // two performers here would still compile.
      this.performDispatcherProvider = DoubleCheck.provider(JsCommandPerformDispatcher_Factory.create(paramsProvider, configurationProvider, stubCommandPerformerProvider, closeCommandPerformerProvider, readyCommandPerformerProvider, sendMetricsCommandPerformerProvider, showDebugInfoCommandPerformerProvider, socialAuthCommandPerformerProvider, chooseAccountCommandPerformerProvider, samlSsoAuthCommandPerformerProvider, requestPhoneNumberHintCommandPerformerProvider, storePhoneNumberCommandPerformerProvider, finishWithUrlCommandPerformerProvider, deletedAccountAuthCommandPerformerProvider, openExternalUrlPerformerProvider, deviceUnbindedCommandPerformerProvider, performVibrationPerformerProvider, getEbsAgeConfirmStatePerformerProvider, setEbsAgeConfirmStatePerformerProvider, stubSetPopupSizePerformerProvider));
      // Links the parser with the dispatcher and reports through the shared reporter.
      this.commandInterpreterProvider = DoubleCheck.provider(JsCommandInterpreter_Factory.create(commandParserProvider, performDispatcherProvider, reporterProvider));
      this.baseUrlProvider = SlothDependencies_GetBaseUrlProviderFactory.create(dependenciesParam);
      this.urlCheckerProvider = SlothDependencies_GetUrlCheckerFactory.create(dependenciesParam);
      // Combines a redirect checker that takes no inputs with the URL checker from the
      // dependencies; the combined checker is unscoped.
      this.slothUrlCheckerProvider = SlothUrlChecker_Factory.create(SlothRedirectChecker_Factory.create(), urlCheckerProvider);
      this.authDelegateProvider = SlothDependencies_GetAuthDelegateFactory.create(dependenciesParam);
      // instance() returns one shared factory, but DoubleCheck still gives each component its own
      // SlothCookieManager, which the finish processor and the initial URL provider then share.
      this.cookieManagerProvider = DoubleCheck.provider(SlothCookieManager_Factory.instance());
      this.coroutineDispatchersProvider = SlothDependencies_GetCoroutineDispatchersFactory.create(dependenciesParam);
      // One coroutine scope per component; the finish processor, the error processor and the
      // session all receive it.
      this.slothCoroutineScopeProvider = DoubleCheck.provider(SlothCoroutineScope_Factory.create(coroutineDispatchersProvider, reporterProvider));
      this.slothFinishProcessorProvider = DoubleCheck.provider(SlothFinishProcessor_Factory.create(paramsProvider, authDelegateProvider, cookieManagerProvider, reporterProvider, eventSenderProvider, slothCoroutineScopeProvider));
      this.slothErrorProcessorProvider = DoubleCheck.provider(SlothErrorProcessor_Factory.create(reporterProvider, eventSenderProvider, slothCoroutineScopeProvider));
      // The URL processor needs the finish and error processors, so both are assigned above it.
      this.slothUrlProcessorProvider = DoubleCheck.provider(SlothUrlProcessor_Factory.create(paramsProvider, baseUrlProvider, slothUrlCheckerProvider, slothFinishProcessorProvider, slothErrorProcessorProvider, reporterProvider));
      this.urlProvider = SlothDependencies_GetUrlProviderFactory.create(dependenciesParam);
      this.uiLanguageProvider = SlothDependencies_GetUiLanguageProviderFactory.create(dependenciesParam);
      this.webParamsProvider = SlothDependencies_GetWebParamsProviderFactory.create(dependenciesParam);
      this.authCookieProvider = SlothDependencies_GetAuthCookieProviderFactory.create(dependenciesParam);
      this.connectionTypeProvider = SlothDependencies_GetConnectionTypeProviderFactory.create(dependenciesParam);
      // Combines SlothParams with the web params; only the initial URL provider uses it.
      this.slothParamMergerProvider = DoubleCheck.provider(SlothParamMerger_Factory.create(paramsProvider, webParamsProvider));
      // Takes thirteen providers; flags reach it both directly and through
      // registrationTypeProvider.
      this.slothInitialUrlProvider = DoubleCheck.provider(SlothInitialUrlProvider_Factory.create(paramsProvider, urlProvider, uiLanguageProvider, webParamsProvider, baseUrlProvider, eventSenderProvider, registrationTypeProvider, authCookieProvider, connectionTypeProvider, cookieManagerProvider, flagsProvider, slothParamMergerProvider, reporterProvider));
      this.slothUiEventProcessorProvider = DoubleCheck.provider(SlothUiEventProcessor_Factory.create(reporterProvider, eventSenderProvider, paramsProvider));
      this.slothBundleCacheProvider = DoubleCheck.provider(SlothBundleCache_Factory.create(paramsProvider));
      // The session is the last node and pulls in the interpreter, the URL processor, the scope,
      // the initial URL provider, the UI event processor and the bundle cache, so it must be
      // assigned after all of them.
      this.slothSessionProvider = DoubleCheck.provider(SlothSession_Factory.create(paramsProvider, commandInterpreterProvider, eventSenderProvider, slothUrlProcessorProvider, slothCoroutineScopeProvider, slothInitialUrlProvider, slothUiEventProcessorProvider, slothBundleCacheProvider, reporterProvider));
    }

    @Override
    public SlothSession getSession() {
      // The first call builds the session and every scoped object it reaches; later calls return
      // the same SlothSession.
      return (SlothSession) slothSessionProvider.get();
    }
  }
}
