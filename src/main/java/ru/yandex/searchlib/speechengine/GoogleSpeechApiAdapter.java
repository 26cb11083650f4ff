/*
 * Runs one recognition session at a time on the platform recognizer. startEngine creates a
 * recognizer on the application context, registers this object as its listener and starts
 * listening. The platform then calls the RecognitionListener methods: progress events go to the
 * current SpeechListener, and errors and result bundles go to the base adapter. A final result
 * ends the session through stop(). stopEngine cancels and destroys the recognizer and clears the
 * field.
 */
package ru.yandex.searchlib.speechengine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Speech adapter over the platform {@link SpeechRecognizer}; results come as its result bundles.
 */
public class GoogleSpeechApiAdapter extends BaseSpeechAdapter<Bundle> implements RecognitionListener {

    @NonNull
    private final Context context;
    /**
     * Sent as EXTRA_PARTIAL_RESULTS. When true, the recognizer may deliver interim bundles to
     * onPartialResults.
     */
    private final boolean partialResults;
    /**
     * Non-null only between a successful startEngine and the next stopEngine.
     */
    @Nullable
    private SpeechRecognizer recognizer;

    GoogleSpeechApiAdapter(@NonNull final Context context,
                           @Nullable final String serviceUri,
                           final boolean debug,
                           final boolean partialResults) {
        super(debug, "[SL:GoogleSpeechApiAdapter]");
        // Keeps only the application context, so a long-lived adapter does not hold an activity
        // alive.
        this.context = context.getApplicationContext();
        this.partialResults = partialResults;
    }

    @Override
    protected boolean startEngine() {
        // Returns false without creating anything when no recognition service is available, and
        // recognizer stays null.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            return false;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
        // Uses the free-form model for general speech. The calling package extra identifies this
        // app to the recognition service.
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        recognizer.startListening(intent);
        return true;
    }

    @Override
    protected void stopEngine() {
        // Clears the field before cancel and destroy, so a repeated call, or a callback arriving
        // during teardown, finds null and does nothing.
        final SpeechRecognizer current = recognizer;
        recognizer = null;
        if (current != null) {
            current.cancel();
            current.destroy();
        }
    }

    @Nullable
    @Override
    protected String extractText(@NonNull final Bundle result) {
        // Takes the first candidate: a list of "hello", "yellow" gives "hello". A missing or empty
        // list gives null.
        final ArrayList<String> texts = result.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts != null && !texts.isEmpty() ? texts.get(0) : null;
    }

    @Override
    public void onReadyForSpeech(final Bundle params) {
        final SpeechListener listener = getSpeechListener();
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        final SpeechListener listener = getSpeechListener();
        if (listener != null) {
            listener.onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(final float rmsdB) {
        final SpeechListener listener = getSpeechListener();
        if (listener != null) {
            listener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(final byte[] buffer) {
        final SpeechListener listener = getSpeechListener();
        // A null buffer is dropped rather than forwarded.
        if (listener != null && buffer != null) {
            listener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        final SpeechListener listener = getSpeechListener();
        if (listener != null) {
            listener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(final int error) {
        handleError(error);
    }

    @Override
    public void onResults(final Bundle results) {
        // The results are handed to the base adapter first, then the session is stopped, so
        // another start is needed for the next phrase.
        handleResults(results);
        stop();
    }

    @Override
    public void onPartialResults(final Bundle partialResults) {
        handlePartialResults(partialResults, false);
    }

    /**
     * Other recognizer events are ignored.
     */
    @Override
    public void onEvent(final int eventType, final Bundle params) {
    }
}
