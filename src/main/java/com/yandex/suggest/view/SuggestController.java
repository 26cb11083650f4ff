/*
 * Declares the UI-thread contract between a suggest search box and its host: the host sets text or
 * a query, reads session parameters and resets, while nested listener interfaces carry results and
 * user choices back. Session parameters are changed through the returned UserSessionParameters,
 * whose setters each return a UserSessionParameters, so calls can be chained.
 */
package com.yandex.suggest.view;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

/**
 * Обертка над саджестным поисковым боксом. Позволяет менять текст в поле,
 * запрашивать список саджестов и вызывать callback при выборе определенной строки.
 */
public interface SuggestController {
    @UiThread
    void setListener(@SuppressWarnings("NullableProblems") @Nullable SuggestListener listener);

    /**
     * cursorPos must be zero or more; text may be null.
     */
    @UiThread
    void setTextWithCursor(@Nullable @SuppressWarnings("NullableProblems") String text,
                           @IntRange(from = 0) int cursorPos);

    /**
     * Unlike setTextWithCursor, the query must not be null and no cursor position is given.
     */
    @UiThread
    void setQuery(@NonNull @SuppressWarnings("NullableProblems") String query);

    @UiThread
    @NonNull
    UserSessionParameters getSessionParameters();

    @UiThread
    void reset();

    interface SuggestListener {
        /**
         * Both the query and the container may be null.
         */
        void onSuggestsReceived(@Nullable String query, @Nullable SuggestsContainer container);

        /**
         * Two indices are passed: the clicked row's place in the list as shown and its place in
         * the initial list; both are zero or more.
         */
        void onSuggestClicked(@NonNull @SuppressWarnings("NullableProblems") String query,
                              @IntRange(from = 0) int indexInSuggestsList,
                              @IntRange(from = 0) int indexInInitialSuggestsList,
                              @NonNull @SuppressWarnings("NullableProblems") BaseSuggest suggest);

        @Deprecated
        void onSuggestSelectedLegacy(@NonNull @SuppressWarnings("NullableProblems") BaseSuggest suggest);
    }

    /**
     * Adds an action callback, with the suggest's position and an int action code, on top of every
     * SuggestListener callback.
     */
    interface SuggestActionListener extends SuggestListener {

        void onSuggestAction(@NonNull @SuppressWarnings("NullableProblems") BaseSuggest suggest,
                             @NonNull @SuppressWarnings("NullableProblems") SuggestPosition position,
                             int action);
    }

    interface BlueLinkSuggestListener {
        @UiThread
        void onBlueLinkSelected(@Nullable @SuppressWarnings("NullableProblems") NavigationSuggest blueLink);
    }

    interface DefaultSuggestListener {
        @UiThread
        void onDefaultSuggestSelected(@Nullable @SuppressWarnings("NullableProblems") FullSuggest defaultSuggest);
    }

    /**
     * API для управления сессионными параметрами.
     */
    interface UserSessionParameters {
        /**
         * Every setter here is a UI-thread call that returns UserSessionParameters, as in
         * setLocation(lat, lon).setPersonalized(true).
         */
        @UiThread
        @NonNull
        UserSessionParameters setLocation(double latitude, double longitude);

        /**
         * Pair of string key and value.
         *
         * @param key   key
         * @param value value
         */
        @UiThread
        @NonNull
        UserSessionParameters setExtraParam(@NonNull String key, @NonNull String value);

        /**
         * Включить \ выключить персонализацию.
         */
        @UiThread
        @NonNull
        UserSessionParameters setPersonalized(boolean personalized);

        /**
         * Set fullscreen mode parameters.
         */
        @UiThread
        @NonNull
        UserSessionParameters setFullscreen(boolean fullscreen);

        /**
         * Set region parameter.
         *
         * @param region region identifier. Can be null.
         */
        @UiThread
        @NonNull
        UserSessionParameters setRegion(@Nullable Integer region);

        /**
         * Both the token and the uid are required non-null strings.
         */
        @UiThread
        @NonNull
        UserSessionParameters setOAuthToken(@NonNull String token, @NonNull String uid);
    }
}
