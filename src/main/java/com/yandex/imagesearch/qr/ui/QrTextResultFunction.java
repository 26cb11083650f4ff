/*
 * Turns a zxing plain-text parse result into QrResultData with a fixed title and the text as its
 * value. buildResult adds two actions: a URI action that UriUtils.voiceDialogUri builds from the
 * text, then a copy of the text. apply rejects other result types.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

class QrTextResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrTextResultFunction(@NonNull final Context context) {
        this.context = context;
    }

    @NonNull
    private QrResultData buildResult(@NonNull final TextParsedResult result) {
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(context.getString(R.string.qr_text));
        builder.setTextValue(result.getText());
        // Added first, so this is the action the controller auto-runs for a selectable text
        // result.
        builder.addUriAction(
                context.getString(R.string.qr_action_ask_alice),
                R.drawable.imagesearch_qr_action_alice,
                QrLoggingController.ActionType.ASK_ALICE,
                UriUtils.voiceDialogUri(result.getText()));
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy),
                result.getText());
        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull final ParsedResult parsedResult) {
        // Any other result type throws IllegalArgumentException.
        if (!(parsedResult instanceof TextParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((TextParsedResult) parsedResult);
    }
}
