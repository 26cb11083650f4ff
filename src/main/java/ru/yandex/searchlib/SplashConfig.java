/*
 * Settings for a splash screen: timeout, minimum duration and icon resource.
 */
package ru.yandex.searchlib;

import androidx.annotation.IntRange;
import androidx.annotation.WorkerThread;

public interface SplashConfig {

    int getSplashTimeout();

    @WorkerThread
    @IntRange(from = 0)
    int getSplashMinDuration();

    int getSplashIconRes();
}
