/*
 * Holds one integer constant, ui_preview_package_name_suffix, that code refers to by name.
 */
package com.yandex.passport.evraro.visum;

public abstract class R$string {
    public static final int ui_preview_package_name_suffix = 2132018913;
}
