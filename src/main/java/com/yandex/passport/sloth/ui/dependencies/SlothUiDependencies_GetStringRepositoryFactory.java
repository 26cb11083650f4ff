/*
 * Supplies the SlothStringRepository from SlothUiDependencies. Each get calls the getter, and null
 * is turned into an exception before it reaches consumers.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetStringRepositoryFactory implements Factory<SlothStringRepository> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetStringRepositoryFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothStringRepository get() {
    // The getter is called on every request, since this factory keeps only the dependencies
    // reference.
    return provideStringRepository(dependencies);
  }

  public static SlothUiDependencies_GetStringRepositoryFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetStringRepositoryFactory(dependencies);
  }

  public static SlothStringRepository provideStringRepository(SlothUiDependencies dependencies) {
    // checkNotNullFromProvides either returns the repository as is or throws if it is null.
    return Preconditions.checkNotNullFromProvides(dependencies.getStringRepository());
  }
}
