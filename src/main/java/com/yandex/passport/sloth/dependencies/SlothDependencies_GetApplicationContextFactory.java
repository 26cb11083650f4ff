/*
 * Adapts a SlothDependencies object into a Dagger Factory of Context: get() and the static
 * provideApplicationContext both read getApplicationContext() from the held dependencies and throw
 * if it returns null.
 */
package com.yandex.passport.sloth.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetApplicationContextFactory implements Factory<Context> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetApplicationContextFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public Context get() {
    return provideApplicationContext(dependencies);
  }

  public static SlothDependencies_GetApplicationContextFactory create(
      SlothDependencies dependencies) {
    return new SlothDependencies_GetApplicationContextFactory(dependencies);
  }

  /**
   * Nothing is cached, so every call asks the dependencies object again, and a null instance
   * throws NullPointerException.
   */
  public static Context provideApplicationContext(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplicationContext());
  }
}
