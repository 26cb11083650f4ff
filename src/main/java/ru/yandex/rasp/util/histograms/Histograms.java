/*
 * Holds one lazily created AppStartRecorder per process. Double-checked locking on the volatile
 * field builds at most one instance even when the first calls run at the same time, and makes the
 * finished object visible to other threads.
 */
package ru.yandex.rasp.util.histograms;

public abstract class Histograms {

    private static volatile AppStartRecorder instance;

    public static AppStartRecorder getInstance() {
        if (instance == null) {
            synchronized (Histograms.class) {
                if (instance == null) {
                    instance = new AppStartRecorder();
                }
            }
        }
        return instance;
    }

}
