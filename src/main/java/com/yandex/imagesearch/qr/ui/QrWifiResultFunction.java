/*
 * Builds the Wi-Fi result card: a fixed label, the SSID as text and the password as subtext. It
 * adds copy actions for the SSID and the password, plus an action that opens the system Wi-Fi
 * settings screen. apply accepts only WifiParsedResult.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

class QrWifiResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrWifiResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private Intent createWifiSettingsIntent(@NonNull WifiParsedResult result) {
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    @NonNull
    private QrResultData buildWifiResult(@NonNull WifiParsedResult result) {
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(context.getString(R.string.qr_wifi));
        builder.setTextValue(result.getSsid());
        // The password is shown in plain text as subtext and is also offered by the copy-password
        // action below.
        builder.setSubtext(result.getPassword());
        builder.addCopyAction(context.getString(R.string.qr_action_copy_ssid),
                QrLoggingController.ActionType.COPY_SSID,
                result.getSsid());
        builder.addCopyAction(context.getString(R.string.qr_action_copy_password),
                QrLoggingController.ActionType.COPY_PASSWORD,
                result.getPassword());
        builder.addIntentAction(context.getString(R.string.qr_action_wifi_settings),
                R.drawable.imagesearch_qr_action_wifi,
                QrLoggingController.ActionType.WIFI_SETTINGS,
                createWifiSettingsIntent(result));
        return builder.build();
    }

    @Override
    @NonNull
    public QrResultData apply(@NonNull ParsedResult input) {
        // Any other result type throws IllegalArgumentException.
        if (!(input instanceof WifiParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildWifiResult((WifiParsedResult) input);
    }
}
