/*
 * Scans a ticket's QR code with the camera for a ticket given in the intent extras. Permission
 * comes through the injected controller, and the camera needs both a granted permission and a
 * created surface. Whichever of the two callbacks arrives second starts the camera. Recognition
 * output comes back through the view model's LiveData: results are drawn on the overlay, and a
 * RETURN_RESULT route ends the screen. The DI component is taken lazily from the injector and
 * released in onDestroy.
 */
package ru.yandex.rasp.recognition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.permissions.IPermissionController
import ru.yandex.rasp.permissions.IScreenWithPermission
import ru.yandex.rasp.recognition.decoder.Result
import ru.yandex.rasp.recognition.screen.RecognitionConfig
import ru.yandex.rasp.recognition.view.RecognitionOverlayView
import ru.yandex.rasp.util.AnalyticTicketData

/**
 * Reads a ticket's QR code with the camera and returns its text as EXTRA_RECOGNITION_RESULT with
 * RESULT_OK. The camera starts only once the permission is granted.
 */
class RecognitionActivity : AppCompatActivity(), IScreenWithPermission, SurfaceHolder.Callback {

    /**
     * Only EXTRA_RECOGNITION_RESULT is public, because it is the one key the caller reads back
     * from the result intent.
     */
    companion object {

        private const val EXTRA_ACTIVATION_TICKET_TYPE = "extra_activation_ticket_type"

        private const val EXTRA_TICKET_ID = "extra_ticket_id"

        private const val EXTRA_ANALYTIC_TICKET_DATA = "extra_analytic_ticket_data"

        const val EXTRA_RECOGNITION_RESULT = "extra_recognition_result"

        /**
         * requireContext throws if the fragment is not attached.
         */
        fun createIntent(
            fragment: Fragment,
            activationTicketType: ActivationTicketType,
            ticketId: Int,
            analyticTicketData: AnalyticTicketData
        ): Intent = createIntent(fragment.requireContext(), activationTicketType, ticketId, analyticTicketData)

        fun createIntent(
            context: Context,
            activationTicketType: ActivationTicketType,
            ticketId: Int,
            analyticTicketData: AnalyticTicketData
        ): Intent = Intent(context, RecognitionActivity::class.java)
            .putExtra(EXTRA_ACTIVATION_TICKET_TYPE, activationTicketType)
            .putExtra(EXTRA_TICKET_ID, ticketId)
            .putExtra(EXTRA_ANALYTIC_TICKET_DATA, analyticTicketData)

        /**
         * Launched through the fragment, so the result reaches the fragment's onActivityResult
         * under requestCode.
         */
        fun startForResult(
            fragment: Fragment,
            activationTicketType: ActivationTicketType,
            ticketId: Int,
            analyticTicketData: AnalyticTicketData,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                createIntent(fragment, activationTicketType, ticketId, analyticTicketData),
                requestCode
            )
        }
    }

    /**
     * The controller uses this activity to show the system permission request.
     */
    override val activity: Activity = this

    override val permissionErrorView: View by lazy { findViewById<View>(R.id.permissionError) }

    /**
     * The injector that creates the component here later releases it in onDestroy.
     */
    private val component: RecognitionComponent by lazy {
        App.from(this).injector.getRecognitionComponent(this)
    }

    private val permissionController: IPermissionController by lazy {
        component.getCameraPermissionController()
    }

    private val viewModel: RecognitionViewModel by lazy {
        ViewModelProvider(this, component.getViewModelFactory()).get(RecognitionViewModel::class.java)
    }

    private val surfaceView: SurfaceView by lazy { findViewById<SurfaceView>(R.id.recognitionSurfaceView) }

    private val overlayView: RecognitionOverlayView by lazy { findViewById<RecognitionOverlayView>(R.id.recognitionOverlayView) }

    /**
     * Set only by onPermissionGranted; together with surfaceReady it gates startCamera.
     */
    private var permissionGranted = false

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so the camera restarts on the next
     * surfaceCreated.
     */
    private var surfaceReady = false

    /**
     * Throws if the extras are missing. A missing ticket type fails the cast, and a missing ticket
     * id reads as 0.
     */
    fun getRecognitionConfig(): RecognitionConfig {
        val extras = intent.extras ?: throw IllegalArgumentException("RecognitionConfig extras may not be null")
        return RecognitionConfig(
            extras.getSerializable(EXTRA_ACTIVATION_TICKET_TYPE) as ActivationTicketType,
            extras.getInt(EXTRA_TICKET_ID),
            extras.getParcelable<AnalyticTicketData>(EXTRA_ANALYTIC_TICKET_DATA)
                ?: throw IllegalArgumentException("AnalyticTicketData may not be null")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recognition)
        // Registered before the surface exists, so the surfaceCreated call is not missed.
        surfaceView.holder.addCallback(this)
        // The view model may return no observer; when it does return one, the observer follows
        // this activity's lifecycle.
        viewModel.getLifecycleObserver()?.let { lifecycle.addObserver(it) }
        // A value that is not a Result becomes null, which clears the overlay.
        viewModel.getMainData().observe(this, Observer { updateResult(it as? Result) })
        viewModel.getRouteData().observe(this, Observer { route(it) })
        // Called last so the observers are in place. If permission is already held, startCamera
        // returns early until surfaceCreated arrives.
        permissionController.requestPermission()
    }

    override fun onPermissionGranted() {
        permissionGranted = true
        startCamera()
    }

    /**
     * Without this forwarding, a grant made in the system dialog would never reach
     * onPermissionGranted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionController.onRequestPermissionsResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        startCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // Stops the camera because its target surface is going away.
        viewModel.getCameraSource().stop()
    }

    override fun onDestroy() {
        // Releases the camera before the component that supplied it is released.
        viewModel.getCameraSource().release()
        App.from(this).injector.releaseRecognitionComponent(this)
        super.onDestroy()
    }

    private fun startCamera() {
        if (!permissionGranted || !surfaceReady) return
        // The frame size reaches the callback unrotated, so width and height are swapped. For
        // example, a 1280x720 frame gives PreviewSize(720, 1280, 0, 0). The value is set on the UI
        // thread through runOnUiThread.
        viewModel.getCameraSource().start(surfaceView.holder) { frameSize ->
            runOnUiThread {
                viewModel.getFrameInfoRecognizer().previewSize =
                    PreviewSize(frameSize.height, frameSize.width, 0, 0)
            }
        }
        // Runs on every camera start, including the start after the surface is recreated.
        viewModel.startRecognition()
    }

    private fun updateResult(result: Result?) {
        // A null result clears both the box bitmap and its rotation.
        overlayView.resultBitmap = result?.bitmap
        overlayView.resultBoxRotation = result?.rotation
        overlayView.invalidate()
    }

    private fun route(routeData: Any?) {
        // Only a Pair is handled; any other value is ignored.
        val (action, text) = routeData as? Pair<*, *> ?: return
        if (action == RecognitionViewModel.RouteAction.RETURN_RESULT) {
            // A text that is not a String is put in as a null extra.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RECOGNITION_RESULT, text as? String))
            finish()
        }
    }
}
