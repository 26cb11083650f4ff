/*
 * Starts external activities for the app: a store page, plain URIs, the dialer, an email chooser
 * that can carry a file, this app's settings screen and deep links. Feedback goes from
 * sendFeedback, which turns the file into a FileProvider URI, to createEmailChooser, which
 * combines one base send intent with per-app intents from createMailIntents. dialPhone and
 * openDeepLink start nothing unless some activity resolves their intent. The MobileService enum
 * picks the store for openMarket.
 */
package ru.yandex.rasp.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import androidx.core.content.FileProvider
import ru.yandex.rasp.R
import ru.yandex.rasp.model.FeedbackData

object Interactions {

  @JvmStatic
  fun openMarket(context: Context) {
    // Play is chosen when its package is installed or when AppGallery is not. AppGallery is chosen
    // only when Play is missing and AppGallery is present. With neither installed, the Google
    // intent is still used.
    val service =
      if (MobileService.GOOGLE.isMarketPackageAvailable(context) || !MobileService.HUAWEI.isMarketPackageAvailable(
          context
        )
      ) MobileService.GOOGLE
      else MobileService.HUAWEI
    context.startActivity(service.createMarketIntent())
  }

  @JvmStatic
  fun openUri(context: Context, uri: Uri) {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
  }

  @JvmStatic
  fun openUrl(context: Context, url: String) {
    val uri = Uri.parse(url)
    openUri(context, uri)
  }

  fun isAppInstalled(context: Context, packageName: String): Boolean {
    val packageManager = context.packageManager
    val installedApps = packageManager.getInstalledApplications(0)

    for (info in installedApps) {
      if (info.packageName.equals(packageName, ignoreCase = true)) {
        return true
      }
    }

    return false
  }

  fun dialPhone(context: Context, phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL)

    // Trim leading and trailing whitespace and control characters
    var startIndex = 0
    // The start index moves right past characters at or below space, then the end index moves left
    // the same way. For "  123\n" this gives start 2, end 4 and the substring "123". For an empty
    // or all-blank number the start index passes the end index and the result is empty.
    var endIndex = phoneNumber.length - 1
    var startFound = false
    while (startIndex <= endIndex) {
      val index = if (!startFound) startIndex else endIndex
      val whitespace = phoneNumber[index] <= ' '
      if (!startFound) {
        if (!whitespace) {
          startFound = true
          continue
        }
        startIndex++
      } else {
        if (!whitespace) break
        endIndex--
      }
    }
    intent.data = Uri.parse("tel: ".plus(phoneNumber.subSequence(startIndex, endIndex + 1)))

