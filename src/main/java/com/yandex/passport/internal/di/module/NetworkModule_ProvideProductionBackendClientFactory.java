/*
 * Supplies a BackendClient to Dagger. get() resolves eight dependencies: an OkHttpClient, a
 * BaseUrlDispatcher, a BackendParser, a BackendReporter, an AnalyticsHelper, a ContextUtils, an
 * ApplicationDetailsProvider and a MasterCredentialsProvider. It passes them in that fixed order,
 * with the held NetworkModule, to provideProductionBackendClient through the static proxy. The
 * proxy rejects a null client, and the factory itself stores only the module and the providers.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.analytics.BackendReporter;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.BackendParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.BackendClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideProductionBackendClientFactory implements Factory<BackendClient> {
  private final NetworkModule module;

  /**
   * This is the first argument to the module method. Like every provider here, it is read on each
   * get() and not at construction.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  private final Provider<BackendParser> parserProvider;

  /**
   * The reporter is passed fourth, after the parser and before the analytics helper.
   */
  private final Provider<BackendReporter> reporterProvider;

  private final Provider<AnalyticsHelper> helperProvider;

  private final Provider<ContextUtils> utilsProvider;

  /**
   * This field is itself a Dagger Provider wrapping ApplicationDetailsProvider, so get() on it
   * yields the details provider passed seventh.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  /**
   * This is a Dagger Provider wrapping MasterCredentialsProvider, resolved last on each get() and
   * passed as the eighth argument.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  /**
   * The constructor only stores the eight providers. Nothing is resolved until get() runs, so
   * building the factory creates none of the dependencies.
   */
  public NetworkModule_ProvideProductionBackendClientFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<BaseUrlDispatcher> dispatcherProvider,
      Provider<BackendParser> parserProvider, Provider<BackendReporter> reporterProvider,
      Provider<AnalyticsHelper> helperProvider, Provider<ContextUtils> utilsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.parserProvider = parserProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
    this.utilsProvider = utilsProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  public static NetworkModule_ProvideProductionBackendClientFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<BaseUrlDispatcher> dispatcherProvider,
      Provider<BackendParser> parserProvider, Provider<BackendReporter> reporterProvider,
      Provider<AnalyticsHelper> helperProvider, Provider<ContextUtils> utilsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    // The arguments are forwarded in constructor order. Swapping two providers of the same type
    // would compile, so positions must be kept aligned with the constructor.
    return new NetworkModule_ProvideProductionBackendClientFactory(module, clientProvider, dispatcherProvider, parserProvider, reporterProvider, helperProvider, utilsProvider, applicationDetailsProvider, masterCredentialsProvider);
  }

  public static BackendClient proxyProvideProductionBackendClient(NetworkModule instance,
      OkHttpClient client, BaseUrlDispatcher dispatcher, BackendParser parser,
      BackendReporter reporter, AnalyticsHelper helper, ContextUtils utils,
      ApplicationDetailsProvider applicationDetailsProvider,
      MasterCredentialsProvider masterCredentialsProvider) {
    // The module method receives the arguments in the order client, dispatcher, parser, reporter,
    // helper, utils, applicationDetailsProvider, masterCredentialsProvider. A null BackendClient
    // throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProductionBackendClient(client, dispatcher, parser, reporter, helper, utils, applicationDetailsProvider, masterCredentialsProvider));
  }

  @Override
  public BackendClient get() {
    // The provider gets run left to right in Java, so the OkHttpClient is resolved first and the
    // MasterCredentialsProvider last. A failure in any earlier get() stops the later ones from
    // running.
    return proxyProvideProductionBackendClient(module, clientProvider.get(), dispatcherProvider.get(), parserProvider.get(), reporterProvider.get(), helperProvider.get(), utilsProvider.get(), applicationDetailsProvider.get(), masterCredentialsProvider.get());
  }
}
