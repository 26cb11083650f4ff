/*
 * Results the controller reports on the worker thread for a request: success, cancellation or
 * error.
 */
package com.yandex.camera

import androidx.annotation.WorkerThread

interface RequestCallback {
    @WorkerThread
    fun onSuccess()

    @WorkerThread
    fun onCancelled()

    @WorkerThread
    fun onError(exception: Exception)
}
