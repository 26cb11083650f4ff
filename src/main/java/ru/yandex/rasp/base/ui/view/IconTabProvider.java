/*
 * Supplies, for each tab position, an icon drawable, icon and title resource ids, and a type code.
 */
package ru.yandex.rasp.base.ui.view;

import android.graphics.drawable.Drawable;

public interface IconTabProvider {
    Drawable getIcon(int position);

    int getIconRes(int position);

    int getTitleRes(int position);

    int getType(int position);
}
