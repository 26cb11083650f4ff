/*
 * Creates suggest objects for one source name, pointing text and fact suggests at a fixed search
 * URL whose query parameter carries the suggest. Navigation, fact, text and application suggests
 * are built here from the constructor's settings. Translation, word, turbo-app and stocks suggests
 * are delegated to SuggestFactoryHelper with this factory passed along. Subclasses can override
 * buildSearchUrl to change text-suggest links, while fact links go through the private
 * buildSearchUri.
 */
package com.yandex.suggest;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.StocksSuggest;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.model.TranslationSuggest;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.model.WordSuggest;
import com.yandex.suggest.model.fact.FactSuggestMeta;
import com.yandex.suggest.model.fact.StocksSuggestMeta;
import com.yandex.suggest.model.fact.TranslationSuggestMeta;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.model.nav.TurboAppSuggestMeta;
import com.yandex.suggest.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestFactoryImpl implements SuggestFactoryExtended {

    /**
     * Matches \n, \r\n or a lone \r; Pattern flag 8 is MULTILINE. In "Foo\r\nBar" the first
     * alternative fails at \r and the second takes both characters, so a single space replaces
     * them.
     */
    final static Pattern newlinePattern = Pattern.compile("(\n|\r\n|\r)", 8);
    @NonNull
    protected final String source;
    @NonNull
    protected final String searchUrl;
    @NonNull
    protected final String queryParamName;

    /**
     * Only the source varies; every instance uses the same search URL and the query parameter
     * "text".
     */
    public SuggestFactoryImpl(@NonNull String source) {
        this.source = source;
        this.searchUrl = "https://yandex.ru/search";
        this.queryParamName = "text";
    }

    @NonNull
    private Uri buildSearchUri(@NonNull String suggest) {
        // appendQueryParameter encodes the value, so "a b" is appended as text=a%20b.
        return Uri.parse(this.searchUrl).buildUpon().appendQueryParameter(this.queryParamName, suggest).build();
    }

    @WorkerThread
    @Nullable
    @Override
    public ApplicationSuggest createApplicationSuggest(@NonNull final ActivityInfo info, @NonNull final PackageManager pm, @Nullable final String blueLink, final double certainty) {
        // Any exception from label loading is logged and turns into a null result, as does a null
        // label.
        try {
            final CharSequence seq = info.loadLabel(pm);
            if (seq != null) {
                String title = seq.toString();
                final Matcher matcher = newlinePattern.matcher(title);
                // replaceAll runs only when find() saw a line break, so the title "Foo\nBar"
                // becomes "Foo Bar" and other titles pass unchanged.
                title = matcher.find() ? matcher.replaceAll(" ") : title;
                return new ApplicationSuggest(info, title, certainty, this.getSourceName(), blueLink);
            }
        } catch (Exception e) {
            Log.e("[SSDK:FactoryImpl]", "Application suggest was not created", e);
        }
        return null;
    }

    @NonNull
    @Override
    public NavigationSuggest createNavigationSuggest(@NonNull String suggest, @Nullable String title, @NonNull String displayText, @NonNull String navUrl, @Nullable String blueUrl, @Nullable NavigationSuggestMeta meta, double certainty, boolean canDelete, boolean canInsert) {
        // Two constructor arguments are passed as null; the stored suggest text stays the raw
        // suggest even when a title is given.
        return new NavigationSuggest(suggest, title != null ? title : suggest, certainty, displayText, Uri.parse(navUrl), null, null, this.getSourceName(), blueUrl, meta, canDelete, canInsert);
    }

    @NonNull
    @Override
    public FactSuggest createFactSuggest(@NonNull String normalized, @NonNull String text, @Nullable String blueUrl, double certainty, @Nullable FactSuggestMeta factMeta, boolean canDelete, boolean canInsert) {
        // Links to a search for normalized through buildSearchUri, bypassing any override of
        // buildSearchUrl.
        return new FactSuggest(normalized, text, certainty, factMeta, this.buildSearchUri(normalized), null, null, this.getSourceName(), blueUrl, canDelete, canInsert);
    }

    @NonNull
    @Override
    public TextSuggest createTextSuggest(@NonNull String suggest, @NonNull String type, double certainty, boolean canDelete, boolean canInsert) {
        // The link is stored as a String from buildSearchUrl, so an override there changes text
        // suggests.
        return new TextSuggest(suggest, certainty, this.buildSearchUrl(suggest), this.getSourceName(), type, canDelete, canInsert);
    }

    @NonNull
    @Override
    public String getSourceName() {
        return this.source;
    }

    @NonNull
    protected String buildSearchUrl(@NonNull String suggest) {
        return this.buildSearchUri(suggest).toString();
    }


    /**
     * This and the next three creators forward every argument to SuggestFactoryHelper, passing
     * this factory first.
     */
    @Override
    public TranslationSuggest createTranslationSuggest(String suggest, String title, String blueUrl, double certainty, TranslationSuggestMeta translationMeta, boolean canDelete, boolean canInsert) {
        return SuggestFactoryHelper.createTranslationSuggest(this, suggest, title, blueUrl, certainty, translationMeta, canDelete, canInsert);
    }

    @Override
    public WordSuggest createWordSuggest(String suggest, double certainty, String tappedWord, String blueUrl, int offset) {
        return SuggestFactoryHelper.createWordSuggest(this, suggest, certainty, tappedWord, blueUrl, offset);
    }

    @Override
    public TurboAppSuggest createTurboAppSuggest(String suggest, String title, String displayText, String navUrl, String blueUrl, TurboAppSuggestMeta meta, int openType, double certainty, boolean canDelete) {
        return SuggestFactoryHelper.createTurboAppSuggest(this, suggest, title, displayText, navUrl, blueUrl, meta, openType, certainty, canDelete);
    }

    @Override
    public StocksSuggest createStocksSuggest(String suggest, String response, String title, String blueUrl, double certainty, StocksSuggestMeta stocksMeta, boolean canDelete, boolean canInsert) {
        return SuggestFactoryHelper.createStocksSuggest(this, suggest, response, title, blueUrl, certainty, stocksMeta, canDelete, canInsert);
    }
}
