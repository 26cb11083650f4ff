/*
 * Pairs an optional numeric temperature with its display text. A null text is stored as "", so
 * getText never returns null, and empty() gives a temperature with no value and empty text.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Temperature {

    @Nullable
    private final Integer value;

    @NonNull
    private final String text;

    public Temperature(@Nullable Integer value, @Nullable String text) {
        this.value = value;
        this.text = text == null ? "" : text;
    }

    @NonNull
    public static Temperature empty() {
        return new Temperature(null, null);
    }

    @Nullable
    public Integer getValue() {
        return value;
    }

    @NonNull
    public String getText() {
        return text;
    }

}
