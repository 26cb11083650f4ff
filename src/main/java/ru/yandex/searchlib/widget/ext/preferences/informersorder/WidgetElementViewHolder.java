/*
 * Binds one widget element to a list row. The element's icon is drawn inside a circle filled with
 * the element's background color, and the row shows the element's title.
 */
package ru.yandex.searchlib.widget.ext.preferences.informersorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.yandex.searchlib.ui.ColoredCircleIconDrawable;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseListViewHolder;

class WidgetElementViewHolder extends BaseListViewHolder {

    public WidgetElementViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    final void bindElement(@NonNull WidgetElement element) {
        Context context = itemView.getContext();

        int iconResId = element.getIcon();

        int iconBgColor = element.getBackgroundColor(context);

        Drawable iconDrawable = ContextCompat.getDrawable(context, iconResId);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preview_element_icon_size);
        // The icon keeps its own smaller size inside the circle, and the intrinsic size set below
        // makes the circle larger than the icon.
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        ShapeDrawable drawable = new ColoredCircleIconDrawable(iconDrawable, iconBgColor);

        int fullIconSize = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preview_element_full_icon_size);
        drawable.setIntrinsicHeight(fullIconSize);
        drawable.setIntrinsicWidth(fullIconSize);

        // Passes null as the third argument.
        super.bind(drawable, element.getTitle(context), null);
    }
}
