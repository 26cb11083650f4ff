package com.yandex.suggest.apps;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.ApplicationSuggest;

import java.util.regex.Pattern;

/**
 * Matches an application when one of the words of its label starts with the query; words are
 * split by the given separator.
 */
public class StartWordsAppSearchStrategy implements AppSearchStrategy {

    @NonNull
    private final String separator;

    public StartWordsAppSearchStrategy(@NonNull final String separator) {
        this.separator = separator;
    }

    @Override
    public boolean matches(@NonNull final ApplicationSuggest suggest, @NonNull final String query) {
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        final String label = suggest.getText().toLowerCase();
        if (label.startsWith(query)) {
            return true;
        }
        for (final String word : label.split(Pattern.quote(separator))) {
            if (word.startsWith(query)) {
                return true;
            }
        }
        return false;
    }
}
