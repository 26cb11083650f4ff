/*
 * Obtains an Android ClipboardManager from a Context through
 * ServiceModule.provideClipboardManager, resolving the Context on each get().
 */
package com.yandex.passport.internal.di.module;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceModule_ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideClipboardManagerFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    return proxyProvideClipboardManager(module, contextProvider.get());
  }

  public static ServiceModule_ProvideClipboardManagerFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideClipboardManagerFactory(module, contextProvider);
  }

  public static ClipboardManager proxyProvideClipboardManager(ServiceModule instance,
      Context context) {
    // Unlike most module factories here, this method does not wrap the call in
    // checkNotNullFromProvides, so whatever the module returns, null included, goes straight to
    // the caller.
    return instance.provideClipboardManager(context);
  }
}
