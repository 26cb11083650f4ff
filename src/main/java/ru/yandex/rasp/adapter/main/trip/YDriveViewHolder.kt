/*
 * Binds a drive promo card from DriveData, choosing the title, subtitle and button text by whether
 * the app is installed. On the first bind of a given DriveData it records the show in Prefs and
 * analytics and sets wasShown, and later binds skip this step. A button click marks wasUsed,
 * reports a tap labelled "take" or "download", and opens the deep link when one is present. Views
 * are looked up lazily on first use.
 */
package ru.yandex.rasp.adapter.main.trip

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BindableViewHolder
import ru.yandex.rasp.model.drive.DriveData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.Interactions
import ru.yandex.rasp.util.ViewUtils
import ru.yandex.rasp.util.preferences.Prefs

class YDriveViewHolder(private val rootView: View) : BindableViewHolder<DriveData>(rootView) {

    /**
     * Each view is found on itemView the first time it is read and is then cached for this holder.
     */
    private val titleView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.driveTitle)
    }

    private val subtitleView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.driveSubtitle)
    }

    private val imageView: AppCompatImageView by lazy {
        itemView.findViewById<AppCompatImageView>(R.id.driveImage)
    }

    private val actionButton: AppCompatButton by lazy {
        itemView.findViewById<AppCompatButton>(R.id.driveActionBtn)
    }

    /**
     * Formats the full name into the string. When a short name exists, both texts go to
     * ViewUtils.setExpandableText; otherwise only the full text is set.
     */
    private fun bindTitle(stringFormatNameRes: Int, fullName: String?, shortName: String?) {
        val context = rootView.context
        val textFull = context.getString(stringFormatNameRes, fullName)
        if (shortName == null) {
            titleView.text = textFull
        } else {
            val textShort = context.getString(stringFormatNameRes, shortName)
            ViewUtils.setExpandableText(titleView, textFull, textShort)
        }
    }

    override fun bind(driveData: DriveData) {
        if (!driveData.wasShown) {
            Prefs.recordDriveTripPromoAdShown()
            AnalyticsUtil.DriveAdEvents.reportRouteAdAppear()
            driveData.wasShown = true
        }

        // Local copy that the click lambda below captures.
        val rootView = this.rootView
        if (driveData.isAppInstalled) {
            bindTitle(R.string.drive_app_installed_title_1, driveData.stationNameGenitiveField, driveData.stationTypeNameGenitiveField)
            subtitleView.text = rootView.context.getString(
                    R.string.drive_app_installed_subtitle_1,
                    rootView.context.getString(driveData.getCarsNameRes(true)))

            actionButton.setText(R.string.drive_app_installed_button_text)
        } else {
            bindTitle(R.string.drive_app_not_installed_title_1, driveData.stationNameGenitiveField, driveData.stationTypeNameGenitiveField)
            subtitleView.setText(R.string.drive_app_not_installed_subtitle_1)

            actionButton.setText(R.string.drive_app_not_installed_button_text)
        }
        imageView.setImageResource(driveData.smallDrawableRes)

        actionButton.setOnClickListener {
            YDriveViewHolder.onActionClick(driveData, rootView, it)
        }
    }


    companion object {
        private fun onActionClick(driveData: DriveData, view: View, clickedView: View) {
            driveData.wasUsed = true
            // The label follows isAppInstalled at click time: true reports "take" and false
            // reports "download".
            AnalyticsUtil.DriveAdEvents.reportRouteAdTap(if (driveData.isAppInstalled) "take" else "download")
            // A null deepLink is still marked as used and reported, but it opens nothing.
            driveData.deepLink?.also {
                Interactions.openDeepLink(view.context, it)
            }
        }
    }
}
