/*
 * Gathers diagnostics for a bug report and hands them to an email app. sendBugReport first runs
 * createReportZip2, which writes a logcat dump, a text dump of the preferences and the files in
 * the logging directory into report.zip in the cache dir. It stores that file in the reportFile
 * field, and the file is then shared through a FileProvider URI. buildReportText fills a formatted
 * body with device, network, identifier and preference values, and buildReportEmailIntent wraps
 * the body and attachments in an email intent that is opened through a chooser.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.aeroexpress.OrderDetailInfo;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.Zip;
import ru.yandex.rasp.util.logger.FileLoggingTree;

import timber.log.Timber;

public class BugReportHelper {

	/**
	 * Shared between createReportZip2 and sendBugReport. It is set to null when the archive cannot
	 * be created, and in that case nothing is attached.
	 */
	@Nullable
	private File reportFile;

	@NonNull
	private Intent buildReportEmailIntent(@NonNull final Context context, @NonNull final List<Uri> attachments,
										  @NonNull final String messageBody) {
		// ACTION_SEND_MULTIPLE lets EXTRA_STREAM carry a list of URIs. The recipient appears both
		// in the mailto URI and in EXTRA_EMAIL.
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE,
				Uri.parse("mailto:" + context.getString(R.string.report_email)));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.report_email) });
		// The subject format receives two fixed strings, "3.35.1" and "3351".
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.report_subject, "3.35.1",
				String.valueOf(3351)));
		// The format string puts spaces and four blank lines between the fixed intro text and the
		// message body.
		intent.putExtra(Intent.EXTRA_TEXT, String.format("%1$s   \n\n\n\n\n   %2$s",
				context.getString(R.string.report_text), messageBody));

		// With an empty list, neither the MIME type nor EXTRA_STREAM is set, so the intent carries
		// only the recipient, subject and text.
		if (!attachments.isEmpty()) {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_STREAM, new ArrayList<>(attachments));
		}

		return intent;
	}

	@Nullable
	private File createLogcatFile() {
		try {
			// With a null suffix, the temp file gets the default .tmp suffix in the default temp
			// directory.
			File logFile = File.createTempFile("log", null);
			// logcat -d dumps the current log buffer and exits, and -f writes that dump to the
			// temp file's path.
			Process process = Runtime.getRuntime().exec("logcat -d -f " + logFile.getAbsolutePath());
			try {
				// Waiting ensures the dump is finished before the file is returned. The destroy
				// call in finally runs even if the wait is interrupted.
				process.waitFor();
			} finally {
				process.destroy();
			}
			return logFile;
		} catch (IOException ex) {
			Timber.e(ex, "Error in getLogsFile()");
			return null;
		} catch (InterruptedException ex) {
			// Restores the interrupt flag that was cleared when InterruptedException was thrown,
			// so code up the stack can still see the interruption.
			Thread.currentThread().interrupt();
			Timber.e(ex, "Error in getLogsFile()");
			return null;
		}
	}

	/**
	 * Any exception is logged and swallowed, so callers learn the outcome only from reportFile.
	 */
	private void createReportZip2(@NonNull final Context context) {
		try {
			File file = new File(context.getCacheDir(), "reports");
			if (file.exists() || file.mkdirs()) {
				reportFile = new File(file, "report.zip");
				// A report left over from an earlier call is deleted before the new archive is
				// built.
				if (reportFile.exists()) {
					reportFile.delete();
				}

				final Zip zip = new Zip(reportFile.getAbsolutePath());

				// A part that could not be produced is skipped: a null logcat or preferences file
				// just leaves that entry out of the archive.
				File file2 = createLogcatFile();
				if (file2 != null) {
					zip.addFile(file2.getAbsolutePath(), "report.log");
				}
				File file3 = createSharedPreferencesFile();
				if (file3 != null) {
					zip.addFile(file3.getAbsolutePath(), "shared_preferences.txt");
				}

				// Each file in the logging directory is added under its own name. If the listing
				// is null, the loop throws and control ends in the catch below.
				for (File file4 : FileLoggingTree.getLogDirectory().listFiles()) {
					zip.addFile(file4.getAbsolutePath(), file4.getName());
				}
				// When create reports failure, the file is deleted and reportFile cleared, so
				// sendBugReport attaches nothing.
				if (!zip.create()) {
					reportFile.delete();
					reportFile = null;
				}
			}
		} catch (Exception exc) {
			Timber.e(exc, "Error in createReportZip()");
		}
	}

	/**
	 * Null arguments are skipped and IOException is swallowed. An exception from the first close
	 * means the second close is not attempted.
	 */
	private void closeQuietly(@Nullable Closeable closeable, @Nullable Closeable closeable2) {
		try {
			if (closeable != null) {
				closeable.close();
			}
			if (closeable2 != null) {
				closeable2.close();
			}
		} catch (IOException unused) {
		}
	}

	@Nullable
	private File createSharedPreferencesFile() {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;

		File file = null;
		try {
			file = File.createTempFile("shared_preferences", null);
			// Opening in append mode on a freshly created, empty temp file behaves like a plain
			// write.
			fileWriter = new FileWriter(file, true);
			bufferedWriter = new BufferedWriter(fileWriter);

			Map<String, ?> preferences = Prefs.getAll();
			for (Map.Entry<String, ?> entry : preferences.entrySet()) {
				String key = entry.getKey();
				// Each preference becomes "key => value" followed by a blank line, with CRLF line
				// endings. A null value throws here, and the catch then returns null instead of
				// the file.
				bufferedWriter.write(key + " => " + entry.getValue().toString() + "\r\n\r\n");
			}
		} catch (Exception ex) {
			Timber.e(ex, "Error in getSharedPreferencesFile()");
			file = null;
		} finally {
			// Runs on both success and failure. The buffered writer is closed first so its buffer
			// is flushed into the file writer.
			closeQuietly(bufferedWriter, fileWriter);
		}

		return file;
	}

	@NonNull
	public String buildReportText(@NonNull final Context context, @Nullable String authorName,
								  @Nullable String authorEmail) {
		String deviceId = null;
		String yandexUid = null;
		MetricaIdentifierProvider provider = new MetricaIdentifierProvider(context);
		// When data is non-null, deviceId comes from data.b() and yandexUid from data.a(). When
		// data is null, both stay null.
		StartupClientIdentifierData data = provider.b(context);
		if (data != null) {
			deviceId = data.b();
			yandexUid = data.a();
		}
		// Only the device id gets the "unknown" fallback, so yandexUid may still be passed to the
		// format as null.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = context.getString(R.string.unknown);
		}
		String myAuthor = authorName;
		// TextUtils.isEmpty treats both null and "" as missing, so either one becomes "unknown".
		if (TextUtils.isEmpty(myAuthor)) {
			myAuthor = context.getString(R.string.unknown);
		}
		String connectivityType = null;
		ConnectivityManager connService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connService.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			connectivityType = activeNetInfo.getTypeName();
		} else {
			connectivityType = context.getString(R.string.unknown);
		}

		String contactType = authorEmail;
		// Unlike the author name, only null is replaced here; an empty email string is passed
		// through unchanged.
		if (contactType == null) {
			contactType = context.getString(R.string.unknown);
		}

		// The favourites count is read through the DAO singleton each time a report is built.
		String favoriteCount = String.valueOf((long) DaoProvider.getInstance().getFavoriteDao().getCount());
		// getSystemService may return null, in which case the operator name below falls back to
		// "None".
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Sixteen arguments must match report_body's placeholders in this order. The time is in
		// milliseconds since the epoch.
		String report_body = context.getString(R.string.report_body, deviceId, yandexUid, myAuthor,
				Build.MANUFACTURER + " " + Build.MODEL, tm != null ? tm.getSimOperatorName() : "None",
				"3.35.1", Build.VERSION.RELEASE,
				String.valueOf(System.currentTimeMillis()), connectivityType, contactType, favoriteCount,
				Prefs.getFirstReportValue(), Prefs.getSecondReportValue(), Prefs.getThirdReportValue(),
				Prefs.getFourthReportValue(), Prefs.getFifthReportValue());
		// Line breaks are normalised to CRLF; for example, "a\nb" becomes "a\r\nb".
		return report_body.replace("\n", "\r\n");
	}

	@NonNull
	public String buildOrderDetailsText(@NonNull final Context context, @NonNull final OrderDetailInfo orderDetailInfo) {
		String orderInfo = context.getString(R.string.order_info);

		// The order_info resource serves as the format string, with the order id as its only
		// argument.
		return String.format(orderInfo, orderDetailInfo.getOrderId());
	}

	@NonNull
	public String buildCredentialsText(@NonNull final Context context, @NonNull final BuyTicketCredentials credentials) {
		String ticket = context.getString(R.string.ticket_uppercase);
		// The ticket label is always formatted with the number 0.
		String ticketWithNumber = String.format(ticket, 0);

		String notProvided = context.getString(R.string.option_not_selected);
		String email = credentials.getEmail();
		// A null or empty email is shown as the "option not selected" text.
		String emailToShow = TextUtils.isEmpty(email) ? notProvided : email;

		String credentialsInfo = context.getString(R.string.order_credentials_format);

		// Seven arguments fill the credentials format: the ticket label, the email, and then the
		// five order details in order.
		return String.format(credentialsInfo, ticketWithNumber,
				emailToShow,
				credentials.getFirstOrderDetail(), credentials.getSecondOrderDetail(),
				credentials.getThirdOrderDetail(), credentials.getFourthOrderDetail(),
				credentials.getFifthOrderDetail());
	}

	/**
	 * Blocks while the archive is built, because the helpers wait for logcat and write the files
	 * synchronously.
	 */
	public void sendBugReport(@NonNull final Context context, @NonNull final String reportBody,
							  @Nullable final String aviaDetails) {
		List<Uri> attachments = new ArrayList<>();
		createReportZip2(context);
		// getUriForFile needs a FileProvider registered under this authority whose paths cover the
		// cache reports directory. Otherwise it throws IllegalArgumentException.
		if (reportFile != null) {
			attachments.add(FileProvider.getUriForFile(
					context,
					"ru.yandex.trains.feedback_files_provider",
					reportFile));
		}
		// The chooser lets the user pick which email app handles the intent.
		context.startActivity(Intent.createChooser(buildReportEmailIntent(context, attachments,
				buildReportText(context, reportBody, aviaDetails)),
				context.getString(R.string.choose_email_agent)));
	}
}
