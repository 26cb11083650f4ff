/*
 * Builds a StatCounterSender for a context and never returns null.
 */
package ru.yandex.searchlib.stat;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StatCounterSenderFactory {

    @NonNull
    StatCounterSender create(@NonNull Context context);
}
