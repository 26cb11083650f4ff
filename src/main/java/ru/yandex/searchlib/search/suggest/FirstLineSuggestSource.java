/*
 * Serves at most one fixed suggest, ahead of the other sources, from a single shared instance.
 * Callers set its text through FirstLineSuggestHolder and its source id through
 * DefaultSuggestSdkProvider. fetch turns the current text into a one-suggest container, or an
 * empty result when no text is set.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.TextSuggest;

public class FirstLineSuggestSource extends AbstractSuggestsSource implements FirstLineSuggestHolder {

    @NonNull
    @Override
    public String getType() {
        return "searchlib_trend";
    }

    @Override
    public final void setSuggestText(@Nullable final String text) {
        // A null text makes every later fetch return an empty result.
        this.text = text;
    }

    /**
     * The only instance, because the constructor is private. The builder and
     * getFirstLineSuggestHolder both hand it out, so all providers share its text and id.
     */
    static final FirstLineSuggestSource instance = new FirstLineSuggestSource();

    @NonNull
    String sourceId = "Searchlibtrend";

    @Nullable
    private String text;

    @NonNull
    private SuggestFactoryImpl factory = new SuggestFactoryImpl(getType());

    @NonNull
    @Override
    @WorkerThread
    public SuggestsSourceResult fetch(@Nullable String query, int requestId) throws SuggestsSourceException, InterruptedException {
        // The field is read once into a local, so the null check and the suggest both use the same
        // value even if setSuggestText runs in between.
        final String sugName = text;
        if (sugName != null) {
            // The query is ignored; the same suggest is produced for any input until the text
            // changes.
            final TextSuggest suggest = factory.createTextSuggest(sugName, sourceId, 1.0, false, false);
            final SuggestsContainer container = new SuggestsContainer.Builder(getType())
                    .addGroup()
                    .addSuggest(suggest)
                    .build()
                    .build();
            return new SuggestsSourceResult(container);
        }
        return SuggestsSourceResult.create(getType());
    }

    /**
     * Adding, deleting and destroying do nothing, so this source keeps no history.
     */
    @WorkerThread
    @Override
    public void add(@NonNull final IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException {
    }

    @WorkerThread
    @Override
    public void delete(@NonNull final IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException {
    }

    @UiThread
    @Override
    public void destroy() {
    }

    private FirstLineSuggestSource() {
    }

}
