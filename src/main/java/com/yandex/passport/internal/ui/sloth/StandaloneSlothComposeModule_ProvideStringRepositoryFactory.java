/*
 * Static bridge that exposes a SlothStringRepositoryImpl as a SlothStringRepository through the
 * module's provideStringRepository.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideStringRepositoryFactory implements Factory<SlothStringRepository> {
  /**
   * A null result throws NullPointerException instead of entering the graph.
   */
  public static SlothStringRepository provideStringRepository(StandaloneSlothComposeModule instance, SlothStringRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideStringRepository(impl));
  }
}
