/*
 * Keeps local sample strings, letting callers read them all and delete one by its text, off the UI
 * thread.
 */
package com.yandex.suggest.localsamples;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface LocalSamplesStorage {
    @NonNull
    @WorkerThread
    List<String> getSamples();

    @WorkerThread
    void removeSample(@NonNull String sample);
}
