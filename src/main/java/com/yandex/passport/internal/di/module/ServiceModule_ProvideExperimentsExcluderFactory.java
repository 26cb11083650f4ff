/*
 * Yields the ExperimentsExcluder that ServiceModule.provideExperimentsExcluder builds from a
 * Context. The factory stores the module and a Context Provider, and get() resolves the Context
 * and delegates to the static proxy.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideExperimentsExcluderFactory implements Factory<ExperimentsExcluder> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideExperimentsExcluderFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExperimentsExcluder get() {
    // This class caches no instance, so each get() calls the module again.
    return proxyProvideExperimentsExcluder(module, contextProvider.get());
  }

  public static ServiceModule_ProvideExperimentsExcluderFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideExperimentsExcluderFactory(module, contextProvider);
  }

  public static ExperimentsExcluder proxyProvideExperimentsExcluder(ServiceModule instance,
      Context context) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExperimentsExcluder(context));
  }
}
