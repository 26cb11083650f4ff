package ru.yandex.searchlib.speechengine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.LinkedHashSet;

public class SpeechManager {

    @NonNull
    private final Collection<SpeechEngineProvider> providers = new LinkedHashSet<>();

    /**
     * A null collection leaves the manager empty, so getAvailableProvider returns null.
     */
    public SpeechManager(@Nullable Collection<SpeechEngineProvider> providers) {
        if (providers != null) {
            this.providers.addAll(providers);
        }
    }

    /**
     * Get a speech engine provider for this device
     *
     * @return speech engine or null if no provider is available
     */
    @Nullable
    public SpeechEngineProvider getAvailableProvider(@NonNull Context context) {
        for (SpeechEngineProvider provider : providers) {
            if (provider.isAvailable(context)) {
                return provider;
            }
        }
        return null;
    }

}
