/*
 * Callback that receives each SsdkInflateException to report.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;

public interface InflateExceptionLogger {
    void logInflateException(@NonNull final SsdkInflateException e);
}
