/*
 * Forwards camera calls from the main thread to the controller on the worker Handler, and wraps
 * each callback so results come back on the UI Handler. The isClosed flag is written on the main
 * thread by close and openCamera. reopenCamera's close callback reads it to decide whether to go
 * on and open. reopenCamera chains close and then open on the worker thread, and reports
 * onReopened between the two.
 */
package com.yandex.camera

import android.os.Handler
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.yandex.camera.util.WindowUtil

/**
 * проксирует вызовы на [CameraCaptureSessionController],
 * переводит их в воркер-тред
 */
class CameraCaptureSessionMarshaller(private val controller: CameraCaptureSessionController,
                                     private val workerHandler: Handler,
                                     private val uiHandler: Handler) {

    /**
     * Set here and cleared by openCamera; once close is called, any pending reopen stops after its
     * close step.
     */
    private var isClosed: Boolean = false

    @MainThread
    fun close(callback: CameraApi.Callback) {
        // Set before the close is posted, so a reopen whose close step finishes later stops
        // without opening the camera.
        isClosed = true
        workerHandler.post { controller.close(CallbackUiThreadWrapper(callback)) }
    }

    @MainThread
    fun openCamera(windowUtil: WindowUtil,
                   width: Int,
                   height: Int,
                   cameraParams: CameraParams,
                   callback: CameraApi.Callback): Boolean {
        isClosed = false
        // Returns the result of Handler.post, which is false if the task could not be queued on
        // the worker looper.
        return workerHandler.post {
            controller.openCamera(windowUtil, width, height, cameraParams, CallbackUiThreadWrapper(callback))
        }
    }

    @MainThread
    fun submitRequest(request: CameraRequest, callback: CameraApi.Callback): Boolean = workerHandler.post {
        controller.submitRequest(request, CallbackUiThreadWrapper(callback))
    }

    /**
     * Unlike the other calls, this is not posted: it queries the controller directly on the
     * calling thread.
     */
    @AnyThread
    fun isOpen(): Boolean = controller.isBusy()


    @MainThread
    fun reopenCamera(windowUtil: WindowUtil,
                     width: Int,
                     height: Int,
                     cameraParams: CameraParams,
                     callback: CameraApi.ReopenCallback) {

        workerHandler.post {
            controller.close(CallbackUiThreadWrapper(object : CameraApi.Callback {
                override fun onError(exception: Exception) = callback.onError(exception)

                override fun onStarted() = callback.onStarted()

                // Runs on the UI thread through the wrapper, so isClosed is read there. If close
                // was called after the reopen began, the caller gets onStarted and no open is
                // posted.
                override fun onSuccess() {
                    if (isClosed) {
                        callback.onStarted()
                    } else {
                        callback.onReopened()
                        // open camera on same worker thread as close
                        workerHandler.post {
                            // Posted as a new task, so it queues behind any worker work posted
                            // before it, not directly after the close.
                            controller.openCamera(windowUtil, width, height, cameraParams, CallbackUiThreadWrapper(callback))
                        }
                    }
                }
            }))
        }
    }

    /**
     * Adapts RequestCallback to CameraApi.Callback by reposting each result to uiHandler. The
     * controller's cancellation is reported to the caller as onStarted.
     */
    internal inner class CallbackUiThreadWrapper(private val callback: CameraApi.Callback) : RequestCallback {

        @WorkerThread
        override fun onSuccess() {
            uiHandler.post { callback.onSuccess() }
        }

        @WorkerThread
        override fun onCancelled() {
            uiHandler.post { callback.onStarted() }
        }

        @WorkerThread
        override fun onError(exception: Exception) {
            uiHandler.post { callback.onError(exception) }
        }
    }
}
