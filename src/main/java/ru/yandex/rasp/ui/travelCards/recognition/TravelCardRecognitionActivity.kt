/*
 * Runs a camera screen that reads a travel card, shows the number it recognized and hands that
 * number back to the caller as an activity result. Callers launch it through start with the
 * TravelCard in an extra. The card is read lazily and used for the title texts and by the
 * dependency module. onCreate subscribes to the view model's detectorResult and cardNumber and
 * then asks for camera permission. Once permission is granted, the preview feeds frames to the
 * view model's multiDetector. The preview is stopped, resumed and released in step with the
 * lifecycle, and the scoped component is released together with it.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.vision.text.TextRecognizer

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarActivity
import ru.yandex.rasp.permissions.IPermissionController
import ru.yandex.rasp.permissions.IScreenWithPermission
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.ui.travelCards.view.CameraSourcePreview
import ru.yandex.rasp.ui.travelCards.view.CardOverlayView
import ru.yandex.rasp.util.GooglePlayServicesHelper
import ru.yandex.rasp.util.StatusBarUtils

class TravelCardRecognitionActivity : ToolbarActivity(), ITravelCardRecognitionScreen, IScreenWithPermission {

    companion object {

        private const val EXTRA_CARD_TYPE = "EXTRA_CARD_TYPE"

        const val EXTRA_RESULT_CARD_NUMBER = "EXTRA_RESULT_CARD_NUMBER"

        /**
         * Launches the screen for a result; on RESULT_OK the returned intent carries the number
         * under EXTRA_RESULT_CARD_NUMBER.
         */
        fun start(activity: Activity, travelCard: TravelCard, requestCode: Int) {
            val intent = Intent(activity, TravelCardRecognitionActivity::class.java)
            intent.putExtra(EXTRA_CARD_TYPE, travelCard)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as the Activity variant, but the fragment's host activity is the intent's context
         * and the result goes to the fragment.
         */
        fun start(fragment: Fragment, travelCard: TravelCard, requestCode: Int) {
            val intent = Intent(fragment.activity, TravelCardRecognitionActivity::class.java)
            intent.putExtra(EXTRA_CARD_TYPE, travelCard)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun isGooglePlayServicesAvailable(context: Context): Boolean =
                GooglePlayServicesHelper.isAvailable(context)

        /**
         * Builds a recognizer only to query isOperational; the finally block releases it even if
         * the query throws.
         */
        fun isTextRecognizerAvailable(context: Context): Boolean =
                TextRecognizer.Builder(context).build().let { recognizer ->
                    try { recognizer.isOperational } finally { recognizer.release() }
                }
    }

    /**
     * Satisfies IScreenWithPermission by exposing this activity.
     */
    override val activity: Activity = this

    /**
     * Lazy, so the extra is read on first use; a missing extra or one that is not a TravelCard
     * throws IllegalArgumentException, which includes reads from the module's provideTravelCard.
     */
    val currentTravelCard: TravelCard by lazy {
        intent.extras?.getSerializable(EXTRA_CARD_TYPE) as? TravelCard
                ?: throw IllegalArgumentException("CardType may not be null")
    }

    override val permissionErrorView: View by lazy { findViewById<View>(R.id.permissionError) }

    /**
     * Comes from the component the app holds for this activity; onDestroy releases that component.
     */
    private val permissionController: IPermissionController by lazy {
        App.getApplication(this).getComponentHolder().getTravelCardRecognitionComponent(this).getPermissionController()
    }

    private val cardNameFormat: String by lazy {
        getString(R.string.card_full_name_format)
    }
    
    private val cardRecognitionSubtitleFormat: String by lazy {
        getString(R.string.card_recognition_title_format)
    }

    private val viewModel: TravelCardRecognitionViewModel by lazy {
        createViewModel()
    }

    /**
     * The factory comes from the same component; ViewModelProviders creates the view model only
     * when this activity has none yet.
     */
    private fun createViewModel(): TravelCardRecognitionViewModel {
        val component = App.getApplication(this).getComponentHolder().getTravelCardRecognitionComponent(this).getViewModelFactory()
        return ViewModelProviders.of(this, component)
                .get(TravelCardRecognitionViewModel::class.java)
    }

    /**
     * Starts the camera preview with the view model's multiDetector, so frames flow into
     * recognition; lint's camera-permission check is suppressed on this callback.
     */
    @SuppressLint("MissingPermission")
    override fun onPermissionGranted() {
        findViewById<CameraSourcePreview>(R.id.cameraSourcePreview).start(viewModel.multiDetector)
    }

    override fun getLayoutId() = R.layout.activity_travel_card_recognition

    /**
     * Both texts insert the card's localized full name into format strings. OK asks the view model
     * to save the number; repeat calls pauseRecognition.
     */
    override fun initViews() {
        val cardName = getString(currentTravelCard.fullName)

        findViewById<TextView>(R.id.cardRecognitionTitle).text =
                String.format(cardRecognitionSubtitleFormat, cardName)
        findViewById<TextView>(R.id.cardNameView).text =
                String.format(cardNameFormat, cardName)

        findViewById<TextView>(R.id.okButton).setOnClickListener { viewModel.saveCardNumber() }
        findViewById<TextView>(R.id.repeatButton).setOnClickListener { viewModel.pauseRecognition() }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_white)
        setSupportActionBar(toolbar)
    }

    /**
     * The observers are registered before the permission request, so results from the preview,
     * which only starts after the grant, always have a listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, R.color.black)
        setToolbarTitle("")

        // Observing with this activity's lifecycle delivers values only while it is at least
        // started.
        viewModel.detectorResult.observe(this, Observer { updateDetectorResult(it) })
        viewModel.cardNumber.observe(this, Observer { returnCardNumber(it) })
        permissionController.requestPermission()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.travel_card_recognition_menu, menu)
        return true
    }

    /**
     * The preview is released and the component dropped before super.onDestroy; a recreated
     * activity obtains a new component.
     */
    override fun onDestroy() {
        findViewById<CameraSourcePreview>(R.id.cameraSourcePreview).release()
        App.getApplication(this).getComponentHolder().releaseTravelCardRecognitionComponent(this)
        super.onDestroy()
    }

    /**
     * The repeat menu item resets the number in the view model instead of leaving the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.repeatCardNumber) {
            viewModel.resetCardNumber()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The camera is stopped before super.onPause and resumed after super.onResume.
     */
    override fun onPause() {
        findViewById<CameraSourcePreview>(R.id.cameraSourcePreview).stop()
        super.onPause()
    }

    /**
     * The grant results are passed to the permission controller along with the request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionController.onRequestPermissionsResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraSourcePreview>(R.id.cameraSourcePreview).resume()
    }

    /**
     * Any status other than 1 or 2 leaves the views unchanged.
     */
    private fun updateDetectorResult(detectorResult: DetectorResult) {
        // status 1 shows the recognized number, status 2 returns to the prompt
        when (detectorResult.status) {
            1 -> {
                findViewById<Group>(R.id.detectorResultGroup).visibility = View.VISIBLE
                findViewById<Group>(R.id.promtTextGroup).visibility = View.GONE
                findViewById<TextView>(R.id.cardNumberView).text = detectorResult.cardNumber
                updateCardOverlay(detectorResult)
            }

            2 -> {
                findViewById<Group>(R.id.detectorResultGroup).visibility = View.GONE
                findViewById<Group>(R.id.promtTextGroup).visibility = View.VISIBLE
                updateCardOverlay(null)
            }
        }
    }

    /**
     * Passing null clears the bitmap, box and rotation; invalidate forces the overlay to redraw
     * with the new values.
     */
    private fun updateCardOverlay(detectorResult: DetectorResult?) {
        findViewById<CardOverlayView>(R.id.backgroundCardView).setCardBitmap(detectorResult?.image)
        findViewById<CardOverlayView>(R.id.backgroundCardView).setCardBoxRect(detectorResult?.cardBox)
        findViewById<CardOverlayView>(R.id.backgroundCardView).setCardBoxRotation(detectorResult?.boxRotation)
        findViewById<CardOverlayView>(R.id.backgroundCardView).invalidate()
    }

    /**
     * Puts the number into the result intent, marks it RESULT_OK and closes the screen.
     */
    private fun returnCardNumber(cardNumber: String) {
        val data = Intent()
        data.putExtra(EXTRA_RESULT_CARD_NUMBER, cardNumber)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
