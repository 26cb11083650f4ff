/*
 * Produces the OkHttpClient by delegating to CoreNetworkModule.provideOkHttpClient. It holds the
 * module and six providers: the app info, auth token, unsafe mode and location interceptors, the
 * authenticator, and general app info. Each get call resolves all six providers in a fixed order,
 * passes the results to the module method, and rejects a null result. create and the constructor
 * only store references, so no provider is touched until get runs.
 */
package ru.yandex.rasp.core.network.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.network.impl.appinfo.AppInfoInterceptor;
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;

public final class CoreNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module instance whose provideOkHttpClient method does the actual client assembly. Every
   * get call goes through this one object.
   */
  private final CoreNetworkModule module;

  private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  private final Provider<SuburbsAuthenticator> authenticatorProvider;

  private final Provider<ForceUnsafeModeInterceptor> unsafeModeInterceptorProvider;

  private final Provider<LocationInterceptor> locationInterceptorProvider;

  private final Provider<GeneralAppInfo> appInfoProvider;

  public CoreNetworkModule_ProvideOkHttpClientFactory(CoreNetworkModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<SuburbsAuthenticator> authenticatorProvider,
      Provider<ForceUnsafeModeInterceptor> unsafeModeInterceptorProvider,
      Provider<LocationInterceptor> locationInterceptorProvider,
      Provider<GeneralAppInfo> appInfoProvider) {
    this.module = module;
    this.appInfoInterceptorProvider = appInfoInterceptorProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.unsafeModeInterceptorProvider = unsafeModeInterceptorProvider;
    this.locationInterceptorProvider = locationInterceptorProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the providers in the order appInfoInterceptor, authTokenInterceptor, authenticator,
    // unsafeModeInterceptor, locationInterceptor, appInfo. This order must match
    // provideOkHttpClient's parameters, because several of them are interceptors and a swap would
    // pass a value to the wrong parameter.
    return provideOkHttpClient(module, appInfoInterceptorProvider.get(), authTokenInterceptorProvider.get(), authenticatorProvider.get(), unsafeModeInterceptorProvider.get(), locationInterceptorProvider.get(), appInfoProvider.get());
  }

  /**
   * Only wraps the module and providers in a new factory. Nothing is resolved until get is called.
   */
  public static CoreNetworkModule_ProvideOkHttpClientFactory create(CoreNetworkModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<SuburbsAuthenticator> authenticatorProvider,
      Provider<ForceUnsafeModeInterceptor> unsafeModeInterceptorProvider,
      Provider<LocationInterceptor> locationInterceptorProvider,
      Provider<GeneralAppInfo> appInfoProvider) {
    return new CoreNetworkModule_ProvideOkHttpClientFactory(module, appInfoInterceptorProvider, authTokenInterceptorProvider, authenticatorProvider, unsafeModeInterceptorProvider, locationInterceptorProvider, appInfoProvider);
  }

  public static OkHttpClient provideOkHttpClient(CoreNetworkModule instance,
      AppInfoInterceptor appInfoInterceptor, AuthTokenInterceptor authTokenInterceptor,
      SuburbsAuthenticator authenticator, ForceUnsafeModeInterceptor unsafeModeInterceptor,
      LocationInterceptor locationInterceptor, GeneralAppInfo appInfo) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(appInfoInterceptor, authTokenInterceptor, authenticator, unsafeModeInterceptor, locationInterceptor, appInfo));
  }
}
