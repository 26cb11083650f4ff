/*
 * Checked exception that keeps an InflateException as its cause and adds a message naming the
 * Context and its theme.
 */
package com.yandex.suggest;

import android.content.Context;
import android.view.InflateException;

import androidx.annotation.NonNull;

public class SsdkInflateException extends Exception {
    public SsdkInflateException(@NonNull final InflateException e, @NonNull final Context context) {
        super(buildMessage(context), e);
    }

    @NonNull
    private static String buildMessage(@NonNull Context context) {
        // The leading newline puts each value on its own line after the exception class name.
        return String.format("\ncontext: %s\ntheme: %s", context, context.getTheme());
    }
}
