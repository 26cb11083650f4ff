/*
 * Contract the presenter drives on screen: result text, sound level, four speech phases and two
 * error displays.
 */
package ru.yandex.android.search.voice.ui;

import androidx.annotation.NonNull;

public interface VoiceSearchView {

    void showPartialResult(@NonNull String partialResult);

    void showFinalResult(@NonNull String finalResult);

    void setRmsLevel(float rmsLevel);

    void showIdle();

    void showListening();

    void showSpeaking();

    void showSpeechEnd();

    void showNoMatch();

    void showNetworkError();
}
