/*
 * Contract for tracking network requests. startRequest returns an id that is passed back to
 * finishRequest with the same source type, and listeners are told when requests start, finish or
 * are unsubscribed.
 */
package com.yandex.suggest.network;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.RequestStat;

public interface RequestStatManager {

    interface RequestStatListener {

        @WorkerThread
        void onRequestStarted(@NonNull RequestStatEvent event);

        @WorkerThread
        void onRequestFinished(@NonNull RequestFinishedStatEvent eventFinished);

        @WorkerThread
        void onRequestUnsubscribed(@NonNull RequestStatEvent event);

    }

    @WorkerThread
    int startRequest(@NonNull String sourceType);

    @WorkerThread
    void finishRequest(@NonNull String sourceType, int requestId, @NonNull RequestStat requestStat);

}
