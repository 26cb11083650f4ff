/*
 * Exposes the SlothAuthDelegate held by a SlothDependencies object as a Dagger Factory, with get()
 * and the static provideAuthDelegate sharing one lookup path.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetAuthDelegateFactory implements Factory<SlothAuthDelegate> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetAuthDelegateFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothAuthDelegate get() {
    return provideAuthDelegate(dependencies);
  }

  public static SlothDependencies_GetAuthDelegateFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetAuthDelegateFactory(dependencies);
  }

  /**
   * Throws when getAuthDelegate() returns null, so the failure shows up here rather than later
   * where the delegate is used.
   */
  public static SlothAuthDelegate provideAuthDelegate(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAuthDelegate());
  }
}
