/*
 * Supplies JsCommandPerformDispatcher objects, the type JsCommandInterpreter hands each parsed
 * command to, from a Dagger graph. The constructor and create only keep twenty providers; get asks
 * each of them once and passes the results to newInstance, the one place that calls the
 * dispatcher's constructor. The first two providers give the parameters and the perform
 * configuration, and the other eighteen each give one command performer. The final provider fields
 * are the only state, so one factory can serve many get calls, each building a separate
 * dispatcher.
 */
package com.yandex.passport.sloth.command;

import com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer;
import com.yandex.passport.sloth.command.performers.CloseCommandPerformer;
import com.yandex.passport.sloth.command.performers.DeletedAccountAuthCommandPerformer;
import com.yandex.passport.sloth.command.performers.DeviceUnbindedCommandPerformer;
import com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer;
import com.yandex.passport.sloth.command.performers.OpenExternalUrlPerformer;
import com.yandex.passport.sloth.command.performers.PerformGetEbsAgeConfirmStatePerformer;
import com.yandex.passport.sloth.command.performers.PerformSetEbsAgeConfirmStatePerformer;
import com.yandex.passport.sloth.command.performers.PerformVibrationPerformer;
import com.yandex.passport.sloth.command.performers.ReadyCommandPerformer;
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer;
import com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer;
import com.yandex.passport.sloth.command.performers.SendMetricsCommandPerformer;
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer;
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer;
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer;
import com.yandex.passport.sloth.command.performers.StubCommandPerformer;
import com.yandex.passport.sloth.command.performers.StubSetPopupSizePerformer;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a JsCommandPerformDispatcher on every get from its twenty providers, in the constructor's
 * order.
 */
public final class JsCommandPerformDispatcher_Factory implements Factory<JsCommandPerformDispatcher> {
  /**
   * The two non-performer inputs come first, and the argument lists of the constructor, create,
   * get and newInstance all keep this order.
   */
  private final Provider<SlothParams> paramsProvider;
  private final Provider<SlothPerformConfiguration> slothPerformConfigurationProvider;
  /**
   * StubCommandPerformer and StubSetPopupSizePerformer are separate types with separate providers,
   * first and last among the performers, so the dispatcher receives both.
   */
  private final Provider<StubCommandPerformer> stubProvider;
  private final Provider<CloseCommandPerformer> closeProvider;
  private final Provider<ReadyCommandPerformer> readyProvider;
  private final Provider<SendMetricsCommandPerformer> sendMetricsProvider;
  private final Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider;
  private final Provider<SocialAuthCommandPerformer> socialAuthProvider;
  private final Provider<ChooseAccountCommandPerformer> chooseAccountProvider;
  private final Provider<SamlSsoAuthCommandPerformer> samlSsoAuthProvider;
  /**
   * Requesting a phone number hint and storing a phone number come from two separate performers,
   * each with its own provider.
   */
  private final Provider<RequestPhoneNumberHintCommandPerformer> requestPhoneNumberHintProvider;
  private final Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider;
  private final Provider<FinishWithUrlCommandPerformer> finishWithUrlProvider;
  private final Provider<DeletedAccountAuthCommandPerformer> deletedAccountAuthProvider;
  private final Provider<OpenExternalUrlPerformer> openExternalUrlProvider;
  private final Provider<DeviceUnbindedCommandPerformer> deviceUnbindedProvider;
  private final Provider<PerformVibrationPerformer> performVibrationProvider;
  /**
   * The age-confirm state is read and written through two separate performers, each with its own
   * provider.
   */
  private final Provider<PerformGetEbsAgeConfirmStatePerformer> performGetEbsAgeConfirmStateProvider;
  private final Provider<PerformSetEbsAgeConfirmStatePerformer> performSetEbsAgeConfirmStateProvider;
  private final Provider<StubSetPopupSizePerformer> stubSetPopupSizeProvider;

