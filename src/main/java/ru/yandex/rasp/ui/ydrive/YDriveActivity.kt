/*
 * Hosts a single YDriveFragment in a container, built from a DriveData parcel that callers pass
 * through the intent made by createIntent. The extras are read only on a fresh start, because
 * after recreation the fragment manager restores the fragment by itself. A missing parcel closes
 * the activity at once. Back presses are ignored, so the screen closes only when the fragment
 * finishes the activity.
 */
package ru.yandex.rasp.ui.ydrive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.yandex.rasp.R
import ru.yandex.rasp.model.drive.DriveData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.StatusBarUtils
import ru.yandex.rasp.util.ThemeUtils

class YDriveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar color comes from a theme attribute, so it follows the active theme.
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getThemeAttrResourceId(this, R.attr.notificationWindowBackground))

        setContentView(R.layout.activity_container)
        // On a restore this block is skipped, so no second fragment is stacked on the restored one
        // and the notification tap is not reported twice.
        if (savedInstanceState == null) {
            val data = intent.getParcelableExtra<DriveData>(EXTRA_DRIVE_DATA)
            if (data == null) {
                finish()
                return
            }

            // The flag defaults to false, so intents without it never report a notification tap.
            val isNotificationContent = intent.getBooleanExtra(EXTRA_IS_NOTIFICATION_CONTENT, false)
            if (isNotificationContent) {
                AnalyticsUtil.DriveAdEvents.reportThreadAdNotificationTap()
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(
                            R.id.container,
                            YDriveFragment.newInstance(data),
                            "DriveNotificationFragment"
                    )
                    .commit()
        }
    }

    /**
     * Because super is not called, the default back handling that would finish the activity never
     * runs.
     */
    override fun onBackPressed() {
        // disable back
    }

    companion object {
        private const val EXTRA_DRIVE_DATA = "extra_drive_data"
        private const val EXTRA_IS_NOTIFICATION_CONTENT = "extra_is_notification_content"

        /**
         * The extra keys here must match the ones onCreate reads. setPackage limits the intent to
         * this app's own package.
         */
        @JvmStatic
        fun createIntent(context: Context, driveData: DriveData, isNotificationContent: Boolean): Intent {
            return Intent(context, YDriveActivity::class.java)
                    .setPackage(context.packageName)
                    .putExtra(EXTRA_DRIVE_DATA, driveData)
                    .putExtra(EXTRA_IS_NOTIFICATION_CONTENT, isNotificationContent)
        }
    }
}
