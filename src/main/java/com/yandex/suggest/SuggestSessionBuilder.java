/*
 * Declares a fluent builder for suggest sessions: each setter records one request setting and
 * returns a builder so calls can be chained, and build combines the collected settings with a
 * session id into a SuggestSession. Location takes latitude and longitude together, and the
 * counter and suggest limit are annotated as non-negative.
 */
package com.yandex.suggest;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.mvp.SuggestState;

public interface SuggestSessionBuilder {
    @NonNull
    SuggestSession build(@NonNull String sessionId);

    @NonNull
    SuggestSessionBuilder setClientId(@Nullable String clientId);

    @NonNull
    SuggestSessionBuilder setCounter(@IntRange(from = 0) int statId);

    @NonNull
    SuggestSessionBuilder setDeviceId(@NonNull String deviceId);

    @NonNull
    SuggestSessionBuilder setFilterEnabled(boolean filterEnabled);

    @NonNull
    SuggestSessionBuilder setHistoryEnabled(boolean historyEnabled);

    @NonNull
    SuggestSessionBuilder setLanguage(@NonNull String language);

    /**
     * Both coordinates are set in one call; in SuggestSessionImpl's builder they stay NaN until
     * this is called.
     */
    @NonNull
    SuggestSessionBuilder setLocation(double latitude, double longitude);

    @NonNull
    SuggestSessionBuilder setNetworkEnabled(boolean networkEnabled);

    @NonNull
    SuggestSessionBuilder setOffset(int offset);

    @NonNull
    SuggestSessionBuilder setPartnerId(@Nullable String partnerId);

    @NonNull
    SuggestSessionBuilder setPersonalized(boolean isPersonalized);

    @Deprecated
    @NonNull
    SuggestSessionBuilder setRequestParam(@NonNull String requestParam);

    @NonNull
    SuggestSessionBuilder setSearchContext(@Nullable SearchContext searchContext);

    @NonNull
    SuggestSessionBuilder setSessionToken(@NonNull String sessionToken);

    @NonNull
    SuggestSessionBuilder setState(@NonNull SuggestState suggestState);

    @NonNull
    SuggestSessionBuilder setSuggestLimit(@IntRange(from = 0) int suggestLimit);

    @NonNull
    SuggestSessionBuilder setUuid(@NonNull String uuid);
}
