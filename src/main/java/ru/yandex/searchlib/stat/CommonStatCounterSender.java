/*
 * Stat counter sender that adds nothing to the base sender it builds from a context.
 */
package ru.yandex.searchlib.stat;

import android.content.Context;

import androidx.annotation.NonNull;

public class CommonStatCounterSender extends BaseStatCounterSender {

    public CommonStatCounterSender(@NonNull final Context context) {
        super(context);
    }
}
