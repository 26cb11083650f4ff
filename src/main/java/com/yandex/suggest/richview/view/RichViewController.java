/*
 * Implements SuggestController by forwarding each call to a RichViewPresenter, which holds the
 * state. The session parameters object is created once in the constructor and returned by
 * getSessionParameters, so every caller changes the same presenter through it. applySearchContext
 * closes any open session before starting a new one.
 */
package com.yandex.suggest.richview.view;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.mvp.RichViewPresenter;
import com.yandex.suggest.view.SuggestController;

public class RichViewController
    implements SuggestController {

    // FIELDS

    @NonNull
    private final RichViewPresenter presenter;
    @NonNull
    private final KeyboardController keyboardController;
    @NonNull
    private final UserSessionParameters sessionParameters;

    // CONSTRUCTOR

    RichViewController(@NonNull final RichViewPresenter presenter) {
        this.presenter = presenter;
        this.sessionParameters = new UserSessionParametersImpl(this.presenter);
        this.keyboardController = new KeyboardController(this.presenter);
    }

    // PUBLIC METHODS

    @Override
    @UiThread
    public void setListener(@Nullable final SuggestListener listener) {
        // A null listener is passed through to the presenter as is.
        presenter.setSuggestListener(listener);
    }

    @Override
    @UiThread
    public void setQuery(@NonNull final String query) {
        // setQuery ends the current session with the given query rather than updating the text;
        // text edits go through setTextWithCursor.
        presenter.finishSession(query);
    }

    @Override
    @UiThread
    public void setTextWithCursor(@Nullable final String text, @IntRange(from = 0) final int cursorPosition) {
        // The cursor position is passed unchanged; the annotation requires it to be 0 or more.
        presenter.setQuery(text, cursorPosition);
    }

    @Override
    @NonNull
    public UserSessionParameters getSessionParameters() {
        return sessionParameters;
    }

    public boolean isQueryEmpty() {
        // Returns the presenter's session-started state unchanged.
        return presenter.isSessionStarted();
    }

    @UiThread
    public void applySearchContext(@Nullable SearchContext searchContext) {
        // An open session is finished with an empty query first, so on this path the presenter
        // never gets startSession while a session is running.
        if (presenter.isSessionStarted()) {
            presenter.finishSession("");
        }

        // A session starts even when searchContext is null; the presenter receives the null as is.
        presenter.startSession(searchContext);
    }

    @Override
    public void reset() {
        presenter.reset();
    }

    // INNER CLASSES

    private static class KeyboardController {
        @NonNull
        private final RichViewPresenter presenter;

        KeyboardController(@NonNull final RichViewPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Each setter forwards one value to the presenter and returns this, so calls can be chained;
     * the presenter methods are named differently from the setters, e.g. setRegion forwards its
     * possibly null region to setLimit.
     */
    private static class UserSessionParametersImpl
            implements UserSessionParameters {
        @NonNull
        private final RichViewPresenter presenter;

        UserSessionParametersImpl(@NonNull final RichViewPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setLocation(final double latitude, final double longitude) {
            presenter.setLocation(latitude, longitude);
            return this;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setExtraParam(@NonNull final String key, @NonNull final String value) {
            presenter.setExtraParam(key, value);
            return this;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setPersonalized(boolean activated) {
            presenter.setSuggestEnabled(activated);
            return this;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setFullscreen(boolean activated) {
            presenter.setFlag(activated);
            return this;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setRegion(@Nullable Integer region) {
            presenter.setLimit(region);
            return this;
        }

        @Override
        @NonNull
        @UiThread
        public UserSessionParameters setOAuthToken(@NonNull final String token, @NonNull final String uid) {
            presenter.setOAuthToken(token, uid);
            return this;
        }
    }
}
