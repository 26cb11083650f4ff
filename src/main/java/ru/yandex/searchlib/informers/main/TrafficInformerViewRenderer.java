/*
 * Fills the traffic section of a RemoteViews bar from an optional TrafficInformerData: the number,
 * a semaphore icon chosen by level, and an optional description that takes the place of the right
 * divider. render drives the flow and calls the protected hooks formatValue, applyTextColor,
 * getSemaphoreIcon and getTextColor, so a subclass can change formatting, colour or icons without
 * touching render. Null data renders with -1 as the value, a grey icon and no description.
 * hideTrafficViews is the static counterpart that collapses the same four views.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.informers.BaseInformerViewRenderer;

public class TrafficInformerViewRenderer extends BaseInformerViewRenderer {
    @Nullable
    private final TrafficInformerData data;

    public TrafficInformerViewRenderer(@Nullable final TrafficInformerData data) {
        this.data = data;
    }

    /**
     * Hides traffic-related views.
     *
     * @param views views to hide traffic jam elements from
     */
    public static void hideTrafficViews(@NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.yandex_bar_traffic_value, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.GONE);
    }

    @Override
    public void render(@NonNull final Context context, @NonNull final RemoteViews views,
                       final boolean showDescription) {
        // Null data or a GREY level replaces the real number with -1 before formatting, so a grey
        // reading never shows its value. For example, level GREY with value 5 passes -1 to
        // formatValue, not 5.
        final int value = (data != null && !"GREY".equals(data.getLevel()))
                ? data.getValue() : -1;

        views.setViewVisibility(R.id.yandex_bar_traffic_value, View.VISIBLE);
        views.setTextViewText(R.id.yandex_bar_traffic_value, formatValue(context, value));
        applyTextColor(context, views);

        // UNKNOWN matches no case in getSemaphoreIcon, so it falls through to the grey drawable.
        final String level = data != null ? data.getLevel() : "UNKNOWN";

        views.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.VISIBLE);
        //noinspection ResourceType
        views.setImageViewResource(R.id.yandex_bar_traffic_semaphore, getSemaphoreIcon(context, level));

        final String description = data != null ? data.getDescription() : null;
        // A null or empty description counts as absent even when showDescription is true. The
        // description and the right divider are set as opposites, so exactly one of them ends up
        // visible.
        if (showDescription && !TextUtils.isEmpty(description)) {
            views.setViewVisibility(R.id.yandex_bar_traffic_description, View.VISIBLE);
            views.setTextViewText(R.id.yandex_bar_traffic_description, description);
            //noinspection ResourceType
            views.setTextColor(R.id.yandex_bar_traffic_description,
                    ContextCompat.getColor(context, R.color.searchlib_bar_text));

            views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.GONE);
        } else {
            views.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
            views.setViewVisibility(R.id.yandex_bar_traffic_right_divider, View.VISIBLE);
        }
    }

    protected void applyTextColor(@NonNull final Context context, @NonNull final RemoteViews views) {
        //noinspection ResourceType
        views.setTextColor(R.id.yandex_bar_traffic_value,
                ContextCompat.getColor(context, getTextColor()));
    }

    @Nullable
    protected TrafficInformerData getData() {
        return data;
    }

    @DrawableRes
    protected int getSemaphoreIcon(@NonNull final Context context, @NonNull final String level) {
        // A switch on a String compares with equals, so the level must match the upper-case names
        // exactly. It must also be non-null, because switching on a null String throws. GREY,
        // UNKNOWN and any other string all get the grey drawable.
        switch (level) {
            case "GREEN":
                return R.drawable.searchlib_bar_informer_traffic_green;

            case "YELLOW":
                return R.drawable.searchlib_bar_informer_traffic_yellow;

            case "RED":
                return R.drawable.searchlib_bar_informer_traffic_red;

            case "GREY":
            default:
                return R.drawable.searchlib_bar_informer_traffic_grey;
        }
    }

    @ColorRes
    protected int getTextColor() {
        return R.color.searchlib_bar_text;
    }

    @NonNull
    protected String formatValue(@NonNull final Context context, final int value) {
        final String valueText;
        // Example: if value 7 passes the check it renders as "7"; any value the check rejects
        // renders as an em dash instead of a number.
        if (MainInformers.isValidTrafficValue(value)) {
            valueText =  Integer.toString(value);
        } else {
            valueText = "—";
        }

        return valueText;
    }
}
