/*
 * Supplies the SlothWebViewSettings held by SlothUiDependencies, reading the getter anew on each
 * get and failing on null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetSlothWebViewSettingsFactory implements Factory<SlothWebViewSettings> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetSlothWebViewSettingsFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothWebViewSettings get() {
    // Shares its logic with the static method, which callers without a factory instance can use.
    return provideSlothWebViewSettings(dependencies);
  }

  public static SlothUiDependencies_GetSlothWebViewSettingsFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetSlothWebViewSettingsFactory(dependencies);
  }

  public static SlothWebViewSettings provideSlothWebViewSettings(SlothUiDependencies dependencies) {
    // Null from getSlothWebViewSettings becomes an exception here rather than a null injected
    // value.
    return Preconditions.checkNotNullFromProvides(dependencies.getSlothWebViewSettings());
  }
}
