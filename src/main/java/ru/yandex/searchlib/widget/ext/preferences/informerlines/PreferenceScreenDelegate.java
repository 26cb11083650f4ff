/*
 * Holds the context, preview change listener and settings provider for one preferences screen
 * between attach and detach. Its getters check that the needed reference is set and throw
 * IllegalStateException when it is not, so calls made before attach or after detach fail loudly
 * rather than with a null pointer.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewChangeListener;

class PreferenceScreenDelegate {

    @Nullable
    Context context;

    @Nullable
    private WidgetPreviewChangeListener listener;

    @Nullable
    InformerLinesPreviewSettingsProvider provider;

    PreferenceScreenDelegate() {
    }

    PreferenceScreenDelegate(@NonNull Context context, @NonNull WidgetPreviewChangeListener listener,
                             @NonNull InformerLinesPreviewSettingsProvider provider) {
        attach(context, listener, provider);
    }

    /**
     * Clears listener and provider but keeps the context, so isSearchLineShown passes its own
     * check after detach yet still fails inside getSettings.
     */
    final void detach() {
        this.listener = null;
        this.provider = null;
    }

    /**
     * Needs both the context and the provider to be set.
     */
    final boolean isSearchLineShown() {
        requireAttached(context);
        return getSettings().searchLine;
    }

    @NonNull
    final InformerLinesPreviewSettings getSettings() {
        requireAttached(provider);
        return provider.getSettings();
    }

    @NonNull
    final WidgetPreviewChangeListener getListener() {
        requireAttached(listener);
        return listener;
    }

    public final void attach(@NonNull Context context,
                             @NonNull WidgetPreviewChangeListener listener,
                             @NonNull InformerLinesPreviewSettingsProvider provider) {
        this.context = context;
        this.listener = listener;
        this.provider = provider;
    }

    /**
     * Shared null check, also called directly by the fragment before it uses the provider field.
     */
    static void requireAttached(@Nullable Object o) {
        if (o == null) {
            throw new IllegalStateException("Called before onAttach or after onDetach");
        }
    }
}
