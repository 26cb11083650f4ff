/*
 * Relays speech engine callbacks from a SpeechAdapter to a VoiceSearchView that may be absent, so
 * every view call is null-checked. An integer state set by the callbacks and by stopListening lets
 * detachView tell whether recognition was still running.
 */
package ru.yandex.android.search.voice.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.speechengine.SpeechAdapter;

public class VoiceSearchPresenterImpl implements SpeechAdapter.SpeechListener {

    @NonNull
    private final SpeechAdapter speechAdapter;
    @Nullable
    private VoiceSearchView view;
    /**
     * 0 stopped or not started, 1 speech began, 2 partial text received, 3 final text, 4 error.
     */
    private int state = 0;

    public VoiceSearchPresenterImpl(@NonNull final SpeechAdapter speechAdapter) {
        this.speechAdapter = speechAdapter;
    }

    public void attachView(@NonNull final VoiceSearchView view) {
        this.view = view;
    }

    public void detachView() {
        // Detaching mid-speech first reports error code 2 while the view is still attached, so the
        // view shows no match before the reference is dropped.
        if (state == 2 || state == 1) {
            onError(2);
        }
        view = null;
    }

    public void restartListening() {
        stopListening();
        startListening();
    }

    public void startListening() {
        if (view != null) {
            view.showIdle();
        }
        speechAdapter.start(this);
    }

    public void stopListening() {
        speechAdapter.stop();
        state = 0;
    }

    @Override
    public void onReady() {
        if (view != null) {
            view.showListening();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        state = 1;
        if (view != null) {
            view.showSpeaking();
        }
    }

    @Override
    public void onRmsChanged(final float rmsdB) {
        // Converts decibels to a linear power ratio divided by ten: 10 dB gives 1.0, 0 dB gives
        // 0.1, and 20 dB gives 10.
        final float rmsValue = (float) Math.pow(10.0f, rmsdB / 10.0f) / 10.0f;
        if (view != null) {
            view.setRmsLevel(rmsValue);
        }
    }

    @Override
    public void onBufferReceived(@Nullable final byte[] buffer) {
        // Not used
    }

    @Override
    public void onEndOfSpeech() {
        if (view != null) {
            view.showSpeechEnd();
        }
    }

    @Override
    public void onError(final int error) {
        state = 4;
        if (view != null) {
            // Only code 1 is shown as a network error; every other code, including 2 from
            // detachView, shows no match.
            if (error == 1) {
                view.showNetworkError();
            } else {
                view.showNoMatch();
            }
        }
    }

    @Override
    public void onResults(@NonNull final String text) {
        state = 3;
        // The state changes even for empty text, but empty text is never passed to the view.
        if (view != null && text.length() > 0) {
            view.showFinalResult(text);
        }
    }

    @Override
    public void onPartialResults(@NonNull final String text) {
        state = 2;
        if (view != null && text.length() > 0) {
            view.showPartialResult(text);
        }
    }
}
