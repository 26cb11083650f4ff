/*
 * Creates OpenBrowserActionHandler objects from six dependencies: the auth repository, the Chrome
 * tab launch store, a context provider, the default environment, the passport adapter and the
 * region. The factory keeps one Provider per dependency, and get resolves all six on each call.
 * newInstance passes them to the handler constructor in a fixed order, and create and newInstance
 * both list them in that same order.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.region.Region;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenBrowserActionHandler_Factory implements Factory<OpenBrowserActionHandler> {
  private final Provider<AuthRepository> repositoryProvider;

  /**
   * ChromeTabLaunchActionsStore_Factory.get returns a new store each time, so handlers share a
   * store only if this Provider is scoped.
   */
  private final Provider<ChromeTabLaunchActionsStore> storeProvider;

  /**
   * Holds a Provider of ContextProvider, not a context itself; get unwraps one level and passes
   * the ContextProvider object to the handler.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<DefaultEnvironment> environmentProvider;

  private final Provider<PassportAdapter> passportAdapterProvider;

  private final Provider<Region> regionProvider;

  private OpenBrowserActionHandler_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<ChromeTabLaunchActionsStore> storeProvider,
      Provider<ContextProvider> contextProvider,
      Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> passportAdapterProvider, Provider<Region> regionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.passportAdapterProvider = passportAdapterProvider;
    this.regionProvider = regionProvider;
  }

  @Override
  public OpenBrowserActionHandler get() {
    // Each get calls all six Providers, in the order of the constructor parameters, and builds a
    // new handler. A Provider that throws stops construction before the handler exists.
    return newInstance(repositoryProvider.get(), storeProvider.get(), contextProvider.get(), environmentProvider.get(), passportAdapterProvider.get(), regionProvider.get());
  }

  public static OpenBrowserActionHandler_Factory create(
      Provider<AuthRepository> repositoryProvider,
      Provider<ChromeTabLaunchActionsStore> storeProvider,
      Provider<ContextProvider> contextProvider,
      Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> passportAdapterProvider, Provider<Region> regionProvider) {
    return new OpenBrowserActionHandler_Factory(repositoryProvider, storeProvider, contextProvider, environmentProvider, passportAdapterProvider, regionProvider);
  }

  public static OpenBrowserActionHandler newInstance(AuthRepository repository,
      ChromeTabLaunchActionsStore store, ContextProvider contextProvider,
      DefaultEnvironment environment, PassportAdapter passportAdapter, Region region) {
    // The argument order here must match the OpenBrowserActionHandler constructor. Several
    // parameters share no type, so a reordering would not compile silently, but the matching of
    // names to types should still be kept aligned.
    return new OpenBrowserActionHandler(repository, store, contextProvider, environment, passportAdapter, region);
  }
}
