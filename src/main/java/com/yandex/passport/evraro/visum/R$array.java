/*
 * Holds one integer constant, ui_preview_base_package_names, that code refers to by name.
 */
package com.yandex.passport.evraro.visum;

public abstract class R$array {
    public static final int ui_preview_base_package_names = 2130903054;
}
