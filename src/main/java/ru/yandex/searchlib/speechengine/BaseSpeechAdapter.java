/*
 * Shared base for speech adapters over an engine-specific result type R. start and stop run under
 * one lock and keep the listening flag and the current listener in step, while subclasses supply
 * startEngine, stopEngine and extractText. Engine callbacks go through handlePartialResults and
 * handleResults, which trim the text, drop repeated partials and forward non-empty text to the
 * listener. An empty final result becomes error 2 through handleError, which stops the adapter
 * before notifying.
 */
package ru.yandex.searchlib.speechengine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

abstract class BaseSpeechAdapter<R> implements SpeechAdapter {

    /**
     * Five seconds in milliseconds, for subclasses.
     */
    protected static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Guards listening and speechListener together in start, stop and handleError.
     */
    @NonNull
    private final Object lock = new Object();
    @NonNull
    protected final String tag;
    protected final boolean debug;
    private boolean listening = false;

    /**
     * Throws an error with a custom message if assertion failed
     * @param message message to be displayed in an exception
     * @param arg an argument which nullity will be checked
     */
    protected static void checkNull(@Nullable String message, @Nullable Object arg) {
        // Throws an Error when arg is non-null, using the message if one is given; a null arg
        // passes.
        if(arg != null) {
            if(message != null) {
                throw new Error(message);
            } else  {
                throw new Error();
            }
        }
    }

    /**
     * Throws an error with a custom message if assertion failed
     * @param message message to be displayed in an exception
     * @param arg an argument which nullity will be checked
     */
    protected static void checkNotNull(@Nullable String message, @Nullable Object arg) {
        if(arg == null) {
            if (message != null) {
                throw new Error(message);
            } else {
                throw new Error();
            }
        }
    }

    protected BaseSpeechAdapter(boolean debug, @NonNull String tag) {
        this.debug = debug;
        this.tag = tag;
    }

    @Override
    public void start(@NonNull SpeechListener speechListener) {
        // A running session is stopped before a new one starts; if the engine fails to start, the
        // new listener gets onError(1) and is not stored.
        synchronized (lock) {
            if (listening) {
                stopEngine();
            }
            if(startEngine()) {
                listening = true;
                this.speechListener = speechListener;
            } else {
                speechListener.onError(1);
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // Stopping while not listening does nothing, so stop can be called more than once,
            // including from handleError.
            if (listening) {
                stopEngine();
                speechListener = null;
                listening = false;
            }
        }
    }

    @Nullable
    protected abstract String extractText(@NonNull R result);

    protected abstract boolean startEngine();

    protected abstract void stopEngine();

    /**
     * Volatile because the result handlers read it through getSpeechListener without taking the
     * lock.
     */
    @Nullable
    private volatile SpeechAdapter.SpeechListener speechListener = null;

    @Nullable
    protected SpeechAdapter.SpeechListener getSpeechListener() {
        return speechListener;
    }

    /**
     * Last non-final text reported; cleared at the end of each utterance.
     */
    @Nullable
    private volatile String previousPartialResult = null;

    /**
     * Returns its input unchanged, so subclasses that do not override it forward the trimmed text
     * as is.
     */
    @Nullable
    protected String getActualResult(@Nullable String result) {
        if(debug) {
            String.format("getActualResult(\"%s\")", result);
        }

        String actualResult = result;

        if(debug) {
            String.format("actualResult = \"%s\"", actualResult);
        }

        return actualResult;
    }

    /**
     * A null result gives null; otherwise the extracted text is trimmed, e.g. "  weather " becomes
     * "weather", and a blank string becomes "", which callers treat as empty.
     */
    @Nullable
    protected String getResultText(@Nullable R result) {
        String text = null;

        if(result != null) {
            text = extractText(result);
        }
        if (text != null) {
            text = text.trim();
        }

        return text;
    }

    protected void handleError(int error) {
        if(debug) {
            String.format("handleError(%d)", error);
        }
        SpeechAdapter.SpeechListener listener;

        // The listener is captured under the lock before stop clears it, so the error still
        // reaches the failed session's listener; the callback runs outside the lock.
        synchronized (lock) {
            listener = speechListener;

            stop();
        }

        if (listener != null) {
            if(debug) {
                String.format("Notify speechListener.onError(%d)", error);
            }
            listener.onError(error);
        }
    }

    @Nullable
    protected String handlePartialResults(@Nullable R result, boolean isEndOfUtterance) {
        if(debug) {
            String.format("handlePartialResults(\"%s\", %s)", result, isEndOfUtterance ? "endOfUtterance" : "!endOfUtterance");
        }

        String text = getResultText(result);
        String actualResult;
        // Example: partials "wea", "wea", "weather" notify "wea" once and then "weather"; the
        // repeat is returned but not forwarded. At end of utterance the stored partial is cleared,
        // so the same text in the next utterance is reported again.
        if (!TextUtils.isEmpty(text) && !text.equals(previousPartialResult)) {
            if (isEndOfUtterance) {
                previousPartialResult = null;
            } else {
                if(debug) {
                    String.format("Set mPrevPartialResult to \"%s\"", text);
                }
                previousPartialResult = text;
            }

            actualResult = getActualResult(text);
            if(debug) {
                String.format("actualPartialResult = \"%s\"", actualResult);
            }

            // Forwarding needs both non-empty text and a listener; after stop the listener is null
            // and results are dropped.
            if (!TextUtils.isEmpty(actualResult)) {
                SpeechAdapter.SpeechListener listener = getSpeechListener();
                if (listener != null) {
                    if(debug) {
                        String.format("Notify speechListener.onPartialResult(\"%s\")", actualResult);
                    }

                    listener.onPartialResults(actualResult);
                }
            }
        } else {
            // Even a repeated or empty text ends the utterance and clears the stored partial.
            if(isEndOfUtterance) {
                previousPartialResult = null;
            }

            actualResult = getActualResult(text);
            if(debug) {
                String.format("actualPartialResult = \"%s\"", actualResult);
            }

            return actualResult;
        }

        return actualResult;
    }

    @Nullable
    protected String handleResults(@Nullable R result) {
        if(debug) {
            String.format("handleResults(\"%s\")", result);
        }

        String text = null;

        if(result != null) {
            text = getResultText(result);
        }

        String actualResult = getActualResult(text);
        if(debug) {
            String.format("actualResult = \"%s\"", actualResult);
        }

        // Empty or blank final text becomes error 2, which stops the adapter; the empty or null
        // text is still returned.
        if (!TextUtils.isEmpty(actualResult)) {
            SpeechAdapter.SpeechListener listener = getSpeechListener();
            if (listener != null) {
                if(debug) {
                    String.format("Notify speechListener.onResult(\"%s\")", actualResult);
                }
                listener.onResults(actualResult);
            }
        } else {
            handleError(2);
        }

        return actualResult;
    }
}
