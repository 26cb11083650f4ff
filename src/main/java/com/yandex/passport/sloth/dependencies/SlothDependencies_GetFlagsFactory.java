/*
 * Provides SlothFlags from a SlothDependencies object, where get() and the static provideFlags
 * read getFlags() and reject null.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetFlagsFactory implements Factory<SlothFlags> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetFlagsFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothFlags get() {
    return provideFlags(dependencies);
  }

  public static SlothDependencies_GetFlagsFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetFlagsFactory(dependencies);
  }

  /**
   * There is no memoization, so flags are fetched from the dependencies each time the factory is
   * asked.
   */
  public static SlothFlags provideFlags(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFlags());
  }
}
