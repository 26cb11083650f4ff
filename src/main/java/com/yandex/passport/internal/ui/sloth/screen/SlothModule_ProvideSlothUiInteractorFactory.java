/*
 * Derives a SlothUiInteractor from a SlothSession via SlothModule.provideUiInteractor. get takes a
 * session from sessionProvider and hands it to the static provideSlothUiInteractor, where the
 * module builds the interactor and the result is null-checked.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.SlothSession;
import com.yandex.passport.sloth.ui.SlothUiInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothUiInteractorFactory implements Factory<SlothUiInteractor> {
  private final SlothModule module;

  private final Provider<SlothSession> sessionProvider;

  public SlothModule_ProvideSlothUiInteractorFactory(SlothModule module,
      Provider<SlothSession> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SlothUiInteractor get() {
    // Whether interactors from successive calls share one session depends on how sessionProvider
    // scopes it.
    return provideSlothUiInteractor(module, sessionProvider.get());
  }

  public static SlothModule_ProvideSlothUiInteractorFactory create(SlothModule module,
      Provider<SlothSession> sessionProvider) {
    return new SlothModule_ProvideSlothUiInteractorFactory(module, sessionProvider);
  }

  public static SlothUiInteractor provideSlothUiInteractor(SlothModule instance, SlothSession session) {
    // A null interactor throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUiInteractor(session));
  }
}
