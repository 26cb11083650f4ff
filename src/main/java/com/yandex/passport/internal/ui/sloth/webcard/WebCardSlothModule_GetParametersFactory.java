/*
 * Supplies SlothParams to Dagger by delegating to WebCardSlothModule's b(). get() and direct
 * callers both use the static provideParameters, and create() wraps one module in a new factory.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebCardSlothModule_GetParametersFactory implements Factory<SlothParams> {
  private final WebCardSlothModule module;

  public WebCardSlothModule_GetParametersFactory(WebCardSlothModule module) {
    this.module = module;
  }

  @Override
  public SlothParams get() {
    return provideParameters(module);
  }

  public static WebCardSlothModule_GetParametersFactory create(WebCardSlothModule module) {
    return new WebCardSlothModule_GetParametersFactory(module);
  }

  public static SlothParams provideParameters(WebCardSlothModule instance) {
    // If b() returns null, NullPointerException is thrown here, so a bad module value fails at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.b());
  }
}
