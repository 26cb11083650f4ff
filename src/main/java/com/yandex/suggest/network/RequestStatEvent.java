/*
 * Immutable pair of source type and request id identifying one tracked request.
 * RequestStatManagerImpl issues the id and stores pending requests under it.
 */
package com.yandex.suggest.network;

import androidx.annotation.NonNull;

public class RequestStatEvent {
    public final @NonNull String sourceType;
    public final int requestId;

    public RequestStatEvent(final @NonNull String sourceType, final int requestId) {
        this.sourceType = sourceType;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public String toString() {
        return "RequestStatEvent{" +
                "SourceType='" + sourceType + '\'' +
                ", RequestId=" + requestId +
                '}';
    }
}
