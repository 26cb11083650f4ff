/*
 * Adapts loader callbacks to RaspResponse results: on each finished load the request snackbar is
 * hidden, then successful data goes to the subclass's onData, while a failure shows the error in a
 * snackbar whose action forces the same loader to reload. A null requestable turns every snackbar
 * call into a no-op, null results are ignored, and a loader reset does nothing.
 */
package ru.yandex.rasp.base.loader;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;

import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.util.RequestSnackbarHelper;

public abstract class RaspLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<RaspResponse<T>> {

    protected RequestSnackbarHelper.Requestable requestable;

    public RaspLoaderCallbacks(@Nullable RequestSnackbarHelper.Requestable requestable) {
        this.requestable = requestable;
    }

    protected void hideRequestSnackbar() {
        if (requestable != null) {
            requestable.getRequestSnackbarHelper().hide();
        }
    }

    public void reload(Loader<RaspResponse<T>> loader) {
        if (loader != null) {
            loader.forceLoad();
        }
    }

    @Override
    public void onLoadFinished(Loader<RaspResponse<T>> loader, RaspResponse<T> data) {
        handleResponse(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<RaspResponse<T>> loader) { }

    public abstract void onData(Loader<RaspResponse<T>> loader, T data);

    public void showError(Loader<RaspResponse<T>> loader, final String errorMessage) {
        // The action captures this loader, so tapping it calls forceLoad and the new result
        // returns through onLoadFinished.
        showSnackbar(errorMessage, v -> reload(loader));
    }

    protected void showSnackbar(final String message, View.OnClickListener action) {
        if (requestable != null) {
            requestable.getRequestSnackbarHelper().show(message, action);
        }
    }

    public void handleResponse(Loader<RaspResponse<T>> loader, RaspResponse<T> data) {
        // Hiding comes first, so a stale error snackbar is removed even when data is null.
        hideRequestSnackbar();
        if (data != null) {
            if (data.isSuccess()) {
                onData(loader, data.getData());
            } else {
                showError(loader, data.getError());
            }
        }
    }
}
