/*
 * LiveData that delivers each non-null value at most once. setValue raises a pending flag, and the
 * wrapping observer clears that flag atomically before it calls the real observer, so a redelivery
 * on resubscribe, or to a second observer, is dropped.
 */
package com.yandex.passport.internal.ui.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * True from a non-null setValue until the first dispatch claims it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Observer must be notNullable
     */
    public void observeSingle(@NonNull LifecycleOwner owner, @NonNull NotNullableObserver<T> observer) {
        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, value -> dispatchToObserver(observer, value));
    }

    @Override
    public void setValue(@Nullable T value) {
        // Null values are ignored entirely, so observers never receive null.
        if (value != null) {
            pending.set(true);
            super.setValue(value);
        }
    }

    private void dispatchToObserver(NotNullableObserver<T> observer, T value) {
        // Only the observer that wins this compare-and-set is notified, so at most one registered
        // observer sees each value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(Preconditions.checkNotNull(value));
        }
    }
}
