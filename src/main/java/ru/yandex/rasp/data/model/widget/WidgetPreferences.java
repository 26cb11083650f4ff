/*
 * Stores per-widget display settings in widget_preferences, at most one row per widgetId by the
 * unique index, keeping the theme as its enum name and resolving it back on demand.
 */
package ru.yandex.rasp.data.model.widget;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "widget_preferences",
        indices = { @Index(name = "index_widget_preferences_widget_id", value = {"widget_id"}, unique = true)}
)
public class WidgetPreferences {

    private long id;

    private int opacity;

    private String themeName;

    private int widgetId;

    // Transient cache of themeName resolved to an enum, filled on the first getTheme call.
    private transient WidgetTheme theme;

    public WidgetPreferences(long id, int opacity, String themeName, int widgetId) {
        this.id = id;
        this.opacity = opacity;
        this.themeName = themeName;
        this.widgetId = widgetId;
    }

    public WidgetPreferences(int opacity, WidgetTheme theme, int widgetId) {
        // Stores the theme by its constant name, which getTheme later maps back.
        this(0, opacity, theme.name(), widgetId);
    }

    public long getId() {
        return id;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getOpacity() {
        return opacity;
    }

    public WidgetTheme getTheme() {
        // Names that are not WidgetTheme constants resolve to LIGHT, and the result is reused on
        // later calls.
        if (theme == null) {
            theme = WidgetTheme.getWidgetTheme(themeName, WidgetTheme.LIGHT);
        }
        return theme;
    }
}
