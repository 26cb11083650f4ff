/*
 * Makes JsCommandParser objects, which need no dependencies. create() always returns one shared
 * factory kept in a holder class, while get() and newInstance() build a new parser on each call.
 */
package com.yandex.passport.sloth.command;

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
   * The holder class is only initialised when create() first reads INSTANCE, and the JVM runs that
   * initialisation once, even across threads.
   */
  private abstract static class InstanceHolder {
    private static final JsCommandParser_Factory INSTANCE = new JsCommandParser_Factory();
  }
}
