/*
 * Assembles a JsCommandPerformDispatcher from twenty command performers, each obtained through its
 * own javax.inject provider. The injector builds the factory with create() or the constructor and
 * then calls get(). get() asks every provider once, in a fixed order, and passes the results to
 * newInstance(), which calls the dispatcher's constructor. The factory keeps no state beyond its
 * final provider references, so repeated get() calls are independent and each returns a new
 * dispatcher object.
 */
package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.command.performers.BeginChangePasswordFlowCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ChooseAccountCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.DebugOnlyGetSmsVerificationHashPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetCustomEulaStringsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetOtpCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetPhoneRegionCodeCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetSmsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetXTokenClientIdCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ReadyCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.RequestLoginCredentialsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.RequestMagicLinkParamsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.RequestSavedExperimentsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SamlSsoAuthCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SaveLoginCredentialsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SendMetricsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ShowDebugInfoCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SocialAuthCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.StorePhoneNumberCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.StubCommandPerformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsCommandPerformDispatcher_Factory implements Factory<JsCommandPerformDispatcher> {
  /**
   * One provider per constructor argument of JsCommandPerformDispatcher. All twenty fields are
   * final, set once by the constructor and read only inside get(); nothing here changes them after
   * construction.
   */
  private final Provider<StubCommandPerformer> stubPerformerProvider;

  /**
   * If backed by CloseCommandPerformer_Factory, this provider needs a SlothEventSender, and so
   * does chooseAccountPerformerProvider. Whether the two performers share one sender depends on
   * how that type is bound, not on this factory.
   */
  private final Provider<CloseCommandPerformer> closePerformerProvider;

  /**
   * If backed by ReadyCommandPerformer_Factory, every performer this provider yields is built from
   * four further providers, asked in order: SlothParams, SlothEventSender, SlothReporter and
   * FlagRepository.
   */
  private final Provider<ReadyCommandPerformer> readyPerformerProvider;

  /**
   * If backed by GetSmsCommandPerformer_Factory, each lookup here triggers four more: Context,
   * SmsRetrieverHelper, SlothReporter and CoroutineScopes. This makes it one of the heavier
   * arguments of get().
   */
  private final Provider<GetSmsCommandPerformer> getSmsPerformerProvider;

  /**
   * get() asks this provider unconditionally, like the other nineteen. Nothing in this factory
   * chooses whether the dispatcher receives it.
   */
  private final Provider<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider;

  private final Provider<GetXTokenClientIdCommandPerformer> getXTokenClientIdPerformerProvider;

  /**
   * If backed by RequestMagicLinkParamsCommandPerformer_Factory, each performer it yields needs
   * SlothParams, Properties and an AnalyticsHelper, fetched in that order.
   */
  private final Provider<RequestMagicLinkParamsCommandPerformer> requestMagicLinkParamsPerformerProvider;

  private final Provider<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodePerformerProvider;

  private final Provider<RequestSavedExperimentsCommandPerformer> requestSavedExperimentsPerformerProvider;

  private final Provider<SendMetricsCommandPerformer> sendMetricsPerformerProvider;

  private final Provider<ShowDebugInfoCommandPerformer> showDebugInfoPerformerProvider;

  private final Provider<StorePhoneNumberCommandPerformer> storePhoneNumberPerformerProvider;

  private final Provider<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsPerformerProvider;

  /**
   * If backed by GetOtpCommandPerformer_Factory, each lookup here first fetches a
   * PassportTwoFactorOtpProvider from that factory's own provider.
   */
  private final Provider<GetOtpCommandPerformer> getOtpPerformerProvider;

  private final Provider<ChooseAccountCommandPerformer> chooseAccountPerformerProvider;

  private final Provider<SocialAuthCommandPerformer> socialAuthPerformerProvider;

  private final Provider<SamlSsoAuthCommandPerformer> samlSsoAuthPerformerProvider;

  /**
   * If backed by RequestLoginCredentialsCommandPerformer_Factory, this provider is one shared
   * factory instance, yet each get() still constructs a new performer.
   * beginChangePasswordFlowPerformerProvider works the same way with its own shared factory.
   */
  private final Provider<RequestLoginCredentialsCommandPerformer> requestLoginCredentialsPerformerProvider;

  private final Provider<SaveLoginCredentialsCommandPerformer> saveLoginCredentialsPerformerProvider;

  private final Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider;

  /**
   * Stores the providers with no null checks and no calls to get(), so no dependency is touched
   * until get() runs. The parameter order must match the fields, create() and newInstance(). All
   * twenty types differ, so a swapped pair fails to compile rather than silently miswiring. Adding
   * a performer means editing the fields, this constructor, get(), create() and newInstance()
   * together.
   */
  public JsCommandPerformDispatcher_Factory(Provider<StubCommandPerformer> stubPerformerProvider,
      Provider<CloseCommandPerformer> closePerformerProvider,
      Provider<ReadyCommandPerformer> readyPerformerProvider,
      Provider<GetSmsCommandPerformer> getSmsPerformerProvider,
      Provider<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider,
      Provider<GetXTokenClientIdCommandPerformer> getXTokenClientIdPerformerProvider,
      Provider<RequestMagicLinkParamsCommandPerformer> requestMagicLinkParamsPerformerProvider,
      Provider<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodePerformerProvider,
      Provider<RequestSavedExperimentsCommandPerformer> requestSavedExperimentsPerformerProvider,
      Provider<SendMetricsCommandPerformer> sendMetricsPerformerProvider,
      Provider<ShowDebugInfoCommandPerformer> showDebugInfoPerformerProvider,
      Provider<StorePhoneNumberCommandPerformer> storePhoneNumberPerformerProvider,
      Provider<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsPerformerProvider,
      Provider<GetOtpCommandPerformer> getOtpPerformerProvider,
      Provider<ChooseAccountCommandPerformer> chooseAccountPerformerProvider,
      Provider<SocialAuthCommandPerformer> socialAuthPerformerProvider,
      Provider<SamlSsoAuthCommandPerformer> samlSsoAuthPerformerProvider,
      Provider<RequestLoginCredentialsCommandPerformer> requestLoginCredentialsPerformerProvider,
      Provider<SaveLoginCredentialsCommandPerformer> saveLoginCredentialsPerformerProvider,
      Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider) {
    this.stubPerformerProvider = stubPerformerProvider;
    this.closePerformerProvider = closePerformerProvider;
    this.readyPerformerProvider = readyPerformerProvider;
    this.getSmsPerformerProvider = getSmsPerformerProvider;
    this.debugOnlyGetSmsVerificationHashPerformerProvider = debugOnlyGetSmsVerificationHashPerformerProvider;
    this.getXTokenClientIdPerformerProvider = getXTokenClientIdPerformerProvider;
    this.requestMagicLinkParamsPerformerProvider = requestMagicLinkParamsPerformerProvider;
    this.getPhoneRegionCodePerformerProvider = getPhoneRegionCodePerformerProvider;
    this.requestSavedExperimentsPerformerProvider = requestSavedExperimentsPerformerProvider;
    this.sendMetricsPerformerProvider = sendMetricsPerformerProvider;
    this.showDebugInfoPerformerProvider = showDebugInfoPerformerProvider;
    this.storePhoneNumberPerformerProvider = storePhoneNumberPerformerProvider;
    this.getCustomEulaStringsPerformerProvider = getCustomEulaStringsPerformerProvider;
    this.getOtpPerformerProvider = getOtpPerformerProvider;
    this.chooseAccountPerformerProvider = chooseAccountPerformerProvider;
    this.socialAuthPerformerProvider = socialAuthPerformerProvider;
    this.samlSsoAuthPerformerProvider = samlSsoAuthPerformerProvider;
    this.requestLoginCredentialsPerformerProvider = requestLoginCredentialsPerformerProvider;
    this.saveLoginCredentialsPerformerProvider = saveLoginCredentialsPerformerProvider;
    this.beginChangePasswordFlowPerformerProvider = beginChangePasswordFlowPerformerProvider;
  }

  @Override
  public JsCommandPerformDispatcher get() {
    // Resolves all twenty performers on every call, even though a single command uses only one of
    // them. The cost of one get() is therefore the cost of building every performer plus whatever
    // each provider builds in turn. Java evaluates the arguments left to right, so a throwing
    // provider stops the call. Example: if readyPerformerProvider, the third argument, throws,
    // only the stub and close providers have been asked, the seventeen after it are skipped, and
    // no dispatcher is created.
    return newInstance(stubPerformerProvider.get(), closePerformerProvider.get(), readyPerformerProvider.get(), getSmsPerformerProvider.get(), debugOnlyGetSmsVerificationHashPerformerProvider.get(), getXTokenClientIdPerformerProvider.get(), requestMagicLinkParamsPerformerProvider.get(), getPhoneRegionCodePerformerProvider.get(), requestSavedExperimentsPerformerProvider.get(), sendMetricsPerformerProvider.get(), showDebugInfoPerformerProvider.get(), storePhoneNumberPerformerProvider.get(), getCustomEulaStringsPerformerProvider.get(), getOtpPerformerProvider.get(), chooseAccountPerformerProvider.get(), socialAuthPerformerProvider.get(), samlSsoAuthPerformerProvider.get(), requestLoginCredentialsPerformerProvider.get(), saveLoginCredentialsPerformerProvider.get(), beginChangePasswordFlowPerformerProvider.get());
  }

  /**
   * Returns a new factory on every call, with no shared instance, because the result depends on
   * the providers passed in. The parameterless performer factories differ here, since they hand
   * out one holder-cached instance.
   */
  public static JsCommandPerformDispatcher_Factory create(
      Provider<StubCommandPerformer> stubPerformerProvider,
      Provider<CloseCommandPerformer> closePerformerProvider,
      Provider<ReadyCommandPerformer> readyPerformerProvider,
      Provider<GetSmsCommandPerformer> getSmsPerformerProvider,
      Provider<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider,
      Provider<GetXTokenClientIdCommandPerformer> getXTokenClientIdPerformerProvider,
      Provider<RequestMagicLinkParamsCommandPerformer> requestMagicLinkParamsPerformerProvider,
      Provider<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodePerformerProvider,
      Provider<RequestSavedExperimentsCommandPerformer> requestSavedExperimentsPerformerProvider,
      Provider<SendMetricsCommandPerformer> sendMetricsPerformerProvider,
      Provider<ShowDebugInfoCommandPerformer> showDebugInfoPerformerProvider,
      Provider<StorePhoneNumberCommandPerformer> storePhoneNumberPerformerProvider,
      Provider<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsPerformerProvider,
      Provider<GetOtpCommandPerformer> getOtpPerformerProvider,
      Provider<ChooseAccountCommandPerformer> chooseAccountPerformerProvider,
      Provider<SocialAuthCommandPerformer> socialAuthPerformerProvider,
      Provider<SamlSsoAuthCommandPerformer> samlSsoAuthPerformerProvider,
      Provider<RequestLoginCredentialsCommandPerformer> requestLoginCredentialsPerformerProvider,
      Provider<SaveLoginCredentialsCommandPerformer> saveLoginCredentialsPerformerProvider,
      Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider) {
    return new JsCommandPerformDispatcher_Factory(stubPerformerProvider, closePerformerProvider, readyPerformerProvider, getSmsPerformerProvider, debugOnlyGetSmsVerificationHashPerformerProvider, getXTokenClientIdPerformerProvider, requestMagicLinkParamsPerformerProvider, getPhoneRegionCodePerformerProvider, requestSavedExperimentsPerformerProvider, sendMetricsPerformerProvider, showDebugInfoPerformerProvider, storePhoneNumberPerformerProvider, getCustomEulaStringsPerformerProvider, getOtpPerformerProvider, chooseAccountPerformerProvider, socialAuthPerformerProvider, samlSsoAuthPerformerProvider, requestLoginCredentialsPerformerProvider, saveLoginCredentialsPerformerProvider, beginChangePasswordFlowPerformerProvider);
  }

  /**
   * Constructs the dispatcher directly from ready-made performers, bypassing the providers.
   * Arguments are forwarded in the order they arrive, with no checks or defaults, so the caller
   * must supply all twenty already built.
   */
  public static JsCommandPerformDispatcher newInstance(StubCommandPerformer stubPerformer,
      CloseCommandPerformer closePerformer, ReadyCommandPerformer readyPerformer,
      GetSmsCommandPerformer getSmsPerformer,
      DebugOnlyGetSmsVerificationHashPerformer debugOnlyGetSmsVerificationHashPerformer,
      GetXTokenClientIdCommandPerformer getXTokenClientIdPerformer,
      RequestMagicLinkParamsCommandPerformer requestMagicLinkParamsPerformer,
      GetPhoneRegionCodeCommandPerformer getPhoneRegionCodePerformer,
      RequestSavedExperimentsCommandPerformer requestSavedExperimentsPerformer,
      SendMetricsCommandPerformer sendMetricsPerformer,
      ShowDebugInfoCommandPerformer showDebugInfoPerformer,
      StorePhoneNumberCommandPerformer storePhoneNumberPerformer,
      GetCustomEulaStringsCommandPerformer getCustomEulaStringsPerformer,
      GetOtpCommandPerformer getOtpPerformer, ChooseAccountCommandPerformer chooseAccountPerformer,
      SocialAuthCommandPerformer socialAuthPerformer,
      SamlSsoAuthCommandPerformer samlSsoAuthPerformer,
      RequestLoginCredentialsCommandPerformer requestLoginCredentialsPerformer,
      SaveLoginCredentialsCommandPerformer saveLoginCredentialsPerformer,
      BeginChangePasswordFlowCommandPerformer beginChangePasswordFlowPerformer) {
    return new JsCommandPerformDispatcher(stubPerformer, closePerformer, readyPerformer, getSmsPerformer, debugOnlyGetSmsVerificationHashPerformer, getXTokenClientIdPerformer, requestMagicLinkParamsPerformer, getPhoneRegionCodePerformer, requestSavedExperimentsPerformer, sendMetricsPerformer, showDebugInfoPerformer, storePhoneNumberPerformer, getCustomEulaStringsPerformer, getOtpPerformer, chooseAccountPerformer, socialAuthPerformer, samlSsoAuthPerformer, requestLoginCredentialsPerformer, saveLoginCredentialsPerformer, beginChangePasswordFlowPerformer);
  }
}