  /**
   * Stores only: no provider is called, so making the factory creates no performer, and a provider
   * that throws does so only on get.
   */
  public JsCommandPerformDispatcher_Factory(Provider<SlothParams> paramsProvider,
      Provider<SlothPerformConfiguration> slothPerformConfigurationProvider,
      Provider<StubCommandPerformer> stubProvider,
      Provider<CloseCommandPerformer> closeProvider,
      Provider<ReadyCommandPerformer> readyProvider,
      Provider<SendMetricsCommandPerformer> sendMetricsProvider,
      Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider,
      Provider<SocialAuthCommandPerformer> socialAuthProvider,
      Provider<ChooseAccountCommandPerformer> chooseAccountProvider,
      Provider<SamlSsoAuthCommandPerformer> samlSsoAuthProvider,
      Provider<RequestPhoneNumberHintCommandPerformer> requestPhoneNumberHintProvider,
      Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider,
      Provider<FinishWithUrlCommandPerformer> finishWithUrlProvider,
      Provider<DeletedAccountAuthCommandPerformer> deletedAccountAuthProvider,
      Provider<OpenExternalUrlPerformer> openExternalUrlProvider,
      Provider<DeviceUnbindedCommandPerformer> deviceUnbindedProvider,
      Provider<PerformVibrationPerformer> performVibrationProvider,
      Provider<PerformGetEbsAgeConfirmStatePerformer> performGetEbsAgeConfirmStateProvider,
      Provider<PerformSetEbsAgeConfirmStatePerformer> performSetEbsAgeConfirmStateProvider,
      Provider<StubSetPopupSizePerformer> stubSetPopupSizeProvider) {
    // Each final field is set once here, in declaration order; a new performer needs a field, a
    // constructor parameter and an assignment that all line up.
    this.paramsProvider = paramsProvider;
    this.slothPerformConfigurationProvider = slothPerformConfigurationProvider;
    this.stubProvider = stubProvider;
    this.closeProvider = closeProvider;
    this.readyProvider = readyProvider;
    this.sendMetricsProvider = sendMetricsProvider;
    this.showDebugInfoProvider = showDebugInfoProvider;
    this.socialAuthProvider = socialAuthProvider;
    this.chooseAccountProvider = chooseAccountProvider;
    this.samlSsoAuthProvider = samlSsoAuthProvider;
    this.requestPhoneNumberHintProvider = requestPhoneNumberHintProvider;
    this.storePhoneNumberProvider = storePhoneNumberProvider;
    this.finishWithUrlProvider = finishWithUrlProvider;
    this.deletedAccountAuthProvider = deletedAccountAuthProvider;
    this.openExternalUrlProvider = openExternalUrlProvider;
    this.deviceUnbindedProvider = deviceUnbindedProvider;
    this.performVibrationProvider = performVibrationProvider;
    this.performGetEbsAgeConfirmStateProvider = performGetEbsAgeConfirmStateProvider;
    this.performSetEbsAgeConfirmStateProvider = performSetEbsAgeConfirmStateProvider;
    this.stubSetPopupSizeProvider = stubSetPopupSizeProvider;
  }

  /**
   * Every call builds a new dispatcher; whether its performers are new or shared depends on what
   * each provider returns.
   */
  @Override
  public JsCommandPerformDispatcher get() {
    // Java evaluates the arguments left to right, so paramsProvider is asked first and
    // stubSetPopupSizeProvider last; if one of them throws, the providers after it are never asked
    // and no dispatcher is returned.
    return newInstance(paramsProvider.get(), slothPerformConfigurationProvider.get(), stubProvider.get(), closeProvider.get(), readyProvider.get(), sendMetricsProvider.get(), showDebugInfoProvider.get(), socialAuthProvider.get(), chooseAccountProvider.get(), samlSsoAuthProvider.get(), requestPhoneNumberHintProvider.get(), storePhoneNumberProvider.get(), finishWithUrlProvider.get(), deletedAccountAuthProvider.get(), openExternalUrlProvider.get(), deviceUnbindedProvider.get(), performVibrationProvider.get(), performGetEbsAgeConfirmStateProvider.get(), performSetEbsAgeConfirmStateProvider.get(), stubSetPopupSizeProvider.get());
  }

