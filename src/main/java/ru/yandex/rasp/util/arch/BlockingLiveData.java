/*
 * MutableLiveData that starts active. While it is active, setValue stores the value instead of
 * dispatching it. deactivate clears the flag and dispatches only the last stored value, after
 * which setValue dispatches directly until activate is called again. postValue always throws, so
 * every update must go through setValue.
 */
package ru.yandex.rasp.util.arch;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * While the flag is set, the latest value is held back and delivered on {@link #deactivate()}.
 */
public class BlockingLiveData<T> extends MutableLiveData<T> {

    private static final Object NOT_SET = new Object();

    private final AtomicBoolean active = new AtomicBoolean(true);

    /**
     * The NOT_SET sentinel separates having nothing pending from having a pending null value.
     */
    private Object pendingValue = NOT_SET;

    public void activate() {
        active.compareAndSet(false, true);
    }

    public void deactivate() {
        active.compareAndSet(true, false);

        // For example, calling setValue(a) and then setValue(b) while active means observers
        // receive only b here.
        if (pendingValue != NOT_SET) {
            super.setValue((T) pendingValue);

            pendingValue = NOT_SET;
        }
    }

    @Override
    public void postValue(T value) {
        throw new IllegalStateException("Sorry, BlockingLiveData doesn't support this method");
    }

    @Override
    public void setValue(T value) {
        if (!active.get()) {
            super.setValue(value);
        } else {
            pendingValue = value;
        }
    }
}
