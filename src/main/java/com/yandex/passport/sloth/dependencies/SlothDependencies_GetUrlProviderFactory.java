/*
 * Lets injection code obtain a SlothUrlProvider from a SlothDependencies object, where create()
 * wraps the dependencies and get() performs the null-checked lookup.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetUrlProviderFactory implements Factory<SlothUrlProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetUrlProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothUrlProvider get() {
    return provideUrlProvider(dependencies);
  }

  public static SlothDependencies_GetUrlProviderFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetUrlProviderFactory(dependencies);
  }

  /**
   * A null return from getUrlProvider() causes an exception, and repeated calls repeat the lookup.
   */
  public static SlothUrlProvider provideUrlProvider(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUrlProvider());
  }
}
