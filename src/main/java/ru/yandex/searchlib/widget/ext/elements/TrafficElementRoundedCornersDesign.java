/*
 * Rounded-corners variant of the traffic widget element that swaps in its own layout and a nested
 * renderer. The renderer maps the traffic color string to a rounded-corners drawable, uses the
 * rounded-corners text color, and formats the score with a plural-aware string, or an em dash when
 * the score is invalid.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.informers.main.TrafficInformerData;
import ru.yandex.searchlib.informers.main.TrafficInformerViewRenderer;
import ru.yandex.searchlib.widget.ext.R;

public class TrafficElementRoundedCornersDesign extends TrafficElement {

    public TrafficElementRoundedCornersDesign(@Nullable TrafficInformerData data) {
        super(data);
    }

    @Override
    protected final int getLayoutRes() {
        // Overrides the parent's layout so the rounded-corners markup is inflated instead; the
        // view ids the renderer writes to must exist in this layout too.
        return R.layout.searchlib_widget_rounded_corners_design_traffic_element;
    }

    @NonNull
    @Override
    protected final InformerViewRenderer createRenderer(@NonNull Context context,
                                                        @Nullable TrafficInformerData data) {
        // Context is not needed here, because the renderer only keeps the data and receives a
        // context in each callback.
        return new WidgetTrafficInformerViewRenderer(data);
    }

    static class WidgetTrafficInformerViewRenderer extends TrafficInformerViewRenderer {

        WidgetTrafficInformerViewRenderer(@Nullable TrafficInformerData data) {
            super(data);
        }

        @Override
        @DrawableRes
        protected int getSemaphoreIcon(@NonNull Context context, @NonNull String color) {
            // Matching is exact and case-sensitive, so "green" or any unlisted value takes the
            // default branch and shows the generic maps drawable instead of a semaphore.
            switch (color) {
                case "GREEN":
                    return R.drawable.searchlib_widget_rounded_corners_design_informer_traffic_green;
                case "RED":
                    return R.drawable.searchlib_widget_rounded_corners_design_informer_traffic_red;
                case "YELLOW":
                    return R.drawable.searchlib_widget_rounded_corners_design_informer_traffic_yellow;
                case "GREY":
                    return R.drawable.searchlib_widget_rounded_corners_design_informer_traffic_grey;
                default:
                    return R.drawable.searchlib_widget_maps;
            }
        }

        @Override
        protected int getTextColor() {
            return R.color.searchlib_widget_rounded_corners_design_informer_text;
        }

        @NonNull
        @Override
        protected String formatValue(@NonNull Context context, int value) {
            // Invalid scores show an em dash, so the plural lookup below never runs with them.
            if (!MainInformers.isValidTrafficValue(value)) {
                return "\u2014";
            }

            // The plural form is picked by the value itself and then used as the format pattern:
            // for 5, the form chosen for 5 is looked up and 5 is substituted into it.
            String wasteUnit = context.getResources()
                    .getQuantityString(R.plurals.searchlib_widget_element_traffic_points, value);

            return String.format(wasteUnit, value);
        }
    }
}
