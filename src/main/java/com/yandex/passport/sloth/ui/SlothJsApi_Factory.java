/*
 * Supplies SlothJsApi objects: create() always returns the one factory held by a lazily loaded
 * holder class, while get() and newInstance() build a new SlothJsApi on every call.
 */
package com.yandex.passport.sloth.ui;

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

  private abstract static class InstanceHolder {
    private static final SlothJsApi_Factory INSTANCE = new SlothJsApi_Factory();
  }
}
