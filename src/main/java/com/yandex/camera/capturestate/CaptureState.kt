/*
 * Models each step of a still capture as a CaptureState subclass that owns one worker, and routes
 * results and requests to that worker. Each subclass hands a WorkerFactory lambda to the private
 * constructor. The lambda has a CaptureState receiver, so the worker it builds is bound to the
 * state that runs it. The worker is created on first use by resetWorker, dispatchCaptureResult or
 * dispatchRequest, then reused for the life of the state. Because the constructor is private, only
 * the nested classes here can extend CaptureState.
 */
package com.yandex.camera.capturestate

import android.annotation.TargetApi
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import com.yandex.camera.CameraRequest
import com.yandex.camera.FlashMode
import com.yandex.camera.data.CaptureContext
import com.yandex.camera.data.RequestData

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal abstract class CaptureState private constructor(
    workerFactory: CaptureState.() -> CaptureStateWorker
) {

    /**
     * Built at most once per state, with the state itself as receiver. Deferring it means the
     * factory never sees a partly constructed subclass, and the default lazy mode lets a
     * concurrent first access create only one worker.
     */
    private val worker by lazy { workerFactory(this) }

    /**
     * This does not replace the worker. It calls start on the same instance, building that
     * instance first if nothing has touched it yet.
     */
    fun resetWorker() {
        worker.start()
    }

    /**
     * Forwards results unchanged, including the partial flag, which AutoFocusWorker and
     * CancelFocusWorker ignore.
     */
    fun dispatchCaptureResult(
        request: CaptureRequest,
        result: CaptureResult,
        partial: Boolean
    ) {
        worker.onCaptureResult(request, result, partial)
    }

    /**
     * How the request data is handled is left to each worker's onRequestData.
     */
    fun dispatchRequest(requestData: RequestData) {
        worker.onRequestData(requestData)
    }

    internal class Idle constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.idleFactory(
            context = captureContext,
        ),
    )

    internal class Preview constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.previewFactory(
            context = captureContext,
        ),
    )

    /**
     * The focus request is fixed at construction, so a different focus request needs a new state
     * instance.
     */
    internal class ManualFocus constructor(
        captureContext: CaptureContext,
        requestFocus: CameraRequest.RequestFocus,
    ) : CaptureState(
        workerFactory = WorkerFactory.manualFocusFactory(
            context = captureContext,
            requestFocus = requestFocus,
        ),
    )

    internal class AutoFocus constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.autoFocusFactory(
            context = captureContext,
        ),
    )

    internal class CancelFocus constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.cancelFocusFactory(
            context = captureContext,
        ),
    )

    internal class Precapture constructor(
        captureContext: CaptureContext,
    ) : CaptureState(WorkerFactory.precaptureFactory(captureContext))

    internal class FakePrecapture constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.fakePrecaptureFactory(
            context = captureContext,
        ),
    )

    /**
     * The flash mode is fixed when the state is built and defaults to the context's current mode;
     * a caller can pass another mode for this one picture.
     */
    internal class TakePicture constructor(
        captureContext: CaptureContext,
        flashMode: FlashMode = captureContext.flashMode,
    ) : CaptureState(
        workerFactory = WorkerFactory.takePictureFactory(
            context = captureContext,
            flashMode = flashMode,
        ),
    )

    internal class Final constructor(
        captureContext: CaptureContext,
    ) : CaptureState(
        workerFactory = WorkerFactory.finalFactory(
            context = captureContext,
        ),
    )

    /**
     * Each function captures its arguments when the state is constructed and returns a receiver
     * lambda. The specific worker return types fit the base factory type because function return
     * types are covariant.
     */
    private object WorkerFactory {

        fun autoFocusFactory(
            context: CaptureContext,
        ): CaptureState.() -> AutoFocusWorker {
            return {
                AutoFocusWorker(
                    state = this,
                    captureContext = context,
                )
            }
        }

        // Captures the focus request along with the context, so the ManualFocusWorker gets the
        // same request that was given to its ManualFocus state.
        fun manualFocusFactory(
            context: CaptureContext,
            requestFocus: CameraRequest.RequestFocus,
        ): CaptureState.() -> ManualFocusWorker {
            return {
                ManualFocusWorker(
                    state = this,
                    context = context,
                    request = requestFocus,
                )
            }
        }

        fun takePictureFactory(
            context: CaptureContext,
            flashMode: FlashMode,
        ): CaptureState.() -> TakePictureWorker {
            return {
                TakePictureWorker(
                    state = this,
                    context = context,
                    flashMode = flashMode,
                )
            }
        }

        fun cancelFocusFactory(
            context: CaptureContext,
        ): CaptureState.() -> CancelFocusWorker {
            return {
                CancelFocusWorker(
                    state = this,
                    captureContext = context,
                )
            }
        }

        fun fakePrecaptureFactory(
            context: CaptureContext,
        ): CaptureState.() -> FakePrecaptureWorker {
            return {
                FakePrecaptureWorker(
                    state = this,
                    context = context,
                )
            }
        }

        fun finalFactory(
            context: CaptureContext,
        ): CaptureState.() -> FinalWorker {
            return {
                FinalWorker(
                    state = this,
                    context = context,
                )
            }
        }

        fun idleFactory(
            context: CaptureContext,
        ): CaptureState.() -> IdleWorker {
            return {
                IdleWorker(
                    state = this,
                    context = context,
                )
            }
        }

        fun precaptureFactory(
            context: CaptureContext,
        ): CaptureState.() -> PrecaptureWorker {
            return {
                PrecaptureWorker(
                    state = this,
                    context = context,
                )
            }
        }

        fun previewFactory(
            context: CaptureContext,
        ): CaptureState.() -> PreviewWorker {
            return {
                PreviewWorker(
                    state = this,
                    context = context,
                )
            }
        }
    }
}
