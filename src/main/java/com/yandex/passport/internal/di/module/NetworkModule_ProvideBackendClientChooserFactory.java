/*
 * Supplies a ClientChooser to Dagger. get() resolves two Map values from separate providers and
 * passes both, in order, with the held NetworkModule to provideBackendClientChooser. The result is
 * null-checked.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideBackendClientChooserFactory implements Factory<ClientChooser> {
  private final NetworkModule module;

  /**
   * The Map is raw, so its key and value types are not checked at this level. It is passed as the
   * module method's first argument.
   */
  private final Provider<Map> firstMapProvider;

  /**
   * This Map is passed as the second argument, so swapping the two providers would swap the maps
   * the module receives.
   */
  private final Provider<Map> secondMapProvider;

  public NetworkModule_ProvideBackendClientChooserFactory(NetworkModule module,
      Provider<Map> firstMapProvider,
      Provider<Map> secondMapProvider) {
    this.module = module;
    this.firstMapProvider = firstMapProvider;
    this.secondMapProvider = secondMapProvider;
  }

  public static NetworkModule_ProvideBackendClientChooserFactory create(NetworkModule module,
      Provider<Map> firstMapProvider,
      Provider<Map> secondMapProvider) {
    return new NetworkModule_ProvideBackendClientChooserFactory(module, firstMapProvider, secondMapProvider);
  }

  public static ClientChooser proxyProvideBackendClientChooser(NetworkModule instance,
      Map firstMap, Map secondMap) {
    // Arguments keep their positions: firstMap first, secondMap second. A null chooser throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBackendClientChooser(firstMap, secondMap));
  }

  @Override
  public ClientChooser get() {
    // Java evaluates arguments left to right, so firstMapProvider.get() runs before
    // secondMapProvider.get().
    return proxyProvideBackendClientChooser(module, firstMapProvider.get(), secondMapProvider.get());
  }
}
