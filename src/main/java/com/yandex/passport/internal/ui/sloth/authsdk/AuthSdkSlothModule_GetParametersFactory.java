/*
 * Supplies the SlothParams of an AuthSdkSlothModule. get() delegates to the static
 * provideParameters, which calls getParameters() on the module and rejects a null result with an
 * exception.
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSdkSlothModule_GetParametersFactory implements Factory<SlothParams> {
  private final AuthSdkSlothModule module;

  public AuthSdkSlothModule_GetParametersFactory(AuthSdkSlothModule module) {
    this.module = module;
  }

  @Override
  public SlothParams get() {
    return provideParameters(module);
  }

  public static AuthSdkSlothModule_GetParametersFactory create(AuthSdkSlothModule module) {
    return new AuthSdkSlothModule_GetParametersFactory(module);
  }

  /**
   * Callable directly when a module instance is already available.
   */
  public static SlothParams provideParameters(AuthSdkSlothModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getParameters());
  }
}
