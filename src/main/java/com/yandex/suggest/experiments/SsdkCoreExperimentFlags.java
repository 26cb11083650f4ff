/*
 * Declares the core SDK's experiment flags as shared constants, each with its key and default: 0L
 * for search context lifetime, SuggestSdk's online suggests URI, and 5 for full text count.
 */
package com.yandex.suggest.experiments;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestSdk;

public class SsdkCoreExperimentFlags {

    @NonNull
    public static final LongFlag SEARCH_CONTEXT_LIFETIME_FLAG = new LongFlag("ssdkSearchContextLifetime", 0L);

    @NonNull
    public static final UriFlag ONLINE_SUGGESTS_URL_FLAG = new UriFlag("ssdkOnlineSuggestsUrl", SuggestSdk.DEFAULT_ONLINE_SUGGESTS_URI);

    @NonNull
    public static final IntegerFlag FULL_TEXT_COUNT_FLAG = new IntegerFlag("ssdkFullTextCount", 5);
}
