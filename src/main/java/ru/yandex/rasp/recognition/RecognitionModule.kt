/*
 * Builds the recognition screen's dependencies by hand from the hosting activity: permission
 * controller, camera source, frame recognizer, QR decoding delegate, validator, config and view
 * model factory. Dependencies arrive as javax.inject Providers, so each is resolved with get()
 * only on the branch that needs it. Two choices are made at run time, each logged and reported to
 * analytics. A preference picks the camera backend. The decoder is Google Play services detection
 * when that is usable, and ZXing otherwise.
 */
package ru.yandex.rasp.recognition

import android.content.Context
import android.hardware.Camera
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.Reader
import com.google.zxing.qrcode.QRCodeReader
import javax.inject.Provider
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.movista.MovistaQRCodeValidator
import ru.yandex.rasp.permissions.CameraPermissionController
import ru.yandex.rasp.permissions.IPermissionController
import ru.yandex.rasp.recognition.camera.CameraOldSource
import ru.yandex.rasp.recognition.camera.CameraXSource
import ru.yandex.rasp.recognition.camera.CameraXSourceUtils
import ru.yandex.rasp.recognition.camera.ICameraSource
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer
import ru.yandex.rasp.recognition.decoder.IQRCodeValidator
import ru.yandex.rasp.recognition.decoder.IRecognitionDelegate
import ru.yandex.rasp.recognition.decoder.gms.AnyGmsRecognitionDelegate
import ru.yandex.rasp.recognition.decoder.gms.GmsQrCodeDetectorProcessor
import ru.yandex.rasp.recognition.decoder.gms.QRRecognizer
import ru.yandex.rasp.recognition.decoder.zxing.ZxingRecognitionDelegate
import ru.yandex.rasp.recognition.screen.RecognitionConfig
import ru.yandex.rasp.recognition.screen.RecognitionViewModelFactory
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.GooglePlayServicesHelper
import ru.yandex.rasp.util.PermissionHelper
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

/**
 * Holds the activity so the permission controller and recognition config are tied to that screen
 * instance.
 */
class RecognitionModule(private val activity: RecognitionActivity) {

    fun providePermissionController(permissionHelper: PermissionHelper): IPermissionController =
            CameraPermissionController(activity, permissionHelper)

    fun provideCameraSource(
            context: Context,
            frameInfoRecognizer: Provider<FrameInfoRecognizer>,
            debugFeatureManagerImpl: DebugFeatureManagerImpl
    ): ICameraSource {
        // Logs the message and reports the backend name to analytics. When the debug
        // camera-library flag is on, it also shows the message as a toast.
        val put: (String, String) -> Unit = { msg, cameraName ->
            Timber.d(msg)
            AnalyticsUtil.CameraRecognitionEvent.reportCameraSource(cameraName)
            debugFeatureManagerImpl.showToastIfActive(context, msg)
        }
        // The preference alone picks the backend. Either branch takes its recognizer from the
        // provider and feeds camera frames to it.
        return if (Prefs.cameraXEnabled) {
            put("CameraX was created", "CameraX")
            CameraXSource(context, frameInfoRecognizer.get(), CameraXSourceUtils())
        } else {
            put("CameraOld was created", "CameraOld")
            // The legacy camera is fixed to the back lens, requests 30 fps and uses continuous
            // video focus.
            CameraOldSource.Builder(context, frameInfoRecognizer.get())
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedFps(30f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
                .build()
        }
    }

    fun provideFrameInfoRecognizer(
            recognitionDelegate: Provider<IRecognitionDelegate>
    ): FrameInfoRecognizer =
            FrameInfoRecognizer(recognitionDelegate.get())

    /**
     * Returns null rather than an empty list when the Play services detector is not operational.
     * The delegate provider below treats that null as the signal to fall back to ZXing.
     */
    fun provideQrDetectors(
            context: Context,
            qrQRCodeValidator: Provider<IQRCodeValidator>
    ): List<Pair<QRRecognizer, GmsQrCodeDetectorProcessor>>? {
        val qrRecognizer = QRRecognizer(context)
        if (!qrRecognizer.isOperational) {
            Timber.d("QRRecognizer.isNotOperational")
            AnalyticsUtil.CameraRecognitionEvent.reportNotOperational()
            return null
        }
        // One detector, paired with a processor that checks decoded codes through the validator.
        return listOf(qrRecognizer to GmsQrCodeDetectorProcessor(qrQRCodeValidator.get()))
    }

    fun provideQrCodeValidator(): IQRCodeValidator = MovistaQRCodeValidator()

    fun provideRecognitionConfig(): RecognitionConfig = activity.getRecognitionConfig()

    /**
     * Choice, traced: with Play services available and an operational detector, the result is the
     * GMS delegate. With Play services available but no operational detector, the list provider
     * gives null, so the elvis falls through to ZXing. With Play services missing, the detector
     * provider is never queried and ZXing is used. Only the branch taken is reported.
     */
    fun provideRecognitionDelegate(
        context: Context,
        gmsDetectorListProvider: Provider<List<Pair<QRRecognizer, GmsQrCodeDetectorProcessor>>?>,
        zxingReader: Provider<Reader>,
        qrQRCodeValidator: Provider<IQRCodeValidator>
    ): IRecognitionDelegate {
        val put: (String) -> Unit = { msg ->
            Timber.d(msg)
            AnalyticsUtil.CameraRecognitionEvent.reportRecognitionDelegate(msg)
        }
        // Parenthesised so the elvis covers the whole if-expression: both the missing-services
        // case and a null detector list.
        return (if (GooglePlayServicesHelper.isGooglePlayServicesAvailable(context)) {
            gmsDetectorListProvider.get()?.let { detectorList ->
                put("GmsRecognition")
                AnyGmsRecognitionDelegate(detectorList)
            }
        } else {
            null
        }) ?: run {
            put("ZxingRecognition")
            ZxingRecognitionDelegate(zxingReader.get(), qrQRCodeValidator.get())
        }
    }

    fun provideViewModelFactory(
            cameraSource: Provider<ICameraSource>,
            recognitionConfig: Provider<RecognitionConfig>,
            frameInfoRecognizer: Provider<FrameInfoRecognizer>,
            suburbsTicketInfoInteractorProvider: Provider<SuburbsTicketInfoInteractor>
    ): ViewModelProvider.Factory =
            RecognitionViewModelFactory(
                    cameraSource,
                    recognitionConfig,
                    frameInfoRecognizer,
                    suburbsTicketInfoInteractorProvider
            )

    /**
     * Plain ZXing QR reader used by the fallback delegate.
     */
    fun provideZxingReader(): Reader = QRCodeReader()

    /**
     * Toasts only when the debug manager's camera-library flag is on; otherwise the message goes
     * only to the log and analytics.
     */
    private fun DebugFeatureManagerImpl.showToastIfActive(context: Context, msg: String) {
        if (isCameraLibrary) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }
    }
}
