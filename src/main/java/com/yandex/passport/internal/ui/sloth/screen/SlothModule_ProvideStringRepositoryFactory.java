/*
 * Exposes SlothStringRepositoryImpl as the SlothStringRepository interface through
 * SlothModule.provideStringRepository. get resolves the implementation from
 * stringRepositoryImplProvider and passes it to the static provideStringRepository. That method
 * calls the module and null-checks the result.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl;
import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideStringRepositoryFactory implements Factory<SlothStringRepository> {
  private final SlothModule module;

  private final Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider;

  public SlothModule_ProvideStringRepositoryFactory(SlothModule module,
      Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider) {
    this.module = module;
    this.stringRepositoryImplProvider = stringRepositoryImplProvider;
  }

  @Override
  public SlothStringRepository get() {
    // The implementation is requested on each call, so whether repositories are shared depends
    // only on how stringRepositoryImplProvider is scoped.
    return provideStringRepository(module, stringRepositoryImplProvider.get());
  }

  public static SlothModule_ProvideStringRepositoryFactory create(SlothModule module,
      Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider) {
    return new SlothModule_ProvideStringRepositoryFactory(module, stringRepositoryImplProvider);
  }

  public static SlothStringRepository provideStringRepository(SlothModule instance,
      SlothStringRepositoryImpl stringRepositoryImpl) {
    // A null repository from the module throws NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideStringRepository(stringRepositoryImpl));
  }
}
