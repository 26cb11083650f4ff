/*
 * Decides whether to show the install promo and reacts to the user's answer. A show request goes
 * through shouldShowInstallHint, which checks launch and close counters and timing from
 * NotificationPreferences against PromoConfig limits, then launches after a 500 ms delay on the
 * main thread. The presenter reports back through onPromoDismissed, hideInstallHint and
 * openInstallPage. Each of these sends stat counters and metrics, and the first one also updates
 * the close counters that later checks read.
 */
package ru.yandex.searchlib.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import android.text.TextUtils;

import ru.yandex.searchlib.PromoConfig;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.startup.StartupHelper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.StatCounterSender;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;
import ru.yandex.searchlib.util.Utils;

/**
 * This class manages creation and visibility of install hint.
 */
public class PromoManager {

    private static final String TAG = "PromoManager";

    @NonNull
    private final Context context;
    @NonNull
    private final StartupHelper startupHelper;
    @NonNull
    private final StatCounterSender statCounterSender;
    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final NotificationPreferences notificationPreferences;
    @NonNull
    private final PromoConfig promoConfig;
    @NonNull
    private final PromoCreativeProvider creativeProvider;

    public PromoManager(@NonNull Context context,
                        @NonNull StartupHelper startupHelper,
                        @NonNull StatCounterSender statCounterSender,
                        @NonNull MetricaLogger metricaLogger,
                        @NonNull NotificationPreferences notificationPreferences,
                        @NonNull PromoConfig promoConfig,
                        @NonNull PromoCreativeProvider creativeProvider) {
        this.context = context;
        this.startupHelper = startupHelper;
        this.statCounterSender = statCounterSender;
        this.metricaLogger = metricaLogger;
        this.notificationPreferences = notificationPreferences;
        this.promoConfig = promoConfig;
        this.creativeProvider = creativeProvider;
    }

    /**
     * Increments the stored close count and stamps the current time. Both later gate
     * shouldShowInstallHint through the maximum close count and the close interval.
     */
    private void recordInstallDialogClose() {
        int prevCloseCount = notificationPreferences.getInstallDialogCloseCount();
        notificationPreferences.edit()
                .setInstallDialogCloseCount(prevCloseCount + 1)
                .setInstallDialogCloseTime(System.currentTimeMillis())
                .apply();
    }

    /**
     * Always uses the delayed launch path; the caller decides only whether the checks apply.
     */
    private void launchPromo(@NonNull PromoLauncher promoLauncher,
                             @NonNull PromoData promoData,
                             boolean checkInterval) {
        showPromoChecked(promoLauncher, promoData, checkInterval, true);
    }

    /**
     * All comparisons are strict. With a minimum of 3 main-activity launches, at least 4 are
     * needed. With an interval of 60000 ms, a close exactly 60000 ms ago still blocks the promo. A
     * missing network or an already installed target package also blocks it.
     */
    private boolean shouldShowInstallHint(@NonNull String packageName) {
        long closeTime = notificationPreferences.getInstallDialogCloseTime();
        Log.d(TAG, "Close time: "
                + closeTime + " now: " + System.currentTimeMillis());
        int launchCount = notificationPreferences.getMainActivityLaunchCount();
        Log.d(TAG, "Main activity launch count: " + launchCount);
        int closeCount = notificationPreferences.getInstallDialogCloseCount();
        Log.d(TAG, "Close count: " + closeCount);
        return launchCount > promoConfig.getMinMainActivityLaunchCount()
                && closeCount < promoConfig.getMaxInstallDialogCloseCount()
                && System.currentTimeMillis() - closeTime > promoConfig.getInstallDialogCloseInterval()
                && NetworkUtil.isNetworkAvailable(context)
                && !Utils.isPackageInstalled(context, packageName);
    }

    @NonNull
    private PromoData createPromoData() {
        return creativeProvider.getPromoData(context);
    }

    /**
     * Called by the presenter on the first attach of a view. It counts as a close for throttling
     * and reports the promo as shown.
     */
    void onPromoDismissed(@NonNull PromoData promoData) {
        recordInstallDialogClose();

        statCounterSender.sendPromoShown();
        metricaLogger.reportPromoShown(promoData.getPackageName());
    }

    void hideInstallHint(@NonNull PromoData promoData, boolean isBackPressed) {
        Log.d(PromoManager.TAG, "Hide install hint on Click!");

        statCounterSender.sendPromoDismissed(isBackPressed);
        metricaLogger.reportPromoAnswer(
                isBackPressed ? "back" : "no",
                promoData.getPackageName()
        );
    }

    public void maybeShowPromo(@NonNull PromoLauncher promoLauncher) {
        Log.d(PromoManager.TAG, "May be show promo");
        showPromo(promoLauncher, createPromoData());
    }

    public void showPromo(@NonNull PromoLauncher promoLauncher, @NonNull PromoData promoData) {
        launchPromo(promoLauncher, promoData, true);
    }

    @VisibleForTesting
    void showPromoChecked(@NonNull final PromoLauncher promoLauncher,
                          @NonNull final PromoData promoData,
                          boolean checkInterval,
                          boolean delayed) {
        Log.d(TAG, "Show promo");
        if (checkInterval && !shouldShowInstallHint(promoData.getPackageName())) {
            Log.d(TAG, "Promo not needed");
        } else {
            Log.d(TAG, "Launching promo");

            if (delayed) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        promoLauncher.launch(promoData);
                    }
                }, 500L);
            } else {
                promoLauncher.launch(promoData);
            }
        }
    }

    /**
     * The install click is reported before the page is opened, so it is counted even when no
     * activity can handle the URL. In that case false is returned for the presenter to show its
     * market-not-found message.
     */
    boolean openInstallPage(@NonNull PromoData promoData) {
        Log.d(TAG, "Click on Install!");

        statCounterSender.sendInstallClicked();
        metricaLogger.reportPromoAnswer("install", promoData.getPackageName());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String ref = statCounterSender.getReferrer();
            // The referrer value is appended twice, under "referrer" and under "from". The country
            // is added as "geo" only when it is non-empty.
            Uri.Builder uriBuilder = Uri.parse(promoData.getUrl()).buildUpon()
                    .appendQueryParameter("place", "SearchLib")
                    .appendQueryParameter("target", "update")
                    .appendQueryParameter("referrer", ref)
                    .appendQueryParameter("from", ref);
            String geo = startupHelper.getCountry();
            if (!TextUtils.isEmpty(geo)) {
                uriBuilder.appendQueryParameter("geo", geo);
            }
            intent.setData(uriBuilder.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
    }
}
