/*
 * Makes WebCardInputParams injectable by reading them from WebCardSlothModule.getInputParams. The
 * provide method's name differs from the module getter it calls, and a null result stops injection
 * with a NullPointerException.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebCardSlothModule_ProvideInputParamsFactory implements Factory<WebCardInputParams> {
  private final WebCardSlothModule module;

  public WebCardSlothModule_ProvideInputParamsFactory(WebCardSlothModule module) {
    this.module = module;
  }

  @Override
  public WebCardInputParams get() {
    // No provider is involved: the params come straight from the module instance captured at
    // construction.
    return provideInputParams(module);
  }

  public static WebCardSlothModule_ProvideInputParamsFactory create(WebCardSlothModule module) {
    return new WebCardSlothModule_ProvideInputParamsFactory(module);
  }

  public static WebCardInputParams provideInputParams(WebCardSlothModule instance) {
    return (WebCardInputParams) Preconditions.checkNotNullFromProvides(instance.getInputParams());
  }
}
