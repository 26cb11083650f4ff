package ru.yandex.searchlib.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.deeplinking.LaunchStrategy;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.splash.SplashPreviewRenderer;

/**
 * Interface providing basic information and operations to work with widget
 */
public interface WidgetInfoProvider {
    /**
     * Version of this widget implementation.
     */
    int getVersionCode();

    int getIconResId();

    int getPreviewResId();

    int getLayoutType();

    /**
     * Notifies that widget initiated request to update data.
     */
    void refresh();

    void onDisabled();

    /**
     * Get list of supported text settings.
     *
     * @return list of supported text settings
     */
    @NonNull
    List<List<String>> getTextSettings();

    /**
     * Ids of the informers this widget can show.
     */
    @NonNull
    List<String> getInformerIds();

    /**
     * Return informers info
     *
     * @param context application context
     * @return informers info
     */
    @Nullable
    InformersSettings getInformersSettings(@NonNull Context context);

    /**
     * Never null; requestCode lets callers hold several distinct pending intents for the same
     * target.
     */
    @NonNull
    PendingIntent getPendingIntent(@NonNull Context context, int requestCode);

    /**
     * Launch search deep link.
     *
     * @param context context to launch from
     * @param type    description of action
     * @param uuid    uuid
     * @param query   user input
     */
    @Deprecated
    void launchSearch(@NonNull Context context,
                      @NonNull LaunchStrategy type,
                      @Nullable String uuid,
                      @Nullable String query);
    /**
     * Takes the same arguments as launchSearch.
     */
    @Deprecated
    void launchSearchLegacy(@NonNull Context context,
                            @NonNull LaunchStrategy type,
                            @Nullable String uuid,
                            @Nullable String query);

    /**
     * Open url.
     *
     * @param context context to open from
     * @param type    description of action
     * @param url     url to open
     */
    void openUrl(@NonNull Context context,
                 @NonNull LaunchStrategy type,
                 @Nullable String url);
    @Deprecated
    void openUrlLegacy(@NonNull Context context,
                 @NonNull LaunchStrategy type,
                 @Nullable String url);

    void registerDeepLinkHandlers(@NonNull DeepLinkHandlerManager deepLinkHandlerManager);

    /**
     * Update all widgets content.
     */
    void updateWidgets(@NonNull Context context);

    /**
     * WidgetUpdateHelper sends its update broadcast to this class and keys stored state by its
     * name, and WidgetType maps that name to a type id. Renaming or moving the class changes both.
     */
    @NonNull
    Class<? extends AppWidgetProvider> getWidgetProviderClass();

    /**
     * Return all ids of widgets of a given type in a given application context
     *
     * @param context application context
     * @return ids of widgets of a given type
     */
    @NonNull
    int[] getWidgetIds(@NonNull Context context);

    /**
     * Minimal number of cells of this widget.
     */
    @IntRange(from = 1L)
    int getMinWidth(@NonNull Context context);

    /**
     * Minimal number of cells of this widget.
     */
    @IntRange(from = 1L)
    int getMinHeight(@NonNull Context context);

    /**
     * Maximal number of cells of this widget.
     */
    @IntRange(from = 1L)
    int getMaxWidth(@NonNull Context context);

    /**
     * Maximal number of cells of this widget.
     */
    @IntRange(from = 1L)
    int getMaxHeight(@NonNull Context context);

    /**
     * May be null, so callers must handle a widget without a splash preview renderer.
     */
    @Nullable
    SplashPreviewRenderer getSplashPreviewRenderer(@NonNull Context context);
}
