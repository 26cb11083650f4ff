/*
 * Holds the UiPreView integer array and two constants that give positions 0 and 1 within it.
 */
package com.yandex.passport.evraro.visum;

public abstract class R$styleable {
    public static final int UiPreView_class_fully_qualified_name = 0;
    public static final int UiPreView_class_package_name_relative = 1;
    public static final int[] UiPreView = {2130968868, 2130968869};
}