    val packageManager = context.packageManager
    // The dialer starts only if some activity answers ACTION_DIAL; otherwise the call does
    // nothing.
    val activities = packageManager.queryIntentActivities(intent, 0)
    if (activities.isNotEmpty()) {
      context.startActivity(intent)
    }
  }

  fun sendFeedback(activity: Activity, feedbackData: FeedbackData) {
    // A missing file gives a null URI, which becomes a null EXTRA_STREAM in every mail intent.
    val uriAttachment = feedbackData.file
      ?.let { FileProvider.getUriForFile(activity, "ru.yandex.trains.feedback_files_provider", it) }
    activity.startActivity(
      createEmailChooser(
        activity, feedbackData.emailAddress,
        feedbackData.subject, feedbackData.message, uriAttachment
      )
    )
  }

  fun openAppSettings(context: Context) {
    // The package: URI selects this app's details page, and NEW_TASK allows starting it from a
    // non-activity context.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      .setData(Uri.fromParts("package", context.packageName, null))
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  private fun getMailAppPackages(context: Context): List<String> {
    val uri = Uri.parse("mailto:")
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    val packageManager = context.packageManager
    val mailApps = packageManager.queryIntentActivities(intent, 0)
    return mailApps.map { getResolvePackageName(it) }
  }

  private fun getResolvePackageName(info: ResolveInfo): String {
    return info.activityInfo.applicationInfo.packageName
  }

  private fun createEmailChooser(
    context: Context,
    emailAddress: String,
    subject: String,
    message: String,
    attachment: Uri?
  ): Intent {
    val baseIntent = createMailIntent(emailAddress, subject, message, attachment)
    val title = context.getString(R.string.preference_report_dialog_title)
    val intentsList = createMailIntents(
      context, baseIntent, emailAddress, subject, message, attachment
    )

    // If no mail client is found, the chooser falls back to the generic send intent. Otherwise the
    // first per-app intent becomes the chooser target and is removed so it is not listed twice.
    // With three mail apps, one is the target and two go into EXTRA_INITIAL_INTENTS.
    if (intentsList.isEmpty()) {
      return Intent.createChooser(baseIntent, title)
    }

    val chooserIntent = Intent.createChooser(intentsList.removeAt(0), title)
    chooserIntent.putExtra(
      Intent.EXTRA_INITIAL_INTENTS, intentsList.toTypedArray<Parcelable>()
    )

    return chooserIntent
  }

  private fun createMailIntents(
    context: Context,
    mailIntent: Intent,
    emailAddress: String,
    subject: String,
    message: String,
    attachment: Uri?
  ): ArrayList<Intent> {
    val emailPackages = getMailAppPackages(context)
    val packageManager = context.packageManager
    // Only handlers of the text/plain send intent whose package also answers a mailto: SENDTO are
    // kept, so share targets that are not mail clients drop out. Each kept app gets a fresh intent
    // pinned to its package, and also to its activity when the activity name is known.
    val resolveInfos = packageManager.queryIntentActivities(mailIntent, 0)
    val mailIntents = ArrayList<Intent>()

    for (resolveInfo in resolveInfos) {
      if (resolveInfo.activityInfo.applicationInfo.packageName in emailPackages) {
        val intent = createMailIntent(emailAddress, subject, message, attachment)

        if (resolveInfo.activityInfo.name != null) {
          intent.component =
            ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        }

        intent.setPackage(resolveInfo.activityInfo.packageName)

        mailIntents.add(intent)
      }
    }

    return mailIntents
  }

  private fun createMailIntent(
    emailAddress: String,
    subject: String,
    message: String,
    attachment: Uri?
  ): Intent {
    val uri = Uri.parse("mailto:$emailAddress")
    return Intent(Intent.ACTION_SEND, uri).also {
      // Assigning flags replaces any earlier ones. The read grant lets the chosen app open the
      // FileProvider content URI.
      it.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      it.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
      it.putExtra(Intent.EXTRA_SUBJECT, subject)
      it.putExtra(Intent.EXTRA_TEXT, message)
      it.type = "text/plain"
      it.putExtra(Intent.EXTRA_STREAM, attachment)
    }
  }

  private fun canResolve(
    context: Context,
    intent: Intent
  ): Boolean {
    val packageManager = context.packageManager
    // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which are the ones an
    // implicit startActivity can reach.
    val activities = packageManager.queryIntentActivities(
      intent, PackageManager.MATCH_DEFAULT_ONLY
    )
    return activities.isNotEmpty()
  }

  private fun checkPackageInfo(context: Context, packageName: String): Boolean {
    // getPackageInfo throws NameNotFoundException for an uninstalled package, and that exception
    // maps to false.
    return try {
      context.packageManager.getPackageInfo(packageName, 0)
      true
    } catch (exception: PackageManager.NameNotFoundException) {
      false
    }
  }

  fun openDeepLink(context: Context, deepLinkUri: String) {
    // NEW_TASK allows a non-activity context. The link is dropped without error when nothing
    // resolves it.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUri))
      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (canResolve(context, intent)) {
      context.startActivity(intent)
    }
  }

  /**
   * Holds store data for openMarket: availability is a package lookup of marketPackage, and
   * createMarketIntent views otherYandexApps.
   */
  private enum class MobileService(
    val marketPackage: String,
    val marketDeeplinkFormat: String,
    val otherYandexApps: String
  ) {

    GOOGLE(
      marketPackage = "com.android.vending",
      marketDeeplinkFormat = "market://details?id=%s",

      otherYandexApps = "https://play.google.com/store/apps/dev?id=7231550417352417242"
    ) {
      override fun createMarketIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(otherYandexApps))
    },

    HUAWEI(
      marketPackage = "com.huawei.appmarket",
      marketDeeplinkFormat = "appmarket://details?id=%s",

      otherYandexApps = "hiapp://com.huawei.appmarket?activityName=activityUri|appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"waplinkdetail|d96ef84f81be4809b6841f22904c19cc\"}]}&channelId=1234567"
    ) {
      // The AppGallery intent is pinned to the AppGallery package, so only that store handles its
      // custom-scheme link, and it adds NEW_TASK.
      override fun createMarketIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(otherYandexApps))
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .setPackage(marketPackage)
    };

    fun isMarketPackageAvailable(context: Context): Boolean =
      checkPackageInfo(context, marketPackage)

    abstract fun createMarketIntent(): Intent
  }
}
