/*
 * Builds UpdateAvatarRequest objects from five dependencies: dispatchers, the retrying HTTP use
 * case, the backend reporter wrapper, the request's nested RequestFactory and a
 * MasterTokenTombstoneManager. The factory keeps one provider per dependency and defers every
 * lookup to get(). get() resolves them in a fixed order and passes them to newInstance, which
 * calls the constructor. The nested RequestFactory is built by its own factory in this package.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.UpdateAvatarRequest.RequestFactory;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAvatarRequest_Factory implements Factory<UpdateAvatarRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * This provider is the one dependency here that the SuggestedLanguageRequest factory does not
   * also take; the other four match it in type and order.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public UpdateAvatarRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    // Providers are stored as given, without calls or null checks; a null one only fails once
    // get() reaches it.
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  @Override
  public UpdateAvatarRequest get() {
    // Every call resolves the five providers once, left to right, and returns a new
    // UpdateAvatarRequest; a throwing provider stops construction after the earlier ones have run.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }

  public static UpdateAvatarRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    // Returns a new factory holding the given providers and resolves nothing itself.
    return new UpdateAvatarRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  public static UpdateAvatarRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      RequestFactory requestFactory, MasterTokenTombstoneManager masterTokenTombstoneManager) {
    // Arguments are positional and must follow the UpdateAvatarRequest constructor order, with the
    // tombstone manager last.
    return new UpdateAvatarRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, masterTokenTombstoneManager);
  }
}
