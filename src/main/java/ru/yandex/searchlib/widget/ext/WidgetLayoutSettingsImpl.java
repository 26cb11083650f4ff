/*
 * Adapts a WidgetSettings and a WidgetInfoProvider to WidgetLayoutSettings. Element lists come
 * from the settings for each line, while every count and limit is read from the info provider on
 * each call. With WidgetExtInfoProvider the limits are 1 minimum line, 4 maximum lines and 4
 * elements per line, and the line count is the config's column count.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.widget.WidgetInfoProvider;

public class WidgetLayoutSettingsImpl implements WidgetLayoutSettings {
    @NonNull
    private final WidgetSettings settings;
    @NonNull
    private final WidgetInfoProvider infoProvider;

    public WidgetLayoutSettingsImpl(@NonNull final WidgetSettings settings, @NonNull final WidgetInfoProvider infoProvider) {
        this.settings = settings;
        this.infoProvider = infoProvider;
    }

    @Override
    @NonNull
    public final List<String> getElements(@NonNull final Context context, final int line) {
        return settings.getLines(context, line);
    }

    @Override
    public final int getMinLines() {
        return infoProvider.getLayoutType();
    }

    @Override
    public final int getLineCount() {
        return infoProvider.getIconResId();
    }

    @Override
    public final int getMaxElementsPerLine() {
        return infoProvider.getVersionCode();
    }

    @Override
    public final int getMaxLines() {
        return infoProvider.getPreviewResId();
    }
}
