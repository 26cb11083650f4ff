/*
 * Splits text-change reporting for one TextView into an immediate callback and a delayed one. Each
 * finished edit reports the new text at once, then posts a message to a main-looper Handler that
 * delivers the same text after delayMillis. The next edit's beforeTextChanged removes any message
 * still queued, so within a burst of edits only the last one reaches onDebouncedTextChanged.
 */
package com.yandex.passport.internal.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * For example, typing "a" then "ab" 100 ms apart cancels the "a" message, so the debounced
 * callback fires once, with "ab", about 400 ms after the first key.
 */
public class DebouncedTextWatcher implements TextWatcher {

    public interface OnDebouncedTextChangedListener {
        void onTextChangedImmediately(@NonNull TextView textView, @NonNull String newText);

        void onDebouncedTextChanged(@NonNull TextView textView, @NonNull String newText);
    }

    @NonNull
    private final Handler handler;

    @NonNull
    private final TextView textView;

    @NonNull
    private final OnDebouncedTextChangedListener listener;

    private final long delayMillis;

    /**
     * Package-private, so outside this package instances come only from
     * DebouncedTextWatchersManager.
     */
    DebouncedTextWatcher(
            @NonNull TextView textView,
            @NonNull OnDebouncedTextChangedListener listener
    ) {
        this.textView = textView;
        this.listener = listener;

        this.delayMillis = 300;

        // Every message this handler gets is posted by afterTextChanged with what 1 and the text
        // as obj, so what is not checked.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                listener.onDebouncedTextChanged(textView, (String) msg.obj);
            }
        };
    }

    public void cancelPendingUpdate() {
        // Drops queued debounced text; the immediate callback has already run.
        handler.removeMessages(1);
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        final String newText = s.toString();

        listener.onTextChangedImmediately(textView, newText);

        // The text is captured as a String now, so later edits to the Editable do not change what
        // is delivered.
        handler.sendMessageDelayed(
                handler.obtainMessage(1, newText),
                delayMillis
        );
    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        cancelPendingUpdate();
    }
}
