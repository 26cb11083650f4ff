/*
 * Assembles DeviceAuthorizationHelper objects for Dagger from eight providers: the client chooser,
 * the accounts retriever, two network request objects, a track reporter, an environment mapper, an
 * analytics wrapper and master credentials. The constructor and create only store the providers.
 * get() resolves each one and passes the values to newInstance, which forwards them to the
 * helper's constructor in the same fixed order. Adding or reordering a helper dependency means
 * changing the field list, both construction signatures, get() and newInstance together.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.data.network.GetDeviceCodeRequest;
import com.yandex.passport.data.network.SendAuthToTrackRequest;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.SendAuthToTrackReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAuthorizationHelper_Factory implements Factory<DeviceAuthorizationHelper> {
  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;

  private final Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider;

  private final Provider<SendAuthToTrackReporter> sendAuthToTrackReporterProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  private final Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider;

  /**
   * Holds a Provider whose value is itself a MasterCredentialsProvider. That credentials object is
   * obtained only when get() runs, not when this factory is built.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  /**
   * Only stores the eight providers. No provider is called here, so no dependency is touched until
   * get().
   */
  public DeviceAuthorizationHelper_Factory(Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider,
      Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider,
      Provider<SendAuthToTrackReporter> sendAuthToTrackReporterProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.sendAuthToTrackRequestProvider = sendAuthToTrackRequestProvider;
    this.getDeviceCodeRequestProvider = getDeviceCodeRequestProvider;
    this.sendAuthToTrackReporterProvider = sendAuthToTrackReporterProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.analyticsTrackerWrapperProvider = analyticsTrackerWrapperProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  /**
   * Calls each of the eight providers exactly once per invocation, left to right as Java evaluates
   * arguments, and returns a new helper. If any provider throws, the exception propagates and the
   * helper is never constructed.
   */
  @Override
  public DeviceAuthorizationHelper get() {
    return newInstance(clientChooserProvider.get(), accountsRetrieverProvider.get(), sendAuthToTrackRequestProvider.get(), getDeviceCodeRequestProvider.get(), sendAuthToTrackReporterProvider.get(), environmentDataMapperProvider.get(), analyticsTrackerWrapperProvider.get(), masterCredentialsProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order. It does no checking and
   * returns a factory holding exactly the providers passed in.
   */
  public static DeviceAuthorizationHelper_Factory create(
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider,
      Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider,
      Provider<SendAuthToTrackReporter> sendAuthToTrackReporterProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    return new DeviceAuthorizationHelper_Factory(clientChooserProvider, accountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider, sendAuthToTrackReporterProvider, environmentDataMapperProvider, analyticsTrackerWrapperProvider, masterCredentialsProvider);
  }

  /**
   * Builds the helper directly from resolved values, passing them through unchanged and in the
   * same order as its own parameters.
   */
  public static DeviceAuthorizationHelper newInstance(ClientChooser clientChooser,
      AccountsRetriever accountsRetriever,
      SendAuthToTrackRequest sendAuthToTrackRequest,
      GetDeviceCodeRequest getDeviceCodeRequest,
      SendAuthToTrackReporter sendAuthToTrackReporter,
      EnvironmentDataMapper environmentDataMapper,
      AnalyticsTrackerWrapper analyticsTrackerWrapper,
      MasterCredentialsProvider masterCredentialsProvider) {
    return new DeviceAuthorizationHelper(clientChooser, accountsRetriever, sendAuthToTrackRequest, getDeviceCodeRequest, sendAuthToTrackReporter, environmentDataMapper, analyticsTrackerWrapper, masterCredentialsProvider);
  }
}
