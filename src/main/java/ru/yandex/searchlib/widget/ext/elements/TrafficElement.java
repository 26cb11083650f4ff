/*
 * Widget element that shows the traffic informer from optional traffic data. Through its base
 * class it supplies the container, layout, title and color resources, a renderer and a click
 * intent. create picks between this class and a rounded-corners subclass. The nested renderer
 * changes only how a traffic level string maps to an icon, using widget drawables.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.TrafficInformerData;
import ru.yandex.searchlib.informers.main.TrafficInformerViewRenderer;
import ru.yandex.searchlib.widget.ext.R;

public class TrafficElement extends BaseInformerWidgetElement<TrafficInformerData> {

    /**
     * Protected so that the rounded-corners subclass can call it; other callers use create.
     */
    protected TrafficElement(@Nullable TrafficInformerData data) {
        super(data);
    }

    @NonNull
    public static TrafficElement create(@Nullable TrafficInformerData data, boolean roundedCorners) {
        return roundedCorners
                ? new TrafficElementRoundedCornersDesign(data)
                : new TrafficElement(data);
    }

    @NonNull
    @Override
    public String getId() {
        return "Traffic";
    }

    @Override
    @IdRes
    protected final int getContainerId() {
        return R.id.traffic_element_container;
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        // Unlike the other resource hooks, this one is not final, so a subclass can supply its own
        // layout.
        return R.layout.searchlib_widget_traffic_element;
    }

    @StringRes
    @Override
    protected final int getTitleRes() {
        return R.string.searchlib_widget_preferences_element_traffic_title;
    }

    @ColorRes
    @Override
    protected final int getBackgroundColorRes() {
        return R.color.searchlib_widget_preview_element_traffic_background;
    }

    @NonNull
    @Override
    protected InformerViewRenderer createRenderer(@NonNull Context context, @Nullable TrafficInformerData data) {
        return new WidgetTrafficInformerViewRenderer(data);
    }

    @NonNull
    @Override
    protected final PendingIntent createClickIntent(@NonNull Context context, @Nullable TrafficInformerData data,
                                              int appWidgetId) {
        // The base deep link names the traffic informer and the widget id. The default main
        // informer builder then adds the traffic link from data, which may be null.
        // FLAG_UPDATE_CURRENT replaces the extras of any existing matching PendingIntent.
        return new DefaultMainInformerDeepLinkBuilder()
                .addTrafficLink(WidgetDeepLinkBuilder.forInformer("traffic", appWidgetId), data)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    @DrawableRes
    public int getIcon() {
        // Always returns the green icon, whatever the data.
        return R.drawable.searchlib_widget_informer_traffic_green;
    }

    static class WidgetTrafficInformerViewRenderer extends TrafficInformerViewRenderer {
        WidgetTrafficInformerViewRenderer(@Nullable TrafficInformerData data) {
            super(data);
        }

        @DrawableRes
        @Override
        protected int getSemaphoreIcon(@NonNull Context context, @NonNull String semaphore) {
            // Matching is exact and case-sensitive. GREY and any other string, such as "green" in
            // lower case, fall through to the grey icon.
            switch (semaphore) {
                case "GREEN":
                    return R.drawable.searchlib_widget_informer_traffic_green;
                case "YELLOW":
                    return R.drawable.searchlib_widget_informer_traffic_yellow;
                case "RED":
                    return R.drawable.searchlib_widget_informer_traffic_red;
                case "GREY":
                default:
                    return R.drawable.searchlib_widget_informer_traffic_grey;
            }
        }
    }

}
