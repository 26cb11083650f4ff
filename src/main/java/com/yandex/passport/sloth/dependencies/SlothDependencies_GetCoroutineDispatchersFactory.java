/*
 * Makes the CoroutineDispatchers owned by SlothDependencies available as a Dagger Factory, with
 * get() routed through the static provideCoroutineDispatchers so other wiring code can reuse the
 * same null-checked lookup.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetCoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetCoroutineDispatchersFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public CoroutineDispatchers get() {
    return provideCoroutineDispatchers(dependencies);
  }

  public static SlothDependencies_GetCoroutineDispatchersFactory create(
      SlothDependencies dependencies) {
    return new SlothDependencies_GetCoroutineDispatchersFactory(dependencies);
  }

  /**
   * Each invocation calls getCoroutineDispatchers() anew and throws if the result is null, and a
   * null instance throws NullPointerException.
   */
  public static CoroutineDispatchers provideCoroutineDispatchers(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCoroutineDispatchers());
  }
}
