/*
 * Drives one Camera2 camera through opening, session setup, request execution and closing, moving
 * every step through updateState. openCamera opens the device. CameraDeviceStateCallback.onOpened
 * gets surfaces from surfaceFactory and calls createCaptureSession.
 * PreviewCaptureStateCallback.onConfigured builds a CameraCaptureFlowDispatcher and enters
 * SESSION_READY. Requests submitted before then, or while another runs, wait in a FIFO queue and
 * run one at a time, since each completion returns to SESSION_READY, which starts the next. A
 * close that arrives mid-open is parked in requestCallback and carried out by the next device or
 * session callback.
 */
package com.yandex.camera

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.Surface
import androidx.annotation.WorkerThread
import com.yandex.alicekit.core.utils.Assert
import com.yandex.alicekit.core.utils.KLog
import com.yandex.alicekit.core.utils.Log
import com.yandex.camera.CameraCaptureSessionController.State.*
import com.yandex.camera.data.OpeningCameraStateData
import com.yandex.camera.data.OpeningSessionStateData
import com.yandex.camera.data.PendingRequest
import com.yandex.camera.data.ReadySessionStateData
import com.yandex.camera.util.CameraInfo
import com.yandex.camera.util.CameraInfoManager
import com.yandex.camera.util.CameraUtil
import com.yandex.camera.util.WindowUtil
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Queue

