/*
 * Describes the per-widget settings a renderer reads: the element keys of each line by zero-based
 * index, the trend, search line, dark theme and enabled flags, and the inherited transparency from
 * 0 to 100.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.List;

public interface WidgetSettings extends WidgetTransparencyProvider {

    @NonNull
    List<String> getLines(@NonNull Context context, @IntRange(from = 0) int lineIndex);
    boolean isTrendEnabled(@NonNull Context context);
    boolean isSearchLineEnabled(@NonNull Context context);
    boolean isDarkTheme(@NonNull Context context);
    boolean isEnabled(@NonNull Context ctx);

}
