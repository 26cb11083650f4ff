/*
 * Builds SlothBaseUrlProviderImpl objects for Dagger from a BaseUrlDispatcher provider and caches
 * nothing between get calls.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothBaseUrlProviderImpl_Factory implements Factory<SlothBaseUrlProviderImpl> {
  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  public SlothBaseUrlProviderImpl_Factory(Provider<BaseUrlDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SlothBaseUrlProviderImpl get() {
    return newInstance(dispatcherProvider.get());
  }

  public static SlothBaseUrlProviderImpl_Factory create(
      Provider<BaseUrlDispatcher> dispatcherProvider) {
    return new SlothBaseUrlProviderImpl_Factory(dispatcherProvider);
  }

  /**
   * Constructs directly from a dispatcher the caller already holds.
   */
  public static SlothBaseUrlProviderImpl newInstance(BaseUrlDispatcher dispatcher) {
    return new SlothBaseUrlProviderImpl(dispatcher);
  }
}
