/*
 * Base response that stores the RequestStat the executor hands in after parsing, and refuses to
 * return it before one is set.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseResponseWithRequestStat implements RequestStatProvider, Response {

    @Nullable
    private RequestStat requestStat;

    @Override
    public void setRequestStat(@NonNull final RequestStat requestStat) {
        this.requestStat = requestStat;
    }

    @NonNull
    public RequestStat getRequestStat() {
        // Throws rather than returning null, so stats can only be read from a response that has
        // been through readResponse.
        if (requestStat == null) {
            throw new IllegalStateException("Request statistics is not defined");
        }
        return requestStat;
    }
}
