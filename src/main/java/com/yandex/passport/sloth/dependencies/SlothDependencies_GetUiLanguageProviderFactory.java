/*
 * Adapts SlothDependencies into a Factory of UiLanguageProvider, with get() delegating to the
 * static provideUiLanguageProvider so the lookup works with or without a factory instance.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetUiLanguageProviderFactory implements Factory<UiLanguageProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetUiLanguageProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public UiLanguageProvider get() {
    return provideUiLanguageProvider(dependencies);
  }

  public static SlothDependencies_GetUiLanguageProviderFactory create(
      SlothDependencies dependencies) {
    return new SlothDependencies_GetUiLanguageProviderFactory(dependencies);
  }

  /**
   * Asks the dependencies on every call and raises an exception instead of returning null, so
   * callers never receive a missing language provider.
   */
  public static UiLanguageProvider provideUiLanguageProvider(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUiLanguageProvider());
  }
}
