/*
 * A Dagger factory that makes SlothInitialUrlProvider instances. The thirteen javax.inject
 * Providers are stored once at construction, and each get() asks every one of them for a value and
 * passes the values to newInstance, which calls the Kotlin constructor. create is the static way
 * to build the factory itself. newInstance builds a provider straight from ready dependencies,
 * with no Provider involved.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.sloth.SlothCookieManager;
import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.SlothRegistrationTypeProvider;
import com.yandex.passport.sloth.SlothReporter;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothAuthCookieProvider;
import com.yandex.passport.sloth.dependencies.SlothBaseUrlProvider;
import com.yandex.passport.sloth.dependencies.SlothConnectionTypeProvider;
import com.yandex.passport.sloth.dependencies.SlothFlags;
import com.yandex.passport.sloth.dependencies.SlothUrlProvider;
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SlothInitialUrlProvider from its thirteen providers, in the constructor's order.
 */
public final class SlothInitialUrlProvider_Factory implements Factory<SlothInitialUrlProvider> {
  /**
   * Every field is final and set only in the constructor, so the factory keeps no other state and
   * queries its providers only in get().
   */
  private final Provider<SlothParams> paramsProvider;
  /**
   * This field holds the Provider that yields the SlothUrlProvider, not the url provider itself;
   * the fields from uiLanguageProvider to connectionTypeProvider likewise hold Providers despite
   * their names.
   */
  private final Provider<SlothUrlProvider> urlProvider;
  private final Provider<UiLanguageProvider> uiLanguageProvider;
  private final Provider<SlothWebParamsProvider> webParamsProvider;
  private final Provider<SlothBaseUrlProvider> baseUrlProvider;
  private final Provider<SlothEventSender> eventSenderProvider;
  private final Provider<SlothRegistrationTypeProvider> registrationTypeProvider;
  private final Provider<SlothAuthCookieProvider> authCookieProvider;
  private final Provider<SlothConnectionTypeProvider> connectionTypeProvider;
  private final Provider<SlothCookieManager> cookieManagerProvider;
  private final Provider<SlothFlags> flagsProvider;
  private final Provider<SlothParamMerger> paramMergerProvider;
  private final Provider<SlothReporter> reporterProvider;

  /**
   * Each argument is stored as given; no provider is called here, so making the factory builds no
   * dependency.
   */
  public SlothInitialUrlProvider_Factory(Provider<SlothParams> paramsProvider,
      Provider<SlothUrlProvider> urlProvider, Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<SlothWebParamsProvider> webParamsProvider,
      Provider<SlothBaseUrlProvider> baseUrlProvider,
      Provider<SlothEventSender> eventSenderProvider,
      Provider<SlothRegistrationTypeProvider> registrationTypeProvider,
      Provider<SlothAuthCookieProvider> authCookieProvider,
      Provider<SlothConnectionTypeProvider> connectionTypeProvider,
      Provider<SlothCookieManager> cookieManagerProvider, Provider<SlothFlags> flagsProvider,
      Provider<SlothParamMerger> paramMergerProvider, Provider<SlothReporter> reporterProvider) {
    this.paramsProvider = paramsProvider;
    this.urlProvider = urlProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.webParamsProvider = webParamsProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.eventSenderProvider = eventSenderProvider;
    this.registrationTypeProvider = registrationTypeProvider;
    this.authCookieProvider = authCookieProvider;
    this.connectionTypeProvider = connectionTypeProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.flagsProvider = flagsProvider;
    this.paramMergerProvider = paramMergerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothInitialUrlProvider get() {
    // Each call builds a new SlothInitialUrlProvider after calling get() on all thirteen providers
    // in constructor order; whether those values are fresh or shared depends on the binding behind
    // each Provider.
    return newInstance(paramsProvider.get(), urlProvider.get(), uiLanguageProvider.get(), webParamsProvider.get(), baseUrlProvider.get(), eventSenderProvider.get(), registrationTypeProvider.get(), authCookieProvider.get(), connectionTypeProvider.get(), cookieManagerProvider.get(), flagsProvider.get(), paramMergerProvider.get(), reporterProvider.get());
  }

  /**
   * Does nothing beyond calling the constructor with the same arguments in the same order.
   */
  public static SlothInitialUrlProvider_Factory create(Provider<SlothParams> paramsProvider,
      Provider<SlothUrlProvider> urlProvider, Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<SlothWebParamsProvider> webParamsProvider,
      Provider<SlothBaseUrlProvider> baseUrlProvider,
      Provider<SlothEventSender> eventSenderProvider,
      Provider<SlothRegistrationTypeProvider> registrationTypeProvider,
      Provider<SlothAuthCookieProvider> authCookieProvider,
      Provider<SlothConnectionTypeProvider> connectionTypeProvider,
      Provider<SlothCookieManager> cookieManagerProvider, Provider<SlothFlags> flagsProvider,
      Provider<SlothParamMerger> paramMergerProvider, Provider<SlothReporter> reporterProvider) {
    return new SlothInitialUrlProvider_Factory(paramsProvider, urlProvider, uiLanguageProvider, webParamsProvider, baseUrlProvider, eventSenderProvider, registrationTypeProvider, authCookieProvider, connectionTypeProvider, cookieManagerProvider, flagsProvider, paramMergerProvider, reporterProvider);
  }

  /**
   * All thirteen parameter types differ, so arguments passed in the wrong order fail to compile
   * rather than wiring the wrong dependency.
   */
  public static SlothInitialUrlProvider newInstance(SlothParams params,
      SlothUrlProvider urlProvider, UiLanguageProvider uiLanguageProvider,
      SlothWebParamsProvider webParamsProvider, SlothBaseUrlProvider baseUrlProvider,
      SlothEventSender eventSender, SlothRegistrationTypeProvider registrationTypeProvider,
      SlothAuthCookieProvider authCookieProvider,
      SlothConnectionTypeProvider connectionTypeProvider, SlothCookieManager cookieManager,
      SlothFlags flags, SlothParamMerger paramMerger, SlothReporter reporter) {
    // A change to the Kotlin constructor's parameters has to be mirrored here, in get(), in create
    // and in the constructor above.
    return new SlothInitialUrlProvider(params, urlProvider, uiLanguageProvider, webParamsProvider, baseUrlProvider, eventSender, registrationTypeProvider, authCookieProvider, connectionTypeProvider, cookieManager, flags, paramMerger, reporter);
  }
}
