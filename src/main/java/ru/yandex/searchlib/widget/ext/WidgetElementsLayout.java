/*
 * Contract for arranging element ids into rows: layout computes the arrangement from the settings,
 * a provider, a row limit and the wide flag, and then getRows and isElementPlaced report the
 * result.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface WidgetElementsLayout {

    @NonNull
    List<List<String>> getRows();

    boolean isElementPlaced(@NonNull String element);

    void layout(@NonNull Context context,
                @NonNull WidgetLayoutSettings layoutSettings,
                @NonNull WidgetElementProvider elementProvider,
                int maxRows,
                boolean isWideLayout);
}
