/*
 * Supplies SlothUiReporter objects, which take no arguments, so one shared factory serves every
 * caller while each get still builds a new reporter.
 */
package com.yandex.passport.sloth.ui;

import dagger.internal.Factory;

public final class SlothUiReporter_Factory implements Factory<SlothUiReporter> {
  @Override
  public SlothUiReporter get() {
    return newInstance();
  }

  public static SlothUiReporter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SlothUiReporter newInstance() {
    return new SlothUiReporter();
  }

  /**
   * The JVM runs this holder's initializer once, on first access from create, so INSTANCE is built
   * lazily and only once.
   */
  private abstract static class InstanceHolder {
    private static final SlothUiReporter_Factory INSTANCE = new SlothUiReporter_Factory();
  }
}
