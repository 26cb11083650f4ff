/*
 * Wraps the module's provideProgressProperties call with a null check, turning LoginProperties
 * into ProgressProperties.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.common.ui.progress.ProgressProperties;
import com.yandex.passport.internal.properties.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerActivityModule_ProvideProgressPropertiesFactory
    implements Factory<ProgressProperties> {
  /**
   * The class is abstract and keeps no state, so this static call is its only entry point and the
   * caller must supply the LoginProperties.
   */
  public static ProgressProperties provideProgressProperties(
      BouncerActivityModule instance, LoginProperties loginProperties) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressProperties(loginProperties));
  }
}
