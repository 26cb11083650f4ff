/*
 * Shows a bottom sheet about a trip discount, with its percent and monthly limit, plus an inline
 * link and a button that both report the same analytics event and open the terms page. The
 * companion show() packs the display values into a parcelable under "args-discount". readArgs
 * unpacks them lazily on first access, so args is only read once arguments are set. The terms URI
 * adds a utm_source from the place the dialog was shown. linkColor needs the view, which already
 * exists when it is first read in onViewCreated.
 */
package ru.yandex.rasp.feature.discount.presentation

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.color.MaterialColors
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.core.util.ui.setClickableLink
import ru.yandex.rasp.databinding.DialogDiscountDetailsBinding
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.Interactions
import ru.yandex.rasp.util.StringUtil

class DialogDiscountDetails : BottomSheetDialogFragmentWithoutBlink() {

    private val bindings by viewBinding(DialogDiscountDetailsBinding::bind)

    private val args by lazy { readArgs() }

    /**
     * The link gets utm_source from WhereIsShown, so the same terms page opened from different
     * screens carries a different source value.
     */
    private val termsLinkUri by lazy { Uri.parse(args.termsLink).buildUpon().appendQueryParameter("utm_source", args.utm).build() }

    /**
     * requireView throws if there is no view yet, so first access must happen after onCreateView
     * has returned a view.
     */
    private val linkColor by lazy { MaterialColors.getColor(requireView(), R.attr.vtb_link_color) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_discount_details, container)
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens fully expanded, and skipCollapsed means dragging it down hides it
        // instead of stopping at the peek height. This runs in onStart, when the dialog's sheet
        // view can be found.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            with(BottomSheetBehavior.from(it)) {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.title.text = getString(R.string.dialog_vtb_discount_title, args.discountInPercent)

        // The inline link and the button run the same two steps, reporting the tap and then
        // opening termsLinkUri.
        bindings.details.bindDetailsText {
            AnalyticsUtil.VtbDiscount.reportTermsTapped(args.sourceForAnalytics)
            openTermsLink()
        }
        bindings.openDescriptionButton.setOnClickListener {
            AnalyticsUtil.VtbDiscount.reportTermsTapped(args.sourceForAnalytics)
            openTermsLink()
        }
    }

    /**
     * Formats the details text from the percent and the preformatted limit string. It then passes
     * the separate link text, the themed color and the callback to setClickableLink.
     */
    private fun TextView.bindDetailsText(onLinkClick: () -> Unit) {
        val text = getString(
            R.string.dialog_vtb_discount_details,
            args.discountInPercent, args.monthLimitTotal
        )

        val link = getString(R.string.dialog_vtb_discount_details_link_text)

        setClickableLink(linkColor, text, link, onLinkClick)
    }

    private fun openTermsLink() {
        Interactions.openUri(requireContext(), termsLinkUri)
    }

    // The typed getParcelable overload is only available from API 33
    private fun readArgs(): DialogDiscountDetailsArgs {
        // requireNotNull throws IllegalArgumentException if the bundle or the key is absent, for
        // example when the fragment is created without show().
        return requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable("args-discount", DialogDiscountDetailsArgs::class.java)
            else arguments?.getParcelable<DialogDiscountDetailsArgs>("args-discount")
        ) { "key argument should not be null" }
    }

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager, discount: TripDiscount, whereIsShown: WhereIsShown) {
            // Only the bundle carries state, and the fragment manager restores it when the
            // fragment is recreated. The month limit value is turned into a Double and formatted
            // with its currency into a display string before it is parcelled.
            DialogDiscountDetails().apply {
                arguments = bundleOf(
                    "args-discount" to DialogDiscountDetailsArgs(
                        discountInPercent = discount.percent,
                        monthLimitTotal = StringUtil.formatPrice(discount.monthLimit.value.toDouble(), discount.monthLimit.currency),
                        termsLink = discount.termsLink,
                        utm = whereIsShown.utm,
                        sourceForAnalytics = whereIsShown.sourceForAnalytics
                    )
                )
            }.show(fragmentManager, "dialog-discount-details")
        }
    }
}
