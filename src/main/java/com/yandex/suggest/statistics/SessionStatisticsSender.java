/*
 * A callback that receives a SessionStatistics object to send on.
 */
package com.yandex.suggest.statistics;

import androidx.annotation.NonNull;

public interface SessionStatisticsSender {

    void send(@NonNull SessionStatistics statistics);
}
