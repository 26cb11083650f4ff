/*
 * Base for the observer pattern: a subclass calls setChanged, then notifyObservers passes a code
 * and a Bundle to each registered RaspObserver once and clears the flag. Registration and the flag
 * check run under the lock, but observers are called outside it, on a snapshot array.
 */
package ru.yandex.rasp.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class RaspObservable {

    private List observers;
    private boolean changed = false;
    private final Object lock = new Object();

    public RaspObservable() {
        observers = new ArrayList();
    }

    public void addObserver(RaspObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (lock) {
            // Duplicates are ignored, so each observer gets one call per notification.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void removeObserver(RaspObserver observer) {
        synchronized (lock) {
            observers.remove(observer);
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public void notifyObservers(int found, Bundle data) {
        RaspObserver[] arrLocal;

        synchronized (lock) {
            if (hasChanged()) {
                clearChanged();
                // The snapshot is copied under the lock, so observers can add or remove observers
                // during their callback without changing this round.
                arrLocal = new RaspObserver[observers.size()];
                observers.toArray(arrLocal);
            } else {
                arrLocal = null;
            }
        }
        if (arrLocal != null) {
            for (RaspObserver observer : arrLocal) {
                observer.onChanged(found, data);
            }
        }
    }

    protected void setChanged() {
        changed = true;
    }

    private void clearChanged() {
        changed = false;
    }
}
