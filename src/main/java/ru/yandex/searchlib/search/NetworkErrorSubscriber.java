/*
 * Base subscriber that supplies only onError, logging known network-related failures by type and
 * leaving the remaining Subscriber callbacks to subclasses.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;

import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.reactive.Subscriber;
import ru.yandex.searchlib.util.Log;

abstract class NetworkErrorSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(@NonNull final Throwable e) {
        // The interruption check must come before the IOException branch, because
        // InterruptedIOException is a subclass of IOException and would otherwise be logged as "No
        // network". Throwables matching none of the branches are dropped without logging.
        if (e instanceof InterruptedException || e instanceof InterruptedIOException) {
            Log.e("NetworkErrorSubscriber", "Interrupted", e);
        } else if (e instanceof IOException) {
            Log.e("NetworkErrorSubscriber", "No network: ", e);
        } else if (e instanceof HttpRequestExecutor.BadResponseCodeException) {
            Log.e("NetworkErrorSubscriber", "Bad response code", e);
        } else if (e instanceof Parser.IncorrectResponseException) {
            Log.e("NetworkErrorSubscriber", "Error while parsing response", e);
        }
    }
}
