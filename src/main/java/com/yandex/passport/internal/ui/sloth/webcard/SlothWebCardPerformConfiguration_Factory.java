/*
 * Builds SlothWebCardPerformConfiguration objects for injection. get() pulls a
 * WebCardSlothPerformBinder from the held provider and hands it to newInstance, which calls the
 * constructor directly, so every get() yields a new configuration.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothWebCardPerformConfiguration_Factory implements Factory<SlothWebCardPerformConfiguration> {
  private final Provider<WebCardSlothPerformBinder> binderProvider;

  public SlothWebCardPerformConfiguration_Factory(
      Provider<WebCardSlothPerformBinder> binderProvider) {
    this.binderProvider = binderProvider;
  }

  @Override
  public SlothWebCardPerformConfiguration get() {
    // The binder is resolved only at this point, on each call, not when the factory is created.
    return newInstance(binderProvider.get());
  }

  public static SlothWebCardPerformConfiguration_Factory create(
      Provider<WebCardSlothPerformBinder> binderProvider) {
    return new SlothWebCardPerformConfiguration_Factory(binderProvider);
  }

  public static SlothWebCardPerformConfiguration newInstance(WebCardSlothPerformBinder binder) {
    return new SlothWebCardPerformConfiguration(binder);
  }
}
