/*
 * Supplies a SlothStringRepository by passing a SlothStringRepositoryImpl into the module's
 * getStringRepository, which decides what object is exposed under the interface type. get() first
 * obtains the impl from implProvider and then calls the static provideStringRepository. That
 * static method can also be called directly with an impl already in hand.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl;
import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserMenuActivityModule_GetStringRepositoryFactory implements Factory<SlothStringRepository> {
  private final UserMenuActivityModule module;

  private final Provider<SlothStringRepositoryImpl> implProvider;

  public UserMenuActivityModule_GetStringRepositoryFactory(UserMenuActivityModule module,
      Provider<SlothStringRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SlothStringRepository get() {
    return provideStringRepository(module, implProvider.get());
  }

  public static UserMenuActivityModule_GetStringRepositoryFactory create(UserMenuActivityModule module,
      Provider<SlothStringRepositoryImpl> implProvider) {
    return new UserMenuActivityModule_GetStringRepositoryFactory(module, implProvider);
  }

  public static SlothStringRepository provideStringRepository(UserMenuActivityModule instance,
      SlothStringRepositoryImpl impl) {
    // Throws NullPointerException when the module returns null for the given impl.
    return Preconditions.checkNotNullFromProvides(instance.getStringRepository(impl));
  }
}
