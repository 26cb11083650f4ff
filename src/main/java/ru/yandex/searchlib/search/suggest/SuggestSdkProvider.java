/*
 * Defines how the search UI obtains a suggest provider, records sent queries, sets the first-line
 * suggest and forwards pause and resume.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;

import ru.yandex.searchlib.search.SearchSettings;

public interface SuggestSdkProvider {

    void initSdkLogging();

    @NonNull
    SuggestProvider getSuggestProvider(@Nullable SearchSettings searchSettings);

    void sendQuery(@NonNull String query);

    @Nullable FirstLineSuggestHolder getFirstLineSuggestHolder(@Nullable String initSuggestId);

    void onPause();

    void onResume();
}
