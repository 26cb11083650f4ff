/*
 * Contract for running informers data updates now, scheduling one after a delay, cancelling a
 * pending one, and checking whether one is pending.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

public interface InformerDataUpdateScheduler {

    void startUpdate(@NonNull Context context, boolean isForced);

    void scheduleNextUpdate(@NonNull Context context, boolean isForced, long nextUpdateDelay);

    void cancelUpdate(@NonNull Context context);

    boolean isUpdateScheduled(@NonNull Context context);
}
