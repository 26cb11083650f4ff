/*
 * Creates SlothCoroutineScope objects from a CoroutineDispatchers provider. The provider is stored
 * by the constructor or create() and only read inside get(), which hands the dispatchers to
 * newInstance. Each get() constructs a separate scope, so two calls return two distinct scope
 * objects.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothCoroutineScope_Factory implements Factory<SlothCoroutineScope> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public SlothCoroutineScope_Factory(Provider<CoroutineDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SlothCoroutineScope get() {
    return newInstance(dispatchersProvider.get());
  }

  public static SlothCoroutineScope_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new SlothCoroutineScope_Factory(dispatchersProvider);
  }

  public static SlothCoroutineScope newInstance(CoroutineDispatchers dispatchers) {
    return new SlothCoroutineScope(dispatchers);
  }
}
