/*
 * Supplies the PersonalInfoVisibility value exposed by BaseModule.getPersonalInfoVisibility, and
 * the factory keeps only the module reference.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.PersonalInfoVisibility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePersonalInfoVisibilityFactory implements Factory<PersonalInfoVisibility> {
  private final BaseModule module;

  private BaseModule_ProvidePersonalInfoVisibilityFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvidePersonalInfoVisibilityFactory create(BaseModule module) {
    return new BaseModule_ProvidePersonalInfoVisibilityFactory(module);
  }

  public static PersonalInfoVisibility providePersonalInfoVisibility(BaseModule instance) {
    // The module's value is passed through unchanged after the null check, and a null value throws
    // NullPointerException before it reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.getPersonalInfoVisibility());
  }

  @Override
  public PersonalInfoVisibility get() {
    return providePersonalInfoVisibility(module);
  }
}
