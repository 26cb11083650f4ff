/*
 * Base subscriber whose error handling only logs, choosing the message by the throwable's type;
 * subclasses still have to provide the result handling.
 */
package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.utils.Log;

import java.io.IOException;

public abstract class SuggestsErrorSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(@NonNull final Throwable throwable) {
        // The first matching instanceof branch wins. A throwable of any other type is dropped
        // without a log line.
        if (throwable instanceof SuggestsSourceException) {
            final SuggestsSourceException sourceException = (SuggestsSourceException) throwable;
            Log.e("[SSDK:ErrSubscriber]", "Error in source: " + sourceException.SourceType, throwable);
        } else if (throwable instanceof IOException) {
            Log.e("[SSDK:ErrSubscriber]", "No network: ", throwable);
        } else if (throwable instanceof BadResponseCodeException) {
            Log.e("[SSDK:ErrSubscriber]", "Bad response code", throwable);
        } else if (throwable instanceof IncorrectResponseException) {
            Log.e("[SSDK:ErrSubscriber]", "Error while parsing response", throwable);
        }
    }

}
