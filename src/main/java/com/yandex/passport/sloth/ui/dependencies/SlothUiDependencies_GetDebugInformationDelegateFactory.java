/*
 * Supplies the SlothDebugInformationDelegate held by SlothUiDependencies. Each get reads the
 * getter again, and a null value is turned into an exception rather than injected.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetDebugInformationDelegateFactory implements Factory<SlothDebugInformationDelegate> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetDebugInformationDelegateFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothDebugInformationDelegate get() {
    // Delegates to the static method so direct and provider-based lookups share one null check.
    return provideDebugInformationDelegate(dependencies);
  }

  public static SlothUiDependencies_GetDebugInformationDelegateFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetDebugInformationDelegateFactory(dependencies);
  }

  public static SlothDebugInformationDelegate provideDebugInformationDelegate(
      SlothUiDependencies dependencies) {
    // The check runs on every lookup, not once, because the result is never stored.
    return Preconditions.checkNotNullFromProvides(dependencies.getDebugInformationDelegate());
  }
}
