/*
 * Narrows the lifecycle Observer callback so the changed value is declared non-null.
 */
package com.yandex.passport.internal.ui.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

public interface NotNullableObserver<T> extends Observer<T> {
    void onChanged(@NonNull T t);
}
