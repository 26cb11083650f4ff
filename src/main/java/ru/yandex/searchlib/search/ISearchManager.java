/*
 * Contract for the component that drives the search screen. It exposes providers looked up by a
 * card id and an item count, plus query, suggestion, keyboard and voice-mode control. It also
 * covers opening result items, with or without reset and animation, and showing a preview through
 * a MainActivity.PreviewAdapter.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.lamesearch.MainActivity;

public interface ISearchManager {

        BaseSearchProvider getProvider(int cardIdToSearch);

        int getCount();

        void reset();

        void refresh();

        void search(@NonNull Context context, @NonNull String query, @NonNull String source);

        void clearQuery();

        void hideSuggests();

        void showSuggests();

        void setQuery(String query);

        void openItem(BaseSearchItem item);

        void openItemWithOptions(BaseSearchItem item, boolean needReset, boolean needAnimation);

        void hideKeyboard();

        void setVoiceMode(boolean voiceMode);

        void showPreview(String searchResultId, MainActivity.PreviewAdapter handler);

        boolean isVisible();

}
