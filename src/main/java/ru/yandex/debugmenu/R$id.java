/*
 * View and menu item identifiers the fragment looks up: app bar, toolbar, host radio group,
 * content container and the apply action.
 */
package ru.yandex.debugmenu;

public abstract class R$id {

  public static final int debugmenu_container = 2131362245;//resId
  public static final int debugmenu_host_radio_group = 2131362246;//resId
  public static final int debugmenu_host_radio_group_title = 2131362247;//resId
  public static final int layout_appbar = 2131362709;//resId
  public static final int menu_apply = 2131362815;//resId
  public static final int toolbar = 2131363492;//resId
}
