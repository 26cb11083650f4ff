/*
 * Menu identifier inflated into both the options menu and the toolbar.
 */
package ru.yandex.debugmenu;

public abstract class R$menu {

  public static final int menu_debug = 2131689474;//resId
}
