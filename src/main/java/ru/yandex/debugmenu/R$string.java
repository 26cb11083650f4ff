/*
 * String resource identifiers; fragment_title names the debug menu screen in the toolbar or
 * activity title.
 */
package ru.yandex.debugmenu;

public abstract class R$string {

  public static final int app_name = 2132017242;//resId
  public static final int fragment_title = 2132017575;//resId
  public static final int menu_apply = 2132017735;//resId
}
