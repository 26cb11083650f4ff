/*
 * Shows an info banner as a bottom sheet and decides when it may appear. A caller checks
 * canShowBanner first. Creating the fragment then records the show in Prefs and reports it to
 * analytics, and the close view reports a close before dismissing. Prefs is the state both halves
 * share: canShowBanner reads the show count and last-show time, and recordInfoBannerShown is
 * called on creation.
 */
package ru.yandex.rasp.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.PromoUtils
import ru.yandex.rasp.util.preferences.Prefs

class InfoBannerDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    private lateinit var infoTitleText: TextView
    private lateinit var infoSubtitleText: TextView
    private lateinit var infoCloseBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is null only on first creation, so a recreated fragment, for example
        // after rotation, does not record or report a second show.
        if (savedInstanceState == null) {
            Prefs.recordInfoBannerShown()
            AnalyticsUtil.InfoBannerEvents.reportShow(Prefs.showInfoBannerCount)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_info_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        infoTitleText.setText(R.string.info_banner_title)
        infoSubtitleText.setText(R.string.info_banner_subtitle)

        infoCloseBtn.setOnClickListener(::onCloseClicked)
    }

    override fun getTheme(): Int {
        return R.style.InfoBannerBottomSheetDialogTheme
    }

    private fun bindViews(parent: View) {
        infoTitleText = parent.findViewById(R.id.infoTitleText)
        infoSubtitleText = parent.findViewById(R.id.infoSubtitleText)
        infoCloseBtn = parent.findViewById(R.id.infoCloseBtn)
    }

    private fun onCloseClicked(view: View) {
        AnalyticsUtil.InfoBannerEvents.reportClose()
        dismiss()
    }

    companion object {
        private val oneDayMillis = TimeUnit.DAYS.toMillis(1)
        private val weekMillis = TimeUnit.DAYS.toMillis(7)

        @JvmStatic
        fun canShowBanner() : Boolean {
            // Without the hasInfoBanner flag the banner is never shown, whatever the timing.
            if (!Prefs.hasInfoBanner) {
                return false
            }

            // Example: the promo was shown two days ago, the count is 1 and the last banner was 30
            // hours ago, so both deltas exceed a day and the result is true. With a count of 2,
            // the same 30 hours is under a week, so the result is false. All comparisons are
            // strict, and the promo gate applies even when the count is 0.
            val now = System.currentTimeMillis()
            val lastPromo2ShowDelta = now - PromoUtils.getPromoTimestamp()
            val prefs = Prefs
            val showInfoBannerCount = prefs.showInfoBannerCount
            val lastShowInfoBannerDelta = now - prefs.lastShowInfoBanner

            // shown once right away, then again after a day, afterwards at most weekly
            return lastPromo2ShowDelta > oneDayMillis &&
                    (showInfoBannerCount == 0
                            || (showInfoBannerCount == 1 && lastShowInfoBannerDelta > oneDayMillis)
                            || (showInfoBannerCount > 1 && lastShowInfoBannerDelta > weekMillis))
        }

        @JvmStatic
        fun newInstance() : InfoBannerDialogFragment {
            return InfoBannerDialogFragment()
        }
    }
}
