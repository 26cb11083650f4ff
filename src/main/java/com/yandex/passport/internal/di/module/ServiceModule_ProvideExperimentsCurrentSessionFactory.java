/*
 * Creates an ExperimentsCurrentSession from a Context through
 * ServiceModule.provideExperimentsCurrentSession. get() asks the Context provider again each time
 * and forwards to the static proxy, which can also be used directly when a Context is already
 * available.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideExperimentsCurrentSessionFactory implements Factory<ExperimentsCurrentSession> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideExperimentsCurrentSessionFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExperimentsCurrentSession get() {
    return proxyProvideExperimentsCurrentSession(module, contextProvider.get());
  }

  public static ServiceModule_ProvideExperimentsCurrentSessionFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideExperimentsCurrentSessionFactory(module, contextProvider);
  }

  public static ExperimentsCurrentSession proxyProvideExperimentsCurrentSession(ServiceModule instance,
      Context context) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so this
    // binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideExperimentsCurrentSession(context));
  }
}
