/*
 * Callback for executeAsync, receiving either the parsed response or the exception that ended the
 * request.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public interface ResponseListener<R extends Response> {
    void onSuccess(@NonNull R response);
    void onError(@NonNull Exception e);
}
