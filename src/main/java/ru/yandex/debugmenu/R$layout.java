/*
 * Layout identifier inflated as the debug menu fragment's root view.
 */
package ru.yandex.debugmenu;

public abstract class R$layout {

  public static final int fragment_debug_menu = 2131558524;//resId
}
