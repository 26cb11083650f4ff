/*
 * Holds a single compile-time int constant, which Java inlines into any code that reads it.
 */
package com.yandex.passport.sloth.ui;

public abstract class R$drawable {
  public static final int passport_sloth_unexpected_error = 2131232118;
}
