/*
 * Exposes a static clear method, and calling it performs no work.
 */
package com.yandex.passport.internal.push;

public abstract class PushChannelsClear {
  public static void clear() {
  }
}
