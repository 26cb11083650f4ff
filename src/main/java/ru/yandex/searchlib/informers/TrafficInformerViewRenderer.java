/*
 * Renders a traffic informer into a widget's RemoteViews from a TrafficInformerData. The level
 * becomes the value text, and the color picks a semaphore drawable. The description text appears
 * beside them only when the right neighbour is visible. isAvailable gates rendering on a known
 * color and a non-negative level. The static hideViews turns off the value, semaphore, description
 * and divider views when the informer is not shown.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.searchlib.common.R;

public class TrafficInformerViewRenderer implements InformerViewRenderer {

    @NonNull
    private final TrafficInformerData data;

    public TrafficInformerViewRenderer(@NonNull final TrafficInformerData data) {
        this.data = data;
    }

    /**
     * Lower-cases the color so the switch in getSemaphoreDrawable matches regardless of case, e.g.
     * "RED" becomes "red" and picks the red drawable. Null becomes "unknown", which falls to the
     * grey default.
     */
    @NonNull
    private static String normalizeColor(@Nullable final String color) {
        return color != null ? color.toLowerCase() : "unknown";
    }

    /**
     * The value and semaphore hidden here are made visible again by updateViews, so a later render
     * undoes this call.
     */
    public static void hideViews(@NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.yandex_bar_traffic_value, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.GONE);
    }

    private boolean hasValue() {
        // A color counts as present only when it is non-empty and not exactly "unknown".
        return !TextUtils.isEmpty(data.getColor()) && !"unknown".equals(data.getColor());
    }

    /**
     * Only negative levels are rejected, so a level of 0 is still shown.
     */
    private boolean isValueValid() {
        return data.getLevel() >= 0;
    }

    @DrawableRes
    protected int getSemaphoreDrawable(@NonNull final Context context, @Nullable final String color) {
        final int result;

        switch (normalizeColor(color)) {
            case "green":
                result = R.drawable.searchlib_bar_informer_traffic_green;
                break;

            case "yellow":
                result = R.drawable.searchlib_bar_informer_traffic_yellow;
                break;

            case "red":
                result = R.drawable.searchlib_bar_informer_traffic_red;
                break;

            default:
                result = R.drawable.searchlib_bar_informer_traffic_grey;
                break;
        }

        return result;
    }

    @NonNull
    protected String getValueText(final int levelValue) {
        return Integer.toString(data.getLevel());
    }

    @Override
    public void updateViews(@NonNull final Context context, @NonNull final RemoteViews views, final boolean isRightNeighbourVisible) {
        views.setViewVisibility(R.id.yandex_bar_traffic_value, View.VISIBLE);
        views.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.VISIBLE);
        views.setTextViewText(R.id.yandex_bar_traffic_value, getValueText(data.getLevel()));
        views.setTextColor(R.id.yandex_bar_traffic_value, ContextCompat.getColor(context, R.color.searchlib_bar_text));
        views.setImageViewResource(R.id.yandex_bar_traffic_semaphore, getSemaphoreDrawable(context, data.getColor()));

        // With a visible right neighbour and non-empty text, the description takes the space and
        // the divider is hidden. Otherwise the description is hidden and the divider separates
        // this informer from the next view.
        if (isRightNeighbourVisible && !TextUtils.isEmpty(data.getText())) {
            views.setViewVisibility(R.id.yandex_bar_traffic_description, View.VISIBLE);
            views.setTextViewText(R.id.yandex_bar_traffic_description, data.getText());
            views.setTextColor(R.id.yandex_bar_traffic_description, ContextCompat.getColor(context, R.color.searchlib_bar_text));
            views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.GONE);
        } else {
            views.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
            views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.VISIBLE);
        }
    }

    @Override
    public boolean isAvailable() {
        // Both checks must pass, e.g. color "green" with level -1 is unavailable.
        return hasValue() && isValueValid();
    }
}
