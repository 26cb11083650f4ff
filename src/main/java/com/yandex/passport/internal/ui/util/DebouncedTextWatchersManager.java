/*
 * Keeps at most one DebouncedTextWatcher per TextView, each created with the single listener given
 * to the manager, and registers it on the view.
 */
package com.yandex.passport.internal.ui.util;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class DebouncedTextWatchersManager {

    @NonNull
    private final Map<TextView, DebouncedTextWatcher> watchers;

    @NonNull
    private final DebouncedTextWatcher.OnDebouncedTextChangedListener listener;

    public DebouncedTextWatchersManager(@NonNull DebouncedTextWatcher.OnDebouncedTextChangedListener listener) {
        this.watchers = new HashMap<>();
        this.listener = listener;
    }

    /**
     * A view passed again reuses its cached watcher and registers it on the view again.
     */
    public void attach(@NonNull TextView textView) {
        DebouncedTextWatcher watcher = watchers.get(textView);
        if (watcher == null) {
            watcher = new DebouncedTextWatcher(textView, listener);
            watchers.put(textView, watcher);
        }
        textView.addTextChangedListener(watcher);
    }
}
