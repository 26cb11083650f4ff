/*
 * Pairs display strings with a function that turns one string into an Intent, so a chooser can
 * list the strings and build only the picked intent.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.interfaces.Function;

class MultiIntent {

    @NonNull
    private final String[] items;
    @NonNull
    private final Function<String, Intent> intentFactory;

    MultiIntent(@NonNull String[] items, @NonNull Function<String, Intent> intentFactory) {
        this.items = items;
        this.intentFactory = intentFactory;
    }

    @NonNull
    public Intent getIntent(int index) {
        // The index is a position in items as listed by getItems; an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return intentFactory.apply(items[index]);
    }

    @NonNull
    public String[] getItems() {
        return items;
    }
}
