/*
 * Style identifiers; DebugCompoundButtonStyle themes each generated host radio button.
 */
package ru.yandex.debugmenu;

public abstract class R$style {

  public static final int DebugCompoundButtonStyle = 2132083009;//resId
  public static final int DebugTitleView = 2132083016;//resId
}
