/*
 * Supplies SlothEventSender objects, which take no dependencies, so the factory holds no providers
 * and one factory object serves all callers.
 */
package com.yandex.passport.internal.sloth;

import dagger.internal.Factory;

public final class SlothEventSender_Factory implements Factory<SlothEventSender> {
  @Override
  public SlothEventSender get() {
    return newInstance();
  }

  public static SlothEventSender_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SlothEventSender newInstance() {
    return new SlothEventSender();
  }

  /**
   * Java initializes this holder on first access, so the shared factory is created lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final SlothEventSender_Factory INSTANCE = new SlothEventSender_Factory();
  }
}