/**
 * The mutable fields are read and written without locking; busy is the only volatile one.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraCaptureSessionController(
    private val cameraManager: CameraManager,
    private val cameraInfoManager: CameraInfoManager,
    private val surfaceFactory: CameraApi.SurfaceFactory,
    private val windowUtil: WindowUtil
) {

    /**
     * The opened device while no session exists; closeSession closes it directly in that case.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * When set, closeSession closes this session and its device instead of the bare cameraDevice.
     */
    private var sessionState: ReadySessionStateData? = null
    /**
     * Created only in onConfigured and dropped by closeSession.
     */
    private var flowDispatcher: CameraCaptureFlowDispatcher? = null
    /**
     * Holds the callback of a close() call; completed by closeSession when no session exists,
     * otherwise by onClosed.
     */
    private var requestCallback: RequestCallback? = null

    /**
     * Assigned only in onOpened and read by isBusy.
     */
    @Volatile
    private var busy: Boolean = false
    /**
     * Filled by submitRequest outside SESSION_READY; drained in arrival order, or all failed by
     * closeSession.
     */
    private val pendingRequests: Queue<PendingRequest> = ArrayDeque()
    private var state = State.NOT_INITED

    // Switching to ERROR is allowed from any state; other switches must be listed here.
    private fun checkStateTransition(newState: State) {
        // Example: OPENING_SESSION to SESSION_READY is listed and passes, while SESSION_READY to
        // OPENING_CAMERA is not and fails the assert.
        val transitions = listOf(NOT_INITED to OPENING_CAMERA,
            OPENING_CAMERA to OPENING_SESSION,
            OPENING_CAMERA to CLOSE_PENDING,
            OPENING_SESSION to SESSION_READY,
            OPENING_SESSION to CLOSE_PENDING,
            SESSION_READY to REQUEST_IS_PERFORMING,
            REQUEST_IS_PERFORMING to SESSION_READY,
            CLOSE_PENDING to NOT_INITED,
            ERROR to NOT_INITED,
            SESSION_READY to NOT_INITED,
            REQUEST_IS_PERFORMING to NOT_INITED)

        // The check only reports; updateState assigns the new state either way.
        if (state to newState !in transitions && newState != ERROR) {
            if (Assert.isEnabled()) {
                Assert.fail("can't switch to state $newState from $state state")
            }
        }
    }

    @WorkerThread
    private fun createCaptureSession(cameraInfo: CameraInfo,
                                     cameraDevice: CameraDevice,
                                     streamSurfaces: List<Surface>,
                                     captureSurfaces: List<Surface>,
                                     callback: RequestCallback) {

        try {
            // Set before the call so the session callbacks, and any close arriving meanwhile, see
            // OPENING_SESSION.
            updateState(OPENING_SESSION)
            val openingSessionStateData = OpeningSessionStateData(
                cameraInfo,
                streamSurfaces,
                captureSurfaces,
                callback)

            val surfaces = ArrayList<Surface>(streamSurfaces.size + captureSurfaces.size)
            surfaces.addAll(streamSurfaces)
            surfaces.addAll(captureSurfaces)

            // Stream surfaces come first; the null handler delivers session callbacks on the
            // calling thread's Looper.
            cameraDevice.createCaptureSession(surfaces,
                PreviewCaptureStateCallback(openingSessionStateData),
                null)
        } catch (e: CameraAccessException) {
            // Synchronous failures go through handleError, so the caller hears of them only after
            // the controller is reset.
            handleError(e, callback)
        } catch (e: IllegalStateException) {
            handleError(e, callback)
        } catch (e: IllegalArgumentException) {
            handleError(e, callback)
        }
    }

    /**
     * Order matters: ERROR, then closeSession releases what is open, ends at NOT_INITED and fails
     * queued requests, and only then does the caller get the error.
     */
    private fun handleError(error: Exception, callback: RequestCallback) {
        updateState(ERROR)
        closeSession()
        callback.onError(error)
    }

    @WorkerThread
    private fun failPendingRequests() {

        if (pendingRequests.isEmpty()) {
            return
        }

        // One exception instance is shared by every queued callback.
        val exception = CameraAccessException(CameraAccessException.CAMERA_ERROR,
            "Stopped before task executed.")

        for (pendingRequest in pendingRequests) {
            pendingRequest.callback.onError(exception)
        }

        pendingRequests.clear()
    }

    @WorkerThread
    private fun updateState(newState: State) {

        if (Assert.isEnabled()) {
            checkStateTransition(newState)
        }

        state = newState

        // Entering SESSION_READY starts the oldest queued request, moving on to
        // REQUEST_IS_PERFORMING; with an empty queue the state stays SESSION_READY.
        if (state == SESSION_READY) {
            processNextPendingRequest()
        }
    }

    @WorkerThread
    private fun performRequest(request: CameraRequest, callback: RequestCallback) {
        // Set first, so submitRequest queues further requests while this one runs.
        updateState(REQUEST_IS_PERFORMING)

        val flowDispatcher = flowDispatcher

        if (flowDispatcher == null) {
            if (Assert.isEnabled()) {
                Assert.fail("CameraCaptureFlowDispatcher is unexpectedly null")
            }
            return
        }

        // The wrapper returns to SESSION_READY before forwarding. Example: with A running and B
        // queued, A's onSuccess starts B, then notifies A's caller.
        flowDispatcher.performRequest(request, object : RequestCallback {
            override fun onCancelled() {
                updateState(SESSION_READY)
                callback.onCancelled()
            }

            override fun onError(exception: Exception) {
                updateState(SESSION_READY)
                callback.onError(exception)
            }

            override fun onSuccess() {
                updateState(SESSION_READY)
                callback.onSuccess()
            }
        })
    }

    @WorkerThread
    private fun closeSession() {
        val sessionState = sessionState

        if (sessionState != null) {
            // The device's onClosed later completes requestCallback and clears cameraDevice.
            sessionState.cameraCaptureSession.device.close()
            sessionState.cameraCaptureSession.close()
            this.flowDispatcher?.cancelPendingRequest()
            this.flowDispatcher = null
            this.sessionState = null
        } else {
            // Without a session, only the bare device, if any, is closed, and a parked close
            // callback completes at once.
            cameraDevice?.close()
            this.requestCallback?.onSuccess()
            this.cameraDevice = null
            this.requestCallback = null
        }
        // Reset before failing queued requests, so their callbacks see NOT_INITED.
        updateState(NOT_INITED)
        failPendingRequests()
    }

    @WorkerThread
    private fun processNextPendingRequest() {
        val request = pendingRequests.poll()
        if (request == null) return
        performRequest(request.request, request.callback)
    }

    @WorkerThread
    fun submitRequest(cameraRequest: CameraRequest, callback: RequestCallback) {
        // Any other state, including NOT_INITED and REQUEST_IS_PERFORMING, queues the request.
        if (state != SESSION_READY) {
            pendingRequests.add(PendingRequest(cameraRequest, callback))
            return
        }
        performRequest(cameraRequest, callback)
    }

    @WorkerThread
    fun close(closingCallback: RequestCallback) {
        when (state) {
            NOT_INITED -> closingCallback.onSuccess()
            // Nothing can be closed yet; CLOSE_PENDING makes onOpened or onConfigured close as
            // soon as it arrives.
            OPENING_CAMERA, OPENING_SESSION -> {
                // Only one close may be outstanding.
                if (Assert.isEnabled() && requestCallback != null) {
                    Assert.fail("")
                }
                requestCallback = closingCallback
                updateState(CLOSE_PENDING)
            }
            else -> {
                // Ready, performing, pending-close and error states close immediately.
                if (Assert.isEnabled() && requestCallback != null) {
                    Assert.fail("")
                }
                requestCallback = closingCallback
                closeSession()
            }
        }
    }

    @WorkerThread
    fun openCamera(windowUtil: WindowUtil,
                   rotation: Int,
                   flipping: Int,
                   cameraParams: CameraParams,
                   callback: RequestCallback) {

        if (Assert.isEnabled()) {
            // Opening is only valid from NOT_INITED, so a previous close must have finished.
            Assert.assertEquals("Unexpected state: $state when opening", NOT_INITED, state)
        }
        updateState(OPENING_CAMERA)

        try {
            val cameraInfo = cameraInfoManager.findCameraInfo(cameraParams.cameraType)

            // A missing camera or id goes through handleError, ending at NOT_INITED with onError.
            if (cameraInfo == null || cameraInfo.cameraId == null) {
                handleError(
                    CameraAccessException(CameraAccessException.CAMERA_ERROR, "No camera found"),
                    callback)
                return
            }

            if (Log.isEnabled()) {
                KLog.log(3, "CaptureState",
                    "Found camera '${cameraInfo.cameraId}' with hardware level ${cameraInfo.hardwareLevel}")
            }

            // The resulting data carries camera info, sizes, matrices and the callback that
            // onOpened reads.
            val cameraStateData = CameraUtil.createCameraOpeningStateData(windowUtil,
                cameraInfo,
                rotation,
                flipping,
                cameraParams.size,
                callback)

            // The id was checked above; the null handler delivers device callbacks on the calling
            // thread's Looper.
            cameraManager.openCamera(cameraInfo.cameraId!!,
                CameraDeviceStateCallback(cameraStateData, callback),
                null)
        } catch (e: CameraAccessException) {
            handleError(e, callback)
        } catch (e: SecurityException) {
            // openCamera throws SecurityException without camera permission; handled like other
            // failures.
            handleError(e, callback)
        }
    }

    /**
     * Reports the flash availability recorded by the last onOpened.
     */
    fun isBusy(): Boolean {
        return busy
    }

    enum class State {
        /**
         * ERROR is passed through at once: handleError and onError close back to NOT_INITED.
         */
        NOT_INITED, OPENING_CAMERA, OPENING_SESSION, SESSION_READY, REQUEST_IS_PERFORMING, CLOSE_PENDING, ERROR
    }

    private inner class CameraDeviceStateCallback(
        private val cameraStateData: OpeningCameraStateData,
        private val callback: RequestCallback
    ) : SimpleCameraDeviceStateCallback() {

        @WorkerThread
        override fun onClosed(camera: CameraDevice) {
            // Completes a close that closeSession started through the session branch.
            requestCallback?.onSuccess()
            requestCallback = null
            cameraDevice = null
        }

        @WorkerThread
        override fun onError(camera: CameraDevice, error: Int) {
            // The opener hears of the error first; a pending close keeps CLOSE_PENDING until
            // closeSession resets to NOT_INITED.
            callback.onError(CameraUtil.createCameraAccessException(error))
            if (state != CLOSE_PENDING) {
                updateState(ERROR)
            }
            // Kept so that closeSession can close the failed device and complete any close
            // requested while it was opening.
            cameraDevice = camera
            closeSession()
        }

        @WorkerThread
        override fun onOpened(camera: CameraDevice) {
            // Stored first so closeSession can close this device when a close was requested during
            // opening.
            cameraDevice = camera
            if (state == CLOSE_PENDING) {
                closeSession()
                return
            }

            busy = cameraStateData.cameraInfo.isFlashAvailable
            // Empty lists handed to surfaceFactory.onConfigure; whatever it adds becomes the
            // stream and capture surfaces.
            val previewSurfaces = ArrayList<Surface>()
            val captureSurfaces = ArrayList<Surface>()
            surfaceFactory.onConfigure(
                cameraStateData.previewSize,
                cameraStateData.pictureSize,
                cameraStateData.yuvSize,
                cameraStateData.matrix,
                cameraStateData.yuvMatrix,
                previewSurfaces,
                captureSurfaces)
            createCaptureSession(cameraStateData.cameraInfo,
                camera,
                previewSurfaces,
                captureSurfaces,
                cameraStateData.callback)
        }
    }

    private inner class PreviewCaptureStateCallback(private val sessionData: OpeningSessionStateData) :
        CameraCaptureSession.StateCallback() {

        override fun onConfigureFailed(session: CameraCaptureSession) {
            // Read before handleError moves the state through ERROR to NOT_INITED.
            val currentState = state
            handleError(
                CameraAccessException(CameraAccessException.CAMERA_ERROR,
                    "Capture session configuration failed"),
                sessionData.callback)

            // handleError closed only the bare device, as no session was recorded; with a close
            // pending the failed session is recorded and closed as well.
            if (currentState == CLOSE_PENDING) {
                sessionState = ReadySessionStateData(sessionData.cameraInfo,
                    session,
                    sessionData.streamSurfaces,
                    sessionData.captureSurfaces)
                closeSession()
            }
        }

        @WorkerThread
        override fun onConfigured(captureSession: CameraCaptureSession) {
            // Recorded before the close check so closeSession closes both session and device.
            sessionState = ReadySessionStateData(sessionData.cameraInfo,
                captureSession,
                sessionData.streamSurfaces,
                sessionData.captureSurfaces)
            if (state == CLOSE_PENDING) {
                // A close arrived while the session was being built, so the opener gets
                // onCancelled.
                sessionData.callback.onCancelled()
                closeSession()
                return
            }

            // Must exist before SESSION_READY, which may immediately run a queued request through
            // it.
            flowDispatcher = CameraCaptureFlowDispatcher(windowUtil,
                sessionData.cameraInfo,
                captureSession,
                sessionData.streamSurfaces,
                sessionData.captureSurfaces)
            // Queued requests start before the opener's onSuccess.
            updateState(SESSION_READY)
            sessionData.callback.onSuccess()
        }
    }
}
