/*
 * Builds the default suggest for raw input. Blank input yields null, input the UrlConverter maps
 * to a Uri yields a navigation suggest to that Uri, and any other input yields a text suggest. It
 * supplies no navigation suggest for a suggest list.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.utils.Log;

public class SimpleDefaultSuggestProvider implements DefaultSuggestProvider {

    @NonNull
    private final UrlConverter urlConverter;
    /**
     * Static, so every provider shares one factory whose suggests carry the source name
     * "SIMPLE_DEFAULT".
     */
    @NonNull
    private static final SuggestFactory suggestFactory = new SuggestFactoryImpl("SIMPLE_DEFAULT");

    public SimpleDefaultSuggestProvider(@NonNull final UrlConverter urlConverter) {
        this.urlConverter = urlConverter;
    }

    @AnyThread
    @Nullable
    @Override
    public FullSuggest getFullSuggest(@Nullable String textInput, int selectionStart) {
        if (SuggestHelper.isBlank(textInput)) {
            return null;
        } else {
            final Uri uri = urlConverter.convert(textInput);
            if (uri != null) {
                Log.debug("[SSDK:SimpleDSP]", "created Navigation default suggest");
                // The raw input serves as suggest text, title and display text, with certainty 1.0
                // and the converted Uri as target.
                return new NavigationSuggest(textInput, textInput, 1.d, textInput, uri, null, null, "SIMPLE_DEFAULT", "Default", false, false);
            } else {
                Log.debug("[SSDK:SimpleDSP]", "created Text default suggest");
                return suggestFactory.createTextSuggest(textInput, "Default", 1.d, false, false);
            }
        }
    }

    @Nullable
    @WorkerThread
    @Override
    public NavigationSuggest getNavigationSuggest(@Nullable SuggestsContainer suggestsContainer, @Nullable String defaultSuggestInput, int selectionStart) {
        // Returns null whatever container or input it gets.
        Log.debug("[SSDK:SimpleDSP]", "BlueLink is null for all suggests");
        return null;
    }
}
