/*
 * Resizable widget variant whose only addition is the log tag it reports.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;

public class WidgetExt extends BaseResizableWidgetExt {

    @NonNull
    @Override
    protected String getTag() {
        return "[SL:WidgetExt]";
    }
}
