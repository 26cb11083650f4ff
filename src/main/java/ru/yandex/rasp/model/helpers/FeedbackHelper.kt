/*
 * Builds FeedbackData values, each an address, subject, body and optional attachment, for support
 * emails: general reports, purchase errors, low ratings and trip reports. buildEmailText gathers
 * device, network, account, zone, saved-preference and notification-channel state into one
 * localized text with CRLF line ends, and every body built here includes it. Report and error
 * messages also attach a zip from buildReportZip, which packs the app's log directory with a
 * logcat dump and a shared-preferences dump written to temp files. createTripFeedback builds on
 * createReportFeedback, so it also produces that zip.
 */
package ru.yandex.rasp.model.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TripSegment
import ru.yandex.rasp.model.FeedbackData
import ru.yandex.rasp.ui.view.ErrorDialogOrderInfo
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.ZoneManager
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class FeedbackHelper(
    private val context: Context,
    private val zoneManger: ZoneManager,
    private val passportInteractor: PassportInteractor,
    private val notificationHelper: NotificationHelper,
    private val analyticsAppInfo: AnalyticsAppInfo
) {

    /**
     * IOExceptions are swallowed. Callers pass the buffered writer first so that its buffer is
     * flushed into the file writer before the file writer closes.
     */
    private fun closeQuietly(firstCloseable: Closeable?, secondCloseable: Closeable?) {
        try {
            firstCloseable?.close()
            secondCloseable?.close()
        } catch (e: IOException) {
        }
    }

    private fun buildEmailText(): String {
        val accountLogin = passportInteractor.currentAccount?.login
        val unknown = context.getString(R.string.preference_report_unknown)
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active connection, and the localized unknown
        // text is used then.
        val connectionType = connectivityManager.activeNetworkInfo?.typeName ?: unknown
        val login = accountLogin ?: unknown
        // Counts only the favorites owned by the current passport uid.
        val favoritesCount =
            DaoProvider.getInstance().favoriteDao.getCountByOwner(passportInteractor.uidValue)
        val simOperatorName =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName ?: "None"

        // The arguments fill the report_email_text placeholders by position, so their order must
        // match the string resource. The final replace turns every "\n" in the whole result into
        // "\r\n", including those inside preference values.
        return context.getString(R.string.report_email_text,
            analyticsAppInfo.uuid ?: unknown,
            analyticsAppInfo.deviceId,
            zoneManger.getCurrentZone()?.name ?: unknown,
            Build.MANUFACTURER + " " + Build.MODEL,
            simOperatorName,
            "3.69.0",
            Build.VERSION.RELEASE,
            System.currentTimeMillis().toString(),
            connectionType,
            login,
            favoritesCount.toString(),
            Prefs.logSearchContext,
            Prefs.logTimetableContext,
            Prefs.logLastSearchDate,
            Prefs.logFavoritesVisitDate,
            Prefs.logTimetableVisitDate,
            Prefs.currentFilterByExpress,
            context.getString(
                    R.string.bug_report_notifications_format,
                notificationHelper.isReminderChannelEnabled,
                notificationHelper.isUpdateChannelEnabled,
                notificationHelper.isDriveChannelEnabled
            )
        ).replace("\n", "\r\n")
    }

    private fun collectLogcatFile(): File? {
        return try {
            val collectedLog = StringBuilder()
            // The -d flag makes logcat dump the current buffer and exit, so the read loop below
            // reaches end of stream.
            val process = Runtime.getRuntime().exec("logcat -d")
            try {
                BufferedReader(InputStreamReader(process.inputStream)).use { bufferedReader ->
                    var line = bufferedReader.readLine()
                    while (line != null) {
                        collectedLog.append(line).append(System.getProperty("line.separator"))
                        line = bufferedReader.readLine()
                    }
                }
            } finally {
                // Runs in finally so the process is destroyed even when reading fails.
                process.destroy()
            }
            // The temp file is written and returned through apply. Any IOException yields null,
            // and the report is then built without the logcat entry.
            File.createTempFile("log", ".log").apply {
                FileOutputStream(this).use { out ->
                    out.write(collectedLog.toString().toByteArray())
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "Error in getLogsFile()")
            null
        }
    }

    private fun dumpSharedPreferencesFile(): File? {
        var fileWriter: FileWriter? = null
        var bufferedWriter: BufferedWriter? = null
        return try {
            // A null suffix makes createTempFile use ".tmp". Append mode has no effect on the new,
            // empty file.
            val file = File.createTempFile("shared_preferences", null)
            fileWriter = FileWriter(file, true)
            bufferedWriter = BufferedWriter(fileWriter)
            Prefs.allPreferences.forEach {
                // Writes each entry as "key => value" followed by a space and two newlines.
                bufferedWriter!!.write("${it.key} => ${it.value} ${"\n".repeat(2)}")
            }
            // The finally block closes the writers before this value reaches the caller, so the
            // dump is fully flushed when the file is used.
            file
        } catch (ex: Exception) {
            Timber.e(ex, "Error in getSharedPreferencesFile()")
            null
        } finally {
            closeQuietly(bufferedWriter, fileWriter)
        }
    }

    /**
     * The when is exhaustive over the enum, so adding a SellingProvider requires a branch here.
     */
    private fun getProviderNameRes(sellingProvider: SellingProvider) = when (sellingProvider) {
        SellingProvider.AEROEXPRESS -> R.string.selling_provider_ae_name_rp
        SellingProvider.MOVISTA -> R.string.selling_provider_movista_name_rp
        SellingProvider.IM -> R.string.selling_provider_im_name_rp
    }

    private fun getEmailBody(): String = context.getString(R.string.report_email_body)

    /**
     * Both temp dumps are attached only when the zip builder exists. If zipLogs is null the method
     * returns null and the temp files are left unattached.
     */
    private fun buildReportZip(): File? {
        val logsDir = App.from(context).fileLog
        val zipLogs = logsDir.zipLogs(context.cacheDir, "reports", "report.zip")

        val logcatFile = collectLogcatFile()
        val sharedPrefsFile = dumpSharedPreferencesFile()

        if (logcatFile != null && zipLogs != null) {
            zipLogs.addEntry(logcatFile.absolutePath, "report.log")
        }
        if (sharedPrefsFile != null && zipLogs != null) {
            zipLogs.addEntry(sharedPrefsFile.absolutePath, "shared_preferences.txt")
        }
        return zipLogs?.zip()
    }

    fun createReportFeedback(): FeedbackData {
        val emailAddress = context.getString(R.string.report_email_address)
        val subject = context.getString(R.string.preference_report_email_subject,
            "3.69.0", "35000056")
        // Gives the template body, a space, five newlines, a space and then the diagnostics text.
        val body = "${getEmailBody()} ${"\n".repeat(5)} ${buildEmailText()}"
        val file = buildReportZip()
        return FeedbackData(emailAddress, subject, body, file)
    }

    fun createErrorFeedback(errorDialogOrderInfo: ErrorDialogOrderInfo, errorText: String): FeedbackData {
        val emailAddress = context.getString(R.string.selling_error_support_email_address)
        val subject = context.getString(R.string.aeroexpress_error_email_subject,
            context.getString(getProviderNameRes(errorDialogOrderInfo.provider)),
            "3.69.0",
            "35000056")
        // Joining with "\n" turns each "\n" element into extra blank lines; for example, body,
        // "\n", errorText becomes body\n\n\nerrorText.
        val body = listOf(
            getEmailBody(),
            "\n",
            errorText,
            "\n",
            "purchase-email: ${errorDialogOrderInfo.email}",
            "tariff-date: ${errorDialogOrderInfo.tariffDate}",
            "tariff-type: ${context.getString(errorDialogOrderInfo.tariffType.nameRes)}",
            "screen-opened-from: ${errorDialogOrderInfo.screenOpenedFrom}",
            buildEmailText()
        ).joinToString("\n")
        val file = buildReportZip()
        return FeedbackData(emailAddress, subject, body, file)
    }

    fun createRateFeedback(badRateText: String): FeedbackData {
        val emailAddress = context.getString(R.string.report_email_address)
        val subject = context.getString(R.string.smart_rate_title_text)
        // Sends no attachment: the rating text, three newlines, then the diagnostics.
        val body = "$badRateText ${"\n".repeat(3)} ${buildEmailText()}"
        return FeedbackData(emailAddress, subject, body, null)
    }

    fun createTripFeedback(segment: TripSegment): FeedbackData {
        // Starts with a newline so the train details land on their own line after the report text.
        val trainInfo = "\nПоезд №${segment.getNumber()} - ${segment.getTitle()}, " +
            "время - ${segment.getDeparture()}, откуда-куда - ${segment.getFrom()}-${segment.getTo()}"
        val reportFeedback = createReportFeedback()
        // copy replaces only the message and keeps the address, subject and report zip that
        // createReportFeedback built.
        return reportFeedback.copy(message = reportFeedback.message + trainInfo)
    }

    companion object
}
