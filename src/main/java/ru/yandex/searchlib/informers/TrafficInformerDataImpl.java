/*
 * Holds the color, text, level and hint values copied from a TrafficInformer in the constructor.
 * StandaloneInformerDataProvider uses it to turn a cached response part into the
 * TrafficInformerData it hands out.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class TrafficInformerDataImpl implements TrafficInformerData {

    @Nullable
    private final String color;
    @Nullable
    private final String text;
    private final int level;
    private final String hint;

    TrafficInformerDataImpl(@NonNull final TrafficInformer informer) {
        color = informer.getColor();
        text = informer.getText();
        level = informer.getLevel();
        hint = informer.getHint();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Nullable
    @Override
    public String getColor() {
        return color;
    }

    @Nullable
    @Override
    public String getText() {
        return text;
    }

    @Nullable
    @Override
    public String getHint() {
        return hint;
    }

}
