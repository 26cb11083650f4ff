/*
 * Rates informer made of RatesItem entries, each with a title, a numeric rate, an optional change
 * and unit, and a direction limited to DOWNWARD, UPWARD or ZERO. It counts as valid only when it
 * has a name, at least one item, and every item has a title.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class RatesInformer extends Informer {
    @NonNull
    private final List<RatesItem> items;

    public RatesInformer(@Nullable final String name, @NonNull final List<RatesItem> items) {
        super(name);
        this.items = items;
    }

    /**
     * Adds item checks to the name check; the loop keeps going after a miss because &= never turns
     * false back to true, so items titled A and null give true, then false.
     */
    @Override
    public boolean hasName() {
        if (!super.hasName()) {
            return false;
        }
        // main and additional rates should be not null
        boolean isValid = !items.isEmpty();
        for (final RatesItem item : items) {
            isValid &= item.getTitle() != null;
        }
        return isValid;
    }

    @NonNull
    public List<RatesItem> getItems() {
        return items;
    }

    public static class RatesItem {
        @Nullable
        private final String title;
        private final float rate;
        @Nullable
        private final String change;
        @NonNull
        private final String direction;
        @Nullable
        private final String unit;

        /**
         * The parameter order is direction then change, unlike the field order, so callers must
         * pass direction third.
         */
        public RatesItem(@Nullable final String title, final float rate,
                         @Nullable final String direction, @Nullable final String change,
                         @Nullable final String unit) {
            this.title = title;
            this.rate = rate;
            this.change = change;
            this.direction = normalizeDirection(direction);
            this.unit = unit;
        }

        /**
         * Keeps DOWNWARD and UPWARD exactly as given and maps null or any other value, including
         * other casing such as downward, to ZERO, so getDirection never returns null.
         */
        @NonNull
        private static String normalizeDirection(@Nullable final String direction) {
            if (direction != null) {
                switch (direction) {
                    case "DOWNWARD":
                    case "UPWARD":
                        return direction;
                    default:
                        return "ZERO";
                }
            } else {
                return "ZERO";
            }
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        public float getRate() {
            return rate;
        }

        @NonNull
        public String getDirection() {
            return direction;
        }

        @Nullable
        public String getChange() {
            return change;
        }

        @Nullable
        public String getUnit() {
            return unit;
        }
    }
}
