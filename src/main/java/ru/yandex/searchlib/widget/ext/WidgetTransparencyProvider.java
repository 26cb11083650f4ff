/*
 * Supplies a widget's transparency for a given context, declared to lie between 0 and 100.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface WidgetTransparencyProvider {

    @IntRange(from = 0, to = 100)
    int getTransparency(@NonNull Context context);

}
