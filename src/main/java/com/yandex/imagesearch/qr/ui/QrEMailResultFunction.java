/*
 * Turns an e-mail QR payload decoded by ZXing into result card data that shows the first recipient
 * address. It adds a send-mail action and an action that copies that address. addSendEmailAction
 * is static so that other result functions, such as the address-book one, can add the same send
 * action from their own address lists.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.CollectionUtils;
import com.yandex.imagesearch.R;

class QrEMailResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrEMailResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private String getFirstAddress(@NonNull EmailAddressParsedResult emailAddressParsedResult) {
        // When the To list is empty or its first entry is empty, this calls Assert.fail. If that
        // returns, the empty string is used both as the text and as the copied value.
        final String[] emails = emailAddressParsedResult.getTos();
        if (CollectionUtils.isArrayNotEmpty(emails) && !TextUtils.isEmpty(emails[0])) {
            return emails[0];
        } else {
            Assert.fail("Malformed data in EmailAddressParsedResult");
            return "";
        }
    }

    static void addSendEmailAction(@NonNull QrResultData.Builder builder,
                                   @NonNull Context context,
                                   @NonNull String[] emails,
                                   @Nullable String title,
                                   @Nullable String text) {
        // The action is added only when the first address is non-empty, and every address goes in
        // as a recipient. Subject and body extras are added only when non-empty, so callers may
        // pass null for both.
        if (!CollectionUtils.isArrayEmpty(emails) && !TextUtils.isEmpty(emails[0])) {
            Intent intent = new Intent(Intent.ACTION_SEND).setData(Uri.parse("mailto")).putExtra(Intent.EXTRA_EMAIL, emails).setType("message/rfc822");
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            builder.addIntentAction(context.getString(R.string.qr_action_send_email), R.drawable.imagesearch_qr_action_mail, QrLoggingController.ActionType.SEND_EMAIL, intent);
        }
    }

    @NonNull
    private QrResultData buildResult(@NonNull EmailAddressParsedResult emailAddressParsedResult) {
        String first = getFirstAddress(emailAddressParsedResult);

        QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(emailAddressParsedResult);
        builder.setValue(context.getString(R.string.qr_email));
        builder.setTextValue(first);

        // Passes the parsed subject and body so the composed mail is filled with them.
        builder.accept(resultBuilder -> addSendEmailAction(resultBuilder, context, emailAddressParsedResult.getTos(), emailAddressParsedResult.getSubject(), emailAddressParsedResult.getBody()));
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy), first);
        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // Only EmailAddressParsedResult is accepted; anything else throws
        // IllegalArgumentException.
        if (!(parsedResult instanceof EmailAddressParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((EmailAddressParsedResult) parsedResult);
    }
}
