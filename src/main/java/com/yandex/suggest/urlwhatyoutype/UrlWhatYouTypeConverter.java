/*
 * Rewrites a suggest list so that single-word text suggests that parse as URLs become URL
 * suggests, and adds a URL suggest built from the typed query. convert first walks the container
 * in place: navigation suggests only record their URLs in a per-call set, and text suggests that
 * qualify are replaced and recorded too. The query is converted only after that pass, so it is
 * dropped when its URL already appears in the list. The new suggest goes after the run of type-0
 * suggests at the head of the list. The parser and the allowed and blocked source sets are fixed
 * at construction and shared across calls.
 */
package com.yandex.suggest.urlwhatyoutype;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFactory;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.convert.SuggestContainerConverter;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.UrlSuggest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Instances come only from create(), which allows the "Uwyt" server source and blocks none.
 */
public class UrlWhatYouTypeConverter implements SuggestContainerConverter {
    @NonNull
    private static final SuggestFactory factory = new SuggestFactoryImpl("CONVERTER");

    /**
     * Null means any server source passes the allow check.
     */
    @Nullable
    private final Set<String> allowedTypes;
    /**
     * Null means no server source is blocked; create() leaves it null.
     */
    @Nullable
    private final Set<String> blockedTypes;
    @NonNull
    private final UrlParser parser;

    private UrlWhatYouTypeConverter(@Nullable final Set<String> allowed,
                                    @Nullable final Set<String> blocked) {
        this.allowedTypes = allowed;
        this.blockedTypes = blocked;
        this.parser = new UrlParser();
    }

    @NonNull
    public static UrlWhatYouTypeConverter create() {
        return new UrlWhatYouTypeConverter(Collections.singleton("Uwyt"), null);
    }

    @Override
    public void convert(@Nullable final String inputQuery, @NonNull final SuggestsContainer data) {
        String query = inputQuery;
        final Set<String> urls = new HashSet<>();

        for (int i = 0; i < data.getSuggestCount(); i++) {
            final BaseSuggest suggest = data.getSuggest(i);
            final BaseSuggest translated = convertSuggest(suggest, urls);
            if (translated != null) {
                // Replacement keeps the index, so the loop bound and later positions stay valid.
                data.setSuggest(i, translated);
            }
        }

        final NavigationSuggest navSuggest = convertToNavigation(query, urls);
        if (navSuggest != null) {
            // The insert index is the count of leading type-0 suggests, so those stay on top.
            data.insertSuggest(countLeadingTextSuggests(data), navSuggest);
        }
    }

    /**
     * Returns a replacement, or null to leave the suggest as it is. Navigation suggests and every
     * replacement it produces add their URL to urls, and later text suggests are checked against
     * that set.
     */
    @Nullable
    private BaseSuggest convertSuggest(@NonNull final BaseSuggest suggest,
                                       @NonNull final Set<String> urls) {
        if (SuggestHelper.isNavigation(suggest)) {
            collectUrl((NavigationSuggest) suggest, urls);
            return null;
        } else if (suggest.getSuggestType() != 3) {
            return null;
        }
        if (!isAllowed(suggest.getServerSrc())) {
            return null;
        }

        String text = suggest.getText();
        if (SuggestHelper.isBlank(text)) {
            return null;
        }
        text = text.trim();
        // Text with an inner space is never tried as a URL: "foo bar.com" is rejected, while "
        // bar.com " is trimmed to "bar.com" and passed to the parser.
        if (text.isEmpty() || text.contains(" ")) {
            return null;
        }
        // A null result means the parser did not accept the text as a URL.
        final String urlAsStr = parser.fixupUrl(text);
        if (urlAsStr != null) {
            // Only the scheme and host are lower-cased, so the duplicate check ignores their case;
            // the path and query are case-sensitive and stay as parsed.
            final Uri parsed = Uri.parse(urlAsStr);
            final String uriStr = parsed.buildUpon()
                    .scheme(parsed.getScheme().toLowerCase())
                    .encodedAuthority(parsed.getEncodedAuthority().toLowerCase())
                    .build().toString();
            // A URL already seen, from a navigation suggest or an earlier conversion, leaves the
            // text suggest unchanged.
            if (!urls.contains(uriStr)) {
                // The untrimmed original text is kept as the display text; the normalized URI
                // becomes the action string.
                final NavigationSuggest navSuggest = createUrlSuggest(suggest.getText(), Uri.parse(uriStr),
                        suggest.getWeight(), suggest.getSourceType(), suggest.getServerSrc(), suggest.isDeletable(), suggest.isInsertable());
                collectUrl(navSuggest, urls);
                return navSuggest;
            }
        }
        return null;
    }