  /**
   * A static counterpart of the constructor, taking the same twenty providers in the same order
   * and keeping them unresolved just as the constructor does.
   */
  public static JsCommandPerformDispatcher_Factory create(Provider<SlothParams> paramsProvider,
      Provider<SlothPerformConfiguration> slothPerformConfigurationProvider,
      Provider<StubCommandPerformer> stubProvider,
      Provider<CloseCommandPerformer> closeProvider,
      Provider<ReadyCommandPerformer> readyProvider,
      Provider<SendMetricsCommandPerformer> sendMetricsProvider,
      Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider,
      Provider<SocialAuthCommandPerformer> socialAuthProvider,
      Provider<ChooseAccountCommandPerformer> chooseAccountProvider,
      Provider<SamlSsoAuthCommandPerformer> samlSsoAuthProvider,
      Provider<RequestPhoneNumberHintCommandPerformer> requestPhoneNumberHintProvider,
      Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider,
      Provider<FinishWithUrlCommandPerformer> finishWithUrlProvider,
      Provider<DeletedAccountAuthCommandPerformer> deletedAccountAuthProvider,
      Provider<OpenExternalUrlPerformer> openExternalUrlProvider,
      Provider<DeviceUnbindedCommandPerformer> deviceUnbindedProvider,
      Provider<PerformVibrationPerformer> performVibrationProvider,
      Provider<PerformGetEbsAgeConfirmStatePerformer> performGetEbsAgeConfirmStateProvider,
      Provider<PerformSetEbsAgeConfirmStatePerformer> performSetEbsAgeConfirmStateProvider,
      Provider<StubSetPopupSizePerformer> stubSetPopupSizeProvider) {
    // The arguments match the constructor's parameters one for one, so this order is what puts
    // each provider into its own field.
    return new JsCommandPerformDispatcher_Factory(paramsProvider, slothPerformConfigurationProvider, stubProvider, closeProvider, readyProvider, sendMetricsProvider, showDebugInfoProvider, socialAuthProvider, chooseAccountProvider, samlSsoAuthProvider, requestPhoneNumberHintProvider, storePhoneNumberProvider, finishWithUrlProvider, deletedAccountAuthProvider, openExternalUrlProvider, deviceUnbindedProvider, performVibrationProvider, performGetEbsAgeConfirmStateProvider, performSetEbsAgeConfirmStateProvider, stubSetPopupSizeProvider);
  }

  /**
   * Builds a dispatcher from objects the caller already holds, without providers; get goes through
   * here too, so a change to the dispatcher's parameter list is made here, in get, in create, in
   * the constructor and in the fields.
   */
  public static JsCommandPerformDispatcher newInstance(SlothParams params,
      SlothPerformConfiguration slothPerformConfiguration,
      StubCommandPerformer stub,
      CloseCommandPerformer close,
      ReadyCommandPerformer ready,
      SendMetricsCommandPerformer sendMetrics,
      ShowDebugInfoCommandPerformer showDebugInfo,
      SocialAuthCommandPerformer socialAuth,
      ChooseAccountCommandPerformer chooseAccount,
      SamlSsoAuthCommandPerformer samlSsoAuth,
      RequestPhoneNumberHintCommandPerformer requestPhoneNumberHint,
      StorePhoneNumberCommandPerformer storePhoneNumber,
      FinishWithUrlCommandPerformer finishWithUrl,
      DeletedAccountAuthCommandPerformer deletedAccountAuth,
      OpenExternalUrlPerformer openExternalUrl,
      DeviceUnbindedCommandPerformer deviceUnbinded,
      PerformVibrationPerformer performVibration,
      PerformGetEbsAgeConfirmStatePerformer performGetEbsAgeConfirmState,
      PerformSetEbsAgeConfirmStatePerformer performSetEbsAgeConfirmState,
      StubSetPopupSizePerformer stubSetPopupSize) {
    // Arguments go through in the order received, so the dispatcher's constructor has to declare
    // them in this same order.
    return new JsCommandPerformDispatcher(params, slothPerformConfiguration, stub, close, ready, sendMetrics, showDebugInfo, socialAuth, chooseAccount, samlSsoAuth, requestPhoneNumberHint, storePhoneNumber, finishWithUrl, deletedAccountAuth, openExternalUrl, deviceUnbinded, performVibration, performGetEbsAgeConfirmState, performSetEbsAgeConfirmState, stubSetPopupSize);
  }
}
