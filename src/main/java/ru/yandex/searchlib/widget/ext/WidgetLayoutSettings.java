/*
 * Contract that the widget layout reads: the elements of a line by index, plus line-count limits
 * and a per-line element cap.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface WidgetLayoutSettings {
    @NonNull
    List<String> getElements(@NonNull Context context, int line);

    int getMinLines();

    int getLineCount();

    int getMaxElementsPerLine();

    int getMaxLines();
}
