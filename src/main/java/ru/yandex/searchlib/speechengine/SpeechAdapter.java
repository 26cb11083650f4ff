package ru.yandex.searchlib.speechengine;

import androidx.annotation.NonNull;

/**
 * Wraps one speech recognizer behind start and stop; recognition events and text arrive through
 * SpeechListener, errors as integer codes.
 */
public interface SpeechAdapter {

    /**
     * Interface for communication with recognition service. Receives recognition-related events.
     */
    public interface SpeechListener {

        /**
         * Called when the recognition service is ready and listening for speech.
         */
        void onReady();

        /**
         * Called when the user has started to speak.
         */
        void onBeginningOfSpeech();

        /**
         * The RMS dB value was changed.
         *
         * @param rmsdB the new RMS dB value
         */
        void onRmsChanged(float rmsdB);

        /**
         * Called when more sound has been received.
         */
        void onBufferReceived(@NonNull byte[] buf);

        /**
         * Called when the user has stopped to speak.
         */
        void onEndOfSpeech();

        /**
         * Called when the recognizer determined that there was an error during recording, such as no speech input,
         * or when a network error occurred.
         *
         * @param errorCode the type of error occurred
         */
        void onError(int errorCode);

        /**
         * Notice of a non-final speech recognition result, containing the best (and potentially only) recognized complete utterance,
         * which will usually change as more audio is processed.
         *
         * @param partialResults the partially recognized text
         */
        void onPartialResults(@NonNull String partialResults);

        /**
         * Called after recognition is complete.
         *
         * @param results a single result candidate, containing the best (and potentially only) recognized complete utterance.
         */
        void onResults(@NonNull String results);

    }

    /**
     * Starts speech recognition
     * @param speechListener listener which will receive callbacks
     */
    void start(@NonNull SpeechListener speechListener);

    /**
     * Stops speech recognition
     */
    void stop();

}
