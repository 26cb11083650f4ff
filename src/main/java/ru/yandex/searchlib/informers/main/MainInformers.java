/*
 * Static validation helpers and the set of main informer ids. The bar renderers call these helpers
 * to decide availability, and MainInformersResponse sizes its map from the id set.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public final class MainInformers {
    /**
     * Filled once in the static block with traffic, weather and currency.
     */
    public static final Set<String> informerIds;

    static {
        informerIds = new HashSet<>(3);
        informerIds.add("traffic");
        informerIds.add("weather");
        informerIds.add("currency");
    }

    public static boolean isValidTrafficLevel(@Nullable String level) {
        // Accepts GREY as well as the three colors, in any case; null fails.
        return "GREEN".equalsIgnoreCase(level) ||
                "YELLOW".equalsIgnoreCase(level) ||
                "RED".equalsIgnoreCase(level) ||
                "GREY".equalsIgnoreCase(level);
    }

    // -274 lies below absolute zero and marks a missing temperature
    public static boolean isValidTemperature(@Nullable Integer temperature) {
        return temperature != null && temperature != -274;
    }

    public static boolean hasIcon(@Nullable String icon) {
        return icon != null;
    }

    public static boolean isValidTrafficValue(int value) {
        // The range is inclusive: 0 and 10 pass, while -1 and 11 fail.
        return value >= 0 && value <= 10;
    }
}
