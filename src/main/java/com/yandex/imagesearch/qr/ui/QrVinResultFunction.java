/*
 * Builds the VIN result card: a fixed label, the VIN as text, a search action that opens a web
 * page for that VIN, and a copy action. apply accepts only VINParsedResult.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.VINParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

import java.util.Locale;

class QrVinResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrVinResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private String buildVinSearchUrl(@NonNull VINParsedResult result) {
        // The VIN is URL-encoded before it is placed in the path; the locale affects only the
        // formatting call, not the encoded text.
        return String.format(Locale.getDefault(), "https://avtocod.ru/proverkaavto/%s", Uri.encode(result.getVIN()));
    }

    @NonNull
    private QrResultData buildVinResult(@NonNull VINParsedResult result) {
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(context.getString(R.string.qr_vin));
        builder.setTextValue(result.getVIN());
        builder.addUriStringAction(context.getString(R.string.qr_action_vin),
                R.drawable.imagesearch_qr_action_car,
                QrLoggingController.ActionType.VIN_SEARCH,
                buildVinSearchUrl(result));
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy),
                result.getDisplayResult());
        return builder.build();
    }

    @Override
    @NonNull
    public QrResultData apply(@NonNull ParsedResult input) {
        // Any other result type throws, so callers must route VIN results here by type.
        if (!(input instanceof VINParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildVinResult((VINParsedResult) input);
    }
}
