/*
 * Drawable resource identifier; ic_back is the toolbar navigation icon.
 */
package ru.yandex.debugmenu;

public abstract class R$drawable {

  public static final int ic_back = 2131231335;//resId
}
