/*
 * Supplies JsCommandParser instances, which need no dependencies, so one shared factory serves
 * every caller of create().
 */
package com.yandex.passport.internal.sloth.command;

import dagger.internal.Factory;

public final class JsCommandParser_Factory implements Factory<JsCommandParser> {
  @Override
  public JsCommandParser get() {
    return newInstance();
  }

  public static JsCommandParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsCommandParser newInstance() {
    return new JsCommandParser();
  }

  /**
   * Built once, on the first create(), when the JVM initializes this holder class.
   */
  private static final class InstanceHolder {
    private static final JsCommandParser_Factory INSTANCE = new JsCommandParser_Factory();
  }
}
