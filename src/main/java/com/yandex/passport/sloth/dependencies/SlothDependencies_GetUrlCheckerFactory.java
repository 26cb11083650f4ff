/*
 * Supplies the SlothUrlChecker from SlothDependencies through a Dagger Factory, with get()
 * forwarding to the static provideUrlChecker.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetUrlCheckerFactory implements Factory<SlothUrlChecker> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetUrlCheckerFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothUrlChecker get() {
    return provideUrlChecker(dependencies);
  }

  public static SlothDependencies_GetUrlCheckerFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetUrlCheckerFactory(dependencies);
  }

  /**
   * Reads getUrlChecker() fresh each time and throws when it is null, and it keeps no copy of the
   * checker.
   */
  public static SlothUrlChecker provideUrlChecker(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUrlChecker());
  }
}
