/*
 * Adds the RequestStat gathered when a request completes. RequestStatManagerImpl builds it in
 * finishRequest, and listeners receive it in onRequestFinished.
 */
package com.yandex.suggest.network;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestStat;

public class RequestFinishedStatEvent extends RequestStatEvent {

    public final @NonNull RequestStat requestStat;

    public RequestFinishedStatEvent(final @NonNull String sourceType, final int requestId,
                                    final @NonNull RequestStat requestStat) {
        super(sourceType, requestId);
        this.requestStat = requestStat;
    }

    @NonNull
    @Override
    public String toString() {
        // Repeats the base fields rather than calling super.toString, so the output is one flat
        // brace block.
        return "RequestFinishedStatEvent{" +
                "SourceType='" + sourceType + '\'' +
                ", RequestId=" + requestId +
                ", RequestStat=" + requestStat +
                '}';
    }
}
