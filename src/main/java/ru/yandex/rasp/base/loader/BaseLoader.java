package ru.yandex.rasp.base.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

/**
 * Loader that keeps its last result, hands it back at once on a restart, and loads again only
 * when it has none or its content changed. A result that is replaced or dropped goes through
 * onReleaseResources.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    @Nullable
    private T data;

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(@Nullable T data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
            return;
        }

        T oldData = this.data;
        this.data = data;
        onDataLoaded(data);

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null && oldData != data) {
            onReleaseResources(oldData);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(@Nullable T data) {
        super.onCanceled(data);
        if (data != null) {
            onReleaseResources(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        if (data != null) {
            onReleaseResources(data);
            data = null;
        }
    }

    @Nullable
    public T getData() {
        return data;
    }

    protected void onDataLoaded(@Nullable T data) {
    }

    protected void onReleaseResources(T data) {
    }
}
