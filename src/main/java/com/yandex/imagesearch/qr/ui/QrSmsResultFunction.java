/*
 * Turns a zxing SMS parse result into QrResultData with a fixed title, the first phone number as
 * text and the message body as subtext. apply checks the type and delegates to buildResult.
 * buildResult adds three actions in order: copy number, copy message body, and send message
 * through the SMS URI.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

class QrSmsResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrSmsResultFunction(@NonNull final Context context) {
        this.context = context;
    }

    @NonNull
    private QrResultData buildResult(@NonNull final SMSParsedResult result) {
        // Only the first number is shown and copied, and the rest are ignored; an empty numbers
        // array makes this index throw.
        final String number = result.getNumbers()[0];
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(context.getString(R.string.qr_sms));
        builder.setTextValue(number);
        builder.setSubtext(result.getBody());

        // Actions are listed in the order added, and the controller auto-runs the first one for a
        // selectable result.
        builder.addCopyAction(
                context.getString(R.string.qr_action_copy_number),
                QrLoggingController.ActionType.COPY_NUMBER,
                number);
        builder.addCopyAction(
                context.getString(R.string.qr_action_copy_message),
                QrLoggingController.ActionType.COPY_MESSAGE,
                result.getBody());
        builder.addUriStringAction(
                context.getString(R.string.qr_action_send_message),
                R.drawable.imagesearch_qr_action_message,
                QrLoggingController.ActionType.SEND_MESSAGE,
                result.getSMSURI());
        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull final ParsedResult parsedResult) {
        // Any other result type throws IllegalArgumentException.
        if (!(parsedResult instanceof SMSParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((SMSParsedResult) parsedResult);
    }
}
