/*
 * Holds only a static helper with no instance state: it asks WebCardComposeModule for
 * ProgressProperties and fails with a NullPointerException when the module returns null.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.common.ui.progress.ProgressProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WebCardComposeModule_ProvideProgressPropertiesFactory implements Factory<ProgressProperties> {
  public static ProgressProperties provideProgressProperties(WebCardComposeModule instance) {
    return (ProgressProperties) Preconditions.checkNotNullFromProvides(instance.provideProgressProperties());
  }
}
