/*
 * Contract for a default widget configuration: element ids, the rows they are grouped into, a
 * column count and a start hook.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;

import java.util.List;

public interface WidgetDefaultConfig {

    @NonNull
    List<String> getElements();

    @NonNull
    List<List<String>> getElementGroups();

    int getColumnCount();

    void start();
}
