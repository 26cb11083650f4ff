/*
 * Makes a new SlothCookieManager on every get. instance() returns one shared factory, kept in a
 * nested holder class so that it is created on the holder's first use.
 */
package com.yandex.passport.sloth;

import dagger.internal.Factory;

public final class SlothCookieManager_Factory implements Factory<SlothCookieManager> {
  @Override
  public SlothCookieManager get() {
    return newInstance();
  }

  public static SlothCookieManager_Factory instance() {
    return InstanceHolder.INSTANCE;
  }

  public static SlothCookieManager newInstance() {
    return new SlothCookieManager();
  }

  private abstract static class InstanceHolder {
    private static final SlothCookieManager_Factory INSTANCE = new SlothCookieManager_Factory();
  }
}
