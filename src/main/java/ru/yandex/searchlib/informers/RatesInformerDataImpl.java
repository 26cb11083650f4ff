/*
 * Flattens a RatesInformer into RatesInformerData by copying its first two items into plain fields
 * at construction. Items past the second are ignored, and a missing item leaves its text fields
 * null and its rate 0.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

class RatesInformerDataImpl implements ru.yandex.searchlib.informers.RatesInformerData {

    @Nullable
    private final String direction;
    private final float rate;
    @Nullable
    private final String title;
    @Nullable
    private final String change;
    @Nullable
    private final String unit;

    @Nullable
    private final String secondDirection;
    private final float secondRate;
    @Nullable
    private final String secondTitle;
    @Nullable
    private final String secondChange;
    @Nullable
    private final String secondUnit;

    /**
     * Reads only the item list and does not call hasName, so an informer without a name still
     * yields data from its items.
     */
    RatesInformerDataImpl(@NonNull final RatesInformer ratesInformer) {
        final List<RatesInformer.RatesItem> items = ratesInformer.getItems();

        final RatesInformer.RatesItem item = items.isEmpty() ? null : items.get(0);

        // A present item's direction is never null because RatesItem normalizes it, so a null
        // direction here means the list was empty.
        direction = (item != null) ? item.getDirection() : null;
        rate = (item != null) ? item.getRate() : 0;
        title = (item != null) ? item.getTitle() : null;
        change = (item != null) ? item.getChange() : null;
        unit = (item != null) ? item.getUnit() : null;

        // Needs at least two items; a three-item list copies items 0 and 1, and a one-item list
        // leaves the second fields null with secondRate 0.
        final RatesInformer.RatesItem secondItem = (items.size() > 1) ? items.get(1) : null;

        secondDirection = (secondItem != null) ? secondItem.getDirection() : null;
        secondRate = (secondItem != null) ? secondItem.getRate() : 0;
        secondTitle = (secondItem != null) ? secondItem.getTitle() : null;
        secondChange = (secondItem != null) ? secondItem.getChange() : null;
        secondUnit = (secondItem != null) ? secondItem.getUnit() : null;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getDirection() {
        return direction;
    }

    @Override
    public float getRate() {
        return rate;
    }

    @Nullable
    @Override
    public String getChange() {
        return change;
    }

    @Nullable
    @Override
    public String getUnit() {
        return unit;
    }

    @Nullable
    @Override
    public String getSecondDirection() {
        return secondDirection;
    }

    @Nullable
    @Override
    public String getSecondTitle() {
        return secondTitle;
    }

    @Override
    public float getSecondRate() {
        return secondRate;
    }

    @Nullable
    @Override
    public String getSecondChange() {
        return secondChange;
    }

    @Nullable
    @Override
    public String getSecondUnit() {
        return secondUnit;
    }
}
