/*
 * Returns the PermissionManager that ServiceModule.providePermissionManager builds from a Context,
 * fetching that Context from its Provider on every get().
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.permission.PermissionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePermissionManagerFactory implements Factory<PermissionManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvidePermissionManagerFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionManager get() {
    return proxyProvidePermissionManager(module, contextProvider.get());
  }

  /**
   * Static way to build the factory; it stores the same module and Provider as the constructor.
   */
  public static ServiceModule_ProvidePermissionManagerFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvidePermissionManagerFactory(module, contextProvider);
  }

  public static PermissionManager proxyProvidePermissionManager(ServiceModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionManager(context));
  }
}
