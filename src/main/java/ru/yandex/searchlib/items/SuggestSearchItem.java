/*
 * A search suggestion or typed query that opens as a VIEW intent. If the item has a URL, that URL
 * is opened directly. Otherwise the current SearchEngine builds a search URI from the title, using
 * the history and input flags and whether a voice query was set. itemType defaults to TYPE_SUGGEST
 * unless a constructor sets it.
 */
package ru.yandex.searchlib.items;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.engine.SearchEngine;
import ru.yandex.searchlib.util.SearchUtils;

@Deprecated
public class SuggestSearchItem extends BaseSearchItem {
    /**
     * Set only by the constructors that take fromInput. Otherwise it stays false.
     */
    private boolean isFromInput;
    /**
     * Only checked for null when building the search URI. Its text is not used there.
     */
    private String voiceQuery = null;
    private int itemType = TYPE_SUGGEST;
    @Nullable
    private Map<String, String> searchAdditionalParameters;

    public SuggestSearchItem() {}

    public SuggestSearchItem(String title, String url) {
        super(title, url);
    }

    public SuggestSearchItem(@NonNull final String title, final boolean fromInput,
                             final int itemType,
                             @Nullable final Map<String, String> searchAdditionalParameters) {
        super(title);
        isFromInput = fromInput;
        this.itemType = itemType;
        this.searchAdditionalParameters = searchAdditionalParameters;
    }

    public SuggestSearchItem(final String title, final boolean fromInput,
                             @Nullable final Map<String, String> searchAdditionalParameters) {
        this(title, fromInput, TYPE_SUGGEST, searchAdditionalParameters);
    }

    @Override
    public void drawView(BaseSearchActivity context, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.text);
        if (getUrl() == null) {
            titleView.setText(getTitle().trim());
        } else {
            // With a URL, the title is wrapped in an anchor so the row looks like a link. The
            // title is inserted as raw HTML.
            titleView.setText(Html.fromHtml("<a href=\"#\">" + getTitle() + "</a>"));
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean proceedsToSerp() {
        return true;
    }

    @Override
    @NonNull
    public Intent getIntent() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        final String serpUrl = getUrl();
        String query = getTitle();
        // A null or empty URL sends the query through the search engine.
        if (TextUtils.isEmpty(serpUrl)) {
            SearchEngine engine = SearchLibInternal.getSearchEngine();
            // The search type comes from whether the item came from history and whether it was
            // typed.
            final int searchType = SearchUtils.getSearchType(isFromHistory, isFromInput);
            final Uri uri = engine.getSearchUri(query, (voiceQuery != null), searchType, searchAdditionalParameters);
            mIntent.setData(uri);
        } else {
            mIntent.setData(Uri.parse(serpUrl.startsWith("http:") || serpUrl.startsWith("https:")
                    ? serpUrl : "http://" + serpUrl));
        }
        return mIntent;
    }

    public void setVoiceQuery(String voiceQuery) {
        this.voiceQuery = voiceQuery;
    }
}
