/*
 * Holds either a result or an error message. Setting one clears the other, and isError is true
 * only for a non-null, non-empty error, so an empty error string reads as success.
 */
package ru.yandex.rasp.api;

import android.text.TextUtils;

import java.io.Serializable;

public class RaspResponse<T> implements Serializable {

    private T result;

    private String error;

    private void clearError() {
        if (!TextUtils.isEmpty(error)) {
            error = null;
        }
    }

    private void clearResult() {
        if (result != null) {
            result = null;
        }
    }

    public String getError() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public boolean isError() {
        return !TextUtils.isEmpty(error);
    }

    public void setError(String error) {
        this.error = error;
        clearResult();
    }

    public void setResult(T result) {
        this.result = result;
        clearError();
    }
}
