/*
 * Supplies DomikDesignProvider objects through a factory that needs no dependencies. One factory
 * instance is shared from a nested holder class, and it is created when create() first touches
 * that class.
 */
package com.yandex.passport.internal.ui.domik;

import dagger.internal.Factory;

public final class DomikDesignProvider_Factory implements Factory<DomikDesignProvider> {
  /**
   * The JVM initialises the holder only on first use, which makes the shared INSTANCE lazy without
   * explicit locking.
   */
  private abstract static class InstanceHolder {
    private static final DomikDesignProvider_Factory INSTANCE = new DomikDesignProvider_Factory();
  }

  public static DomikDesignProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DomikDesignProvider newInstance() {
    return new DomikDesignProvider();
  }

  @Override
  public DomikDesignProvider get() {
    // The factory is shared, but each call still builds a new DomikDesignProvider.
    return newInstance();
  }
}
