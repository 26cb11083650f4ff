/*
 * Shows a popup built from the DriveData parcel in its arguments, with texts that depend on
 * whether the related app is installed. newInstance stores the parcel. onViewCreated binds the
 * views, reports a show event only on a fresh creation, and then fills the views and wires three
 * buttons. Each button reports a tap with its own label and finishes the host activity, but the
 * action button does this only when a deep link is present.
 */
package ru.yandex.rasp.ui.ydrive

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.OldBaseFragment
import ru.yandex.rasp.model.drive.DriveData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.Interactions
import ru.yandex.rasp.util.ViewUtils

class YDriveFragment : OldBaseFragment() {
    private lateinit var driveImage: AppCompatImageView
    private lateinit var driveTitle: TextView
    private lateinit var driveSubtitle: TextView
    private lateinit var driveActionBtn: AppCompatButton
    private lateinit var driveCloseBtn: AppCompatButton
    private lateinit var driveCloseBtnMini: AppCompatImageView

    /**
     * The layout must contain every id looked up in bindViews. Reading a lateinit view field
     * before binding throws.
     */
    override fun getLayoutId(): Int = R.layout.fragment_drive_notification

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Recreation, such as a rotation, passes a non-null state, so the show event is counted
        // once per popup.
        if (savedInstanceState == null) {
            AnalyticsUtil.DriveAdEvents.reportThreadAdPopupShow()
        }
        // This must run after bindViews, because it writes to the lateinit view fields.
        populateFromArguments()
    }

    private fun bindViews(view: View) {
        driveImage = view.findViewById(R.id.driveImage)
        driveTitle = view.findViewById(R.id.driveTitle)
        driveSubtitle = view.findViewById(R.id.driveSubtitle)
        driveActionBtn = view.findViewById(R.id.driveActionBtn)
        driveCloseBtn = view.findViewById(R.id.driveCloseBtn)
        driveCloseBtnMini = view.findViewById(R.id.driveCloseBtnMini)
    }

    private fun populateFromArguments() {
        // Without arguments or the parcel, the views keep their layout defaults and no click
        // listeners are attached.
        arguments?.getParcelable<DriveData>(EXTRA_DRIVE_DATA)?.let { data ->
            val isAppInstalled = data.isAppInstalled
            if (isAppInstalled) {
                // A null station name becomes an empty string. The type name may be null, and then
                // setTitle shows only the full title.
                setTitle(R.string.drive_app_installed_title_2, data.stationNameGenitiveField.orEmpty(), data.stationTypeNameGenitiveField)
                driveActionBtn.setText(R.string.drive_app_installed_button_text)
                // The resource id from getCarsNameRes is resolved to text and then formatted into
                // the subtitle string.
                val carsLabel = getString(data.getCarsNameRes(false))
                driveSubtitle.text = getString(R.string.drive_app_installed_subtitle_2, carsLabel)
            } else {
                setTitle(R.string.drive_app_not_installed_title_2, data.stationNameGenitiveField.orEmpty(), data.stationTypeNameGenitiveField)
                driveSubtitle.setText(R.string.drive_app_not_installed_subtitle_2)
                driveActionBtn.setText(R.string.drive_app_not_installed_button_text)
            }

            driveImage.setImageResource(data.bigDrawableRes)

            driveActionBtn.setOnClickListener { onActionClicked(data, this) }
            driveCloseBtn.setOnClickListener { onCancelClicked(this) }
            driveCloseBtnMini.setOnClickListener { onCloseClicked(this) }
        }
    }

    // With a short name available, the title switches between the full and the short variant
    private fun setTitle(stringFormatNameRes: Int, fullName: String, shortName: String?) {
        val fullTitle = getString(stringFormatNameRes, fullName)
        // In the else branch, the same format string is filled once with the full name and once
        // with the short name, and ViewUtils gets both variants.
        if (shortName == null) {
            driveTitle.text = fullTitle
        } else {
            val longTitle = getString(stringFormatNameRes, fullName)
            val shortTitle = getString(stringFormatNameRes, shortName)
            ViewUtils.setExpandableText(driveTitle, longTitle, shortTitle)
        }
    }

    private fun closeHostActivity() {
        // If the fragment is detached, activity is null and nothing is closed.
        activity?.finish()
    }

    companion object {

        private const val EXTRA_DRIVE_DATA = "extra_drive_data"

        @JvmStatic
        fun newInstance(driveData: DriveData): YDriveFragment {
            // Arguments survive recreation, so populateFromArguments always reads the parcel given
            // here.
            return YDriveFragment().apply {
                arguments = bundleOf(EXTRA_DRIVE_DATA to driveData)
            }
        }

        /**
         * A null deep link makes the tap do nothing: no event is reported and the activity stays
         * open. Because back is disabled, only the two close buttons can then dismiss the popup.
         */
        private fun onActionClicked(data: DriveData, fragment: YDriveFragment) {
            data.deepLink?.let { deepLink ->
                val context = fragment.requireContext()
                Interactions.openDeepLink(context, deepLink)
                // The label tells which offer was tapped: "take" when the app is installed,
                // "download" otherwise.
                val action = if (data.isAppInstalled) "take" else "download"
                AnalyticsUtil.DriveAdEvents.reportThreadAdPopupTap(action)
                fragment.closeHostActivity()
            }
        }

        /**
         * The full close button reports "cancel", while the small cross reports "cross", so
         * analytics can tell the two apart.
         */
        private fun onCancelClicked(fragment: YDriveFragment) {
            AnalyticsUtil.DriveAdEvents.reportThreadAdPopupTap("cancel")
            fragment.closeHostActivity()
        }

        private fun onCloseClicked(fragment: YDriveFragment) {
            AnalyticsUtil.DriveAdEvents.reportThreadAdPopupTap("cross")
            fragment.closeHostActivity()
        }
    }
}
