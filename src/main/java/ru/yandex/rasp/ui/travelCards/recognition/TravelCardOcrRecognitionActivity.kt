/*
 * Opens the image search camera screen set up for reading a travel card and reports back through
 * the activity result. Callers start it with startFromActivity or startFromFragment, which build
 * the intent and attach the card as an extra that the screen reads back. A hand input button,
 * wired only while resumed, finishes with RESULT_OK and no data.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.widget.Button
import androidx.fragment.app.Fragment
import com.yandex.imagesearch.ImageSearchActivity
import com.yandex.imagesearch.ImageSearchAppearance
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.PlatformUtils
import ru.yandex.rasp.util.preferences.Prefs

@TargetApi(LOLLIPOP)
class TravelCardOcrRecognitionActivity : ImageSearchActivity() {
    companion object {
        private const val EXTRA_CARD_TYPE = "EXTRA_CARD_TYPE"

        /**
         * Disables mode switching, the front camera and QR scanning, then retargets the built
         * intent at this class so this subclass runs instead of the base screen.
         */
        private fun createIntent(context: Context, card: TravelCard): Intent {
            val builder = ImageSearchActivity.IntentBuilder(context)
            builder.setCaptureDescription(context.getString(R.string.alice_image_search_description))
            builder.setSwitchModesEnabled(false)
            builder.setFrontCameraEnabled(false)
            builder.setQrEnabled(false)
            builder.setAppearance(ImageSearchAppearance.EXTERNAL)
            val intent = builder.build()
            intent.setClass(context, TravelCardOcrRecognitionActivity::class.java)
            intent.putExtra(EXTRA_CARD_TYPE, card)
            return intent
        }

        fun startFromActivity(
            activity: Activity,
            travelCard: TravelCard,
            requestCode: Int
        ) {
            activity.startActivityForResult(createIntent(activity, travelCard), requestCode)
        }

        fun startFromFragment(
            fragment: Fragment,
            travelCard: TravelCard,
            requestCode: Int
        ) {
            // The fragment must be attached, since a null context throws here.
            fragment.startActivityForResult(createIntent(fragment.context!!, travelCard), requestCode)
        }

        fun isPlatformSupported(): Boolean = PlatformUtils.isPlatformSupported()
    }

    private val handInputButtonLazy = lazy { findViewById<Button>(R.id.hand_input_btn) }
    private val handInputButton by handInputButtonLazy

    /**
     * Throws if the extra is missing, because the cast is not nullable.
     */
    fun getTravelCard(): TravelCard = intent.getSerializableExtra(EXTRA_CARD_TYPE) as TravelCard

    override fun onPause() {
        handInputButton.setOnClickListener(null)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For request code 1, Prefs records that the camera permission was asked before the base
        // class handles the result.
        if (requestCode == 1) {
            Prefs.markCameraPermissionAsked()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        handInputButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            AnalyticsUtil.TravelCardsEvents.reportHandInputClick()
            finish()
        }
    }

    override fun setContentView(id: Int) {
        // Ignores the requested layout and always inflates the old recognition layout, where
        // hand_input_btn is looked up.
        super.setContentView(R.layout.activity_travel_card_recognition_old)
    }
}
