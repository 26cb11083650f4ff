/*
 * Exposes the Activity held by WebCardSlothModule as an injectable dependency. get() and the
 * static getActivity both ask the module on every call and reject a null result with a
 * NullPointerException.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebCardSlothModule_GetActivityFactory implements Factory<Activity> {
  private final WebCardSlothModule module;

  public WebCardSlothModule_GetActivityFactory(WebCardSlothModule module) {
    // The module is the only source of the activity; no provider is involved.
    this.module = module;
  }

  @Override
  public Activity get() {
    return getActivity(module);
  }

  public static WebCardSlothModule_GetActivityFactory create(WebCardSlothModule module) {
    return new WebCardSlothModule_GetActivityFactory(module);
  }

  public static Activity getActivity(WebCardSlothModule instance) {
    return (Activity) Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
