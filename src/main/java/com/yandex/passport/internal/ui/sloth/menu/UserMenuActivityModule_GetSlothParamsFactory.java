/*
 * Supplies SlothParams to Dagger by delegating to UserMenuActivityModule's c(). get() and any
 * direct caller both go through the static provideSlothParams, and create() wraps one module in a
 * new factory.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserMenuActivityModule_GetSlothParamsFactory implements Factory<SlothParams> {
  private final UserMenuActivityModule module;

  public UserMenuActivityModule_GetSlothParamsFactory(UserMenuActivityModule module) {
    this.module = module;
  }

  @Override
  public SlothParams get() {
    return provideSlothParams(module);
  }

  public static UserMenuActivityModule_GetSlothParamsFactory create(
      UserMenuActivityModule module) {
    return new UserMenuActivityModule_GetSlothParamsFactory(module);
  }

  public static SlothParams provideSlothParams(UserMenuActivityModule instance) {
    // A null result from c() raises NullPointerException here, before it can reach an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.c());
  }
}