    @NonNull
    private static UrlSuggest createUrlSuggest(@NonNull final String text, @NonNull final Uri uri,
                                               final double weight, @NonNull final String sourceType,
                                               @Nullable final String serverSrc,
                                               final boolean isDeletable,
                                               final boolean isInsertable) {
        final String actionString = uri.toString();
        return new UrlSuggest(text, actionString, weight, sourceType, serverSrc, isDeletable, isInsertable);
    }

    /**
     * Runs the query through the same conversion as the list entries, then rewraps the result with
     * the trimmed, lower-cased query as text and "CONVERTER" as source type, keeping weight,
     * server source and flags from the intermediate suggest. Null or blank queries give null.
     */
    @Nullable
    private NavigationSuggest convertToNavigation(@Nullable final String inputQuery,
                                                  @NonNull final Set<String> urls) {
        String query = inputQuery;
        if (query == null) {
            return null;
        }

        String text = query.trim().toLowerCase();
        if (text.isEmpty()) {
            return null;
        }

        // Passes the same "Uwyt" string that create() puts in the allowed set, with weight 0.0 and
        // both flags false.
        final BaseSuggest converted = factory.createTextSuggest(query, "Uwyt", 0.0, false, false);
        final BaseSuggest url = convertSuggest(converted, urls);
        if (url != null) {
            final FullSuggest urlSuggest = (FullSuggest) url;
            final String urlAsStr = urlSuggest.getUri().toString();
            return (new UrlSuggest(text,
                    urlAsStr,
                    urlSuggest.getWeight(),
                    "CONVERTER",
                    urlSuggest.getServerSrc(), urlSuggest.isDeletable(), urlSuggest.isInsertable()));
        }
        return null;
    }

    /**
     * Counts suggests of type 0 from the start up to the first of another type; types 0, 0, 3, 0
     * give 2, so the query's URL suggest is placed third.
     */
    private int countLeadingTextSuggests(@NonNull final SuggestsContainer data) {
        final int suggestCount = data.getSuggestCount();
        int i = 0;
        if (suggestCount > 0) {
            final Iterator<BaseSuggest> iterator = data.getSuggests().iterator();
            while (iterator.hasNext() && iterator.next().getSuggestType() == 0) {
                i++;
            }
        }
        return i;
    }

    /**
     * With create(), source "Uwyt" passes, while any other source or null fails because the
     * allowed set holds only that value.
     */
    private boolean isAllowed(@Nullable final String serverSrc) {
        return (allowedTypes == null || allowedTypes.contains(serverSrc)) &&
                (blockedTypes == null || !blockedTypes.contains(serverSrc));
    }

    /**
     * Type 1 suggests are keyed by their short URL, normalized by the parser when it accepts it
     * and used raw otherwise; others are keyed by their full URI string.
     */
    private void collectUrl(@NonNull final NavigationSuggest navigation,
                            @NonNull final Set<String> urls) {
        String url;
        if (navigation.getSuggestType() == 1) {
            url = navigation.getShortUrl();
            String fixedUrl = parser.fixupUrl(url);
            if (fixedUrl != null) {
                url = fixedUrl;
            }
        } else {
            url = navigation.getUri().toString();
        }
        urls.add(url);
    }
}
