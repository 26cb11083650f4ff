/*
 * Supplies SlothJsApi objects through Dagger. create() returns the single lazily built factory
 * from the holder, and each get() constructs a new SlothJsApi with no arguments.
 */
package com.yandex.passport.internal.sloth.ui;

import dagger.internal.Factory;

public final class SlothJsApi_Factory implements Factory<SlothJsApi> {
  @Override
  public SlothJsApi get() {
    return newInstance();
  }

  public static SlothJsApi_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SlothJsApi newInstance() {
    return new SlothJsApi();
  }

  private static final class InstanceHolder {
    private static final SlothJsApi_Factory INSTANCE = new SlothJsApi_Factory();
  }
}
