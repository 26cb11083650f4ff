/*
 * Supplies the Payer held by BaseModule through getPayer, with no other inputs.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.Payer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePayerFactory implements Factory<Payer> {
  private final BaseModule module;

  private BaseModule_ProvidePayerFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvidePayerFactory create(BaseModule module) {
    return new BaseModule_ProvidePayerFactory(module);
  }

  public static Payer providePayer(BaseModule instance) {
    // Null-checked, so a module without a payer makes get() throw NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.getPayer());
  }

  @Override
  public Payer get() {
    return providePayer(module);
  }
}
