/*
 * Shows a fill button for each travel card supported by the zone passed in the arguments, and
 * starts card recognition when a button is tapped. The zone code is read lazily from arguments
 * that newInstance sets, so the fragment must be created through that factory. A tap hands the
 * card to the router helper and logs an analytics event. When the started screen returns
 * RESULT_OK, the request code is mapped back to a card, and the fill screen opens with any card
 * number carried in the result intent.
 */
package ru.yandex.rasp.ui.tariffs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.fragment_travel_cards.*

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseFragment
import ru.yandex.rasp.navigation.RecognitionRouterHelper
import ru.yandex.rasp.ui.main.settings.ZoneCode
import ru.yandex.rasp.ui.travelCards.FillTravelCardActivity
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.util.AnalyticsUtil

class TravelCardsFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_travel_cards

    companion object {
        private const val ZONE_CODE_KEY = "travel_cards.zone_code"

        fun newInstance(zoneCode: String): TravelCardsFragment {
            val args = Bundle()
            args.putString(ZONE_CODE_KEY, zoneCode)

            return TravelCardsFragment().also { it.arguments = args }
        }
    }

    /**
     * Throws on first use if the fragment was not built through newInstance or the key is missing.
     */
    private val zoneCode by lazy {
        ZoneCode.fromCode(arguments!!.getString(ZONE_CODE_KEY)!!)
    }

    private val routerHelper: RecognitionRouterHelper by lazy {
        App.getApplication(context!!).applicationComponent.recognitionRouterHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFillButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes that map to no card are ignored, and so are results other than
            // RESULT_OK.
            RecognitionRouterHelper.ActionType.cardByRequestCode(requestCode)?.let {
                FillTravelCardActivity.start(
                    requireContext(),
                    it,
                    this::class.java.simpleName,
                    data?.getStringExtra("EXTRA_RESULT_CARD_NUMBER")
                )
            }
        }
    }

    /**
     * Hidden buttons still get listeners, so only their visibility keeps unsupported cards from
     * being tapped.
     */
    private fun setupFillButtons() = with(zoneCode.travelCards) {
        troikaFillButton.visibility = if (contains(TravelCard.TROIKA)) View.VISIBLE else View.GONE
        strelkaFillButton.visibility = if (contains(TravelCard.STRELKA)) View.VISIBLE else View.GONE
        podorozhnikFillButton.visibility =
                if (contains(TravelCard.PODOROZHNIK)) View.VISIBLE else View.GONE

        troikaFillButton.setOnClickListener { fillCard(TravelCard.TROIKA) }
        strelkaFillButton.setOnClickListener { fillCard(TravelCard.STRELKA) }
        podorozhnikFillButton.setOnClickListener { fillCard(TravelCard.PODOROZHNIK) }

        Unit
    }

    private fun fillCard(travelCard: TravelCard) {
        routerHelper.startRecognition(this, travelCard, TravelCardsFragment::class.java.simpleName)
        // The event label is the enum constant name in lower case, so TROIKA is logged as troika.
        AnalyticsUtil.TravelCardsEvents.trackFillCard(travelCard.name.toLowerCase())
    }
}
