/*
 * Hands out one process-wide InformerDataUpdateScheduler: the Api21 variant when
 * Utils.canUseJobScheduler allows it, and the Api15 variant otherwise.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.util.Utils;

class InformerDataUpdateSchedulerProvider {

    @Nullable
    private static volatile InformerDataUpdateScheduler instance;
    private static final Object lock = new Object();


    @NonNull
    static InformerDataUpdateScheduler getScheduler(@NonNull final Context context) {
        // Double-checked locking on the volatile field means the choice is made once, on the first
        // call. Contexts passed in later calls do not change it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = Utils.canUseJobScheduler(context)
                            ? new InformerDataUpdateSchedulerApi21()
                            : new InformerDataUpdateSchedulerApi15();
                }
            }
        }
        return instance;
    }
}
