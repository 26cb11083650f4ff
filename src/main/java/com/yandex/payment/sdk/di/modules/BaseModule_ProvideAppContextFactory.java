/*
 * Supplies the Android Context held by BaseModule, returning the module's getContext result on
 * each get.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAppContextFactory implements Factory<Context> {
  private final BaseModule module;

  private BaseModule_ProvideAppContextFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideAppContext(module);
  }

  public static BaseModule_ProvideAppContextFactory create(BaseModule module) {
    return new BaseModule_ProvideAppContextFactory(module);
  }

  public static Context proxyProvideAppContext(BaseModule instance) {
    // A null context fails here with NullPointerException rather than later in a consumer.
    return (Context) Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
