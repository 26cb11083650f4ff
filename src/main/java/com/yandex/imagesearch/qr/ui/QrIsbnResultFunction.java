/*
 * Turns a decoded ISBN result into display data with the ISBN as text, a book-search link action
 * and a copy action. apply checks the runtime type and passes an ISBNParsedResult to createResult,
 * which fills a QrResultData.Builder and builds it.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

import java.util.Locale;

class QrIsbnResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrIsbnResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private String buildSearchUrl(@NonNull ISBNParsedResult isbnResult) {
        // The ISBN is URI-encoded before it goes into the path, so characters such as spaces or
        // slashes stay within one path segment; the trailing "?" is part of the fixed string.
        return String.format(Locale.getDefault(),
                "https://www.gde-kniga.ru/search/%s/?", Uri.encode(isbnResult.getISBN()));
    }

    @NonNull
    private QrResultData createResult(@NonNull ISBNParsedResult parsedResult) {
        QrResultData.Builder builder = new QrResultData.Builder();

        builder.setTypeFrom(parsedResult);
        builder.setValue(context.getString(R.string.qr_isbn));
        builder.setTextValue(parsedResult.getISBN());

        // The search action is added before the copy action, and the action list keeps that order.
        builder.addUriStringAction(
                context.getString(R.string.qr_action_isbn),
                R.drawable.imagesearch_qr_action_book,
                QrLoggingController.ActionType.ISBN_SEARCH,
                buildSearchUrl(parsedResult));

        builder.addCopyTextAction(
                context.getString(R.string.qr_action_copy),
                parsedResult.getISBN());

        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // Any other result type ends in IllegalArgumentException.
        if (parsedResult instanceof ISBNParsedResult) {
            return createResult((ISBNParsedResult) parsedResult);
        }
        throw new IllegalArgumentException();
    }
}
