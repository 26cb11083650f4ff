/*
 * Traffic informer parsed from a response, carrying a color name, a congestion level, text and a
 * hint. hasName adds traffic checks on top of the base informer's: the color must be one of three
 * names and the level must be in range.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

public class TrafficInformer extends Informer {

    @Nullable
    private final String color;
    private final int level;
    @Nullable
    private final String text;
    @Nullable
    private final String hint;

    public TrafficInformer(@Nullable final String enabled,
                           @Nullable final String color,
                           final int level,
                           @Nullable final String text,
                           @Nullable final String hint) {
        super(enabled);
        this.color = color;
        this.level = level;
        this.text = text;
        this.hint = hint;
    }

    /**
     * Inclusive range: 0 and 10 are valid, while -1 and 11 are not.
     */
    public static boolean isValidLevel(final int level) {
        return level >= 0 && level <= 10;
    }

    private boolean isColorValid() {
        // Only these names are accepted, in any letter case.
        return "GREEN".equalsIgnoreCase(color) || "RED".equalsIgnoreCase(color) || "YELLOW".equalsIgnoreCase(color);
    }

    /**
     * A null color fails here before isColorValid runs; an out-of-range level also makes the
     * informer fail this check.
     */
    @Override
    public boolean hasName() {
        return super.hasName()
                && getColor() != null
                && isColorValid()
                && isValidLevel(level);
    }

    @Nullable
    public String getColor() {
        return color;
    }

    public int getLevel() {
        return level;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Nullable
    public String getHint() {
        return hint;
    }

}
