/*
 * Debounces text edits: each afterTextChanged cancels the delivery still pending and schedules a
 * new one, so the delegate's afterTextChanged receives only the latest Editable after delayMillis
 * have passed without typing.
 */
package ru.yandex.searchlib.search;

import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;

class DebounceInputTextWatcher extends SimpleTextWatcher {

    /**
     * Handler() binds to the looper of the thread that builds the watcher, so that thread must
     * have a looper and delivery happens on it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Editable editable = (Editable) msg.obj;
            delegate.afterTextChanged(editable);
        }
    };

    @NonNull
    final TextWatcher delegate;

    private final long delayMillis;

    public DebounceInputTextWatcher(@NonNull TextWatcher delegate, long delayMillis) {
        this.delegate = delegate;
        this.delayMillis = delayMillis;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only message code 0 is used, so removing it drops the edit still waiting to be
        // delivered.
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, s), delayMillis);
    }
}
