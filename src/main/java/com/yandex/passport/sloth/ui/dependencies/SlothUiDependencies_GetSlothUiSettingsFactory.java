/*
 * Supplies the SlothUiSettings exposed by SlothUiDependencies, calling the getter each time and
 * refusing null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetSlothUiSettingsFactory implements Factory<SlothUiSettings> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetSlothUiSettingsFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothUiSettings get() {
    // Routes through the static method so the null check applies to both access paths.
    return provideSlothUiSettings(dependencies);
  }

  public static SlothUiDependencies_GetSlothUiSettingsFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetSlothUiSettingsFactory(dependencies);
  }

  public static SlothUiSettings provideSlothUiSettings(SlothUiDependencies dependencies) {
    // Throws when getSlothUiSettings returns null; otherwise the object is returned unchanged.
    return Preconditions.checkNotNullFromProvides(dependencies.getSlothUiSettings());
  }
}
