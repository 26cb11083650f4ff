/*
 * Turns a zxing telephone parse result into QrResultData with a fixed title and the number as
 * text. buildResult adds the call actions through addActions, then a copy action, so calls come
 * first in the list. addActions strips "tel:" and splits the number on separators. addCallActions
 * adds nothing without GSM telephony, one intent action for a single number, and one multi action
 * for several.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.alicekit.core.utils.CollectionUtils;
import com.yandex.imagesearch.R;

class QrTelResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrTelResultFunction(@NonNull final Context context) {
        this.context = context;
    }

    @NonNull
    private QrResultData buildResult(@NonNull final TelParsedResult result) {
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(context.getString(R.string.qr_tel));
        builder.setTextValue(result.getNumber());
        // Runs addActions on this builder before the copy action is added, which keeps calls ahead
        // of copy.
        builder.accept((resultBuilder) -> addActions(resultBuilder, result));
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy),
                result.getNumber());
        return builder.build();
    }

    static void addCallActions(@NonNull QrResultData.Builder resultBuilder,
                                       @NonNull Context context,
                                       @Nullable String[] numbers) {
        // Returns with no action for a null or empty array, or on a device lacking
        // FEATURE_TELEPHONY_GSM.
        if (CollectionUtils.isArrayEmpty(numbers)
                || !context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY_GSM)) {
            return;
        }
        // Several numbers become one multi action that maps each number through
        // createViewIntentForUrl; a single number is turned into its intent right away.
        if (numbers.length > 1) {
            resultBuilder.addMultiAction(
                    context.getString(R.string.qr_action_make_call),
                    R.drawable.imagesearch_qr_action_call,
                    QrLoggingController.ActionType.MAKE_CALL,
                    numbers,
                    IntentUtils::createViewIntentForUrl);
        } else {
            resultBuilder.addIntentAction(
                    context.getString(R.string.qr_action_make_call),
                    R.drawable.imagesearch_qr_action_call,
                    QrLoggingController.ActionType.MAKE_CALL,
                    IntentUtils.createViewIntentForUrl(numbers[0]));
        }
    }

    private void addActions(@NonNull QrResultData.Builder resultBuilder,
                            @NonNull TelParsedResult parsedResult) {

        final String tel = parsedResult.getNumber();
        // A null or empty number adds no call action, leaving only the copy action.
        if (TextUtils.isEmpty(tel)) {
            return;
        }

        // Every "tel:" occurrence is removed, not only a prefix. E.g. "tel:+100,+200;+300" becomes
        // three numbers and a multi action, while "+100;" gives ["+100"] and one call, since
        // String.split drops trailing empty strings.
        final String[] numbers = tel.replace("tel:", "").split("\\n|[,;]");
        addCallActions(resultBuilder, context, numbers);
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull final ParsedResult parsedResult) {
        // Any other result type throws IllegalArgumentException.
        if (!(parsedResult instanceof TelParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((TelParsedResult) parsedResult);
    }
}
