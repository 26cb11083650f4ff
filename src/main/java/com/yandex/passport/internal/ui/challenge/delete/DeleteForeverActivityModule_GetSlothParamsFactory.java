/*
 * Supplies SlothParams to Dagger by delegating to DeleteForeverActivityModule's d(). get()
 * forwards to the static provideSlothParams, which callers holding a module can also use without a
 * factory; create() wraps one module in a new factory.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteForeverActivityModule_GetSlothParamsFactory implements Factory<SlothParams> {
  /**
   * Held for the factory's lifetime; every get() goes back to this same module.
   */
  private final DeleteForeverActivityModule module;

  public DeleteForeverActivityModule_GetSlothParamsFactory(DeleteForeverActivityModule module) {
    this.module = module;
  }

  @Override
  public SlothParams get() {
    return provideSlothParams(module);
  }

  public static DeleteForeverActivityModule_GetSlothParamsFactory create(
      DeleteForeverActivityModule module) {
    return new DeleteForeverActivityModule_GetSlothParamsFactory(module);
  }

  public static SlothParams provideSlothParams(DeleteForeverActivityModule instance) {
    // checkNotNullFromProvides throws NullPointerException when d() returns null, so a missing
    // value fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.d());
  }
}
