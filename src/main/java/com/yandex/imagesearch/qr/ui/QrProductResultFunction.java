/*
 * Turns a decoded product barcode result, plain or expanded, into display data with the product ID
 * as text, a product-code search link and a copy action. apply picks createProductResult or
 * createExpandedResult by runtime type. Both fill a QrResultData.Builder in the same order; the
 * expanded form also shows the full display result as subtext. The two URL helpers build the same
 * query URL from the URI-encoded product ID.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

import java.util.Locale;

class QrProductResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrProductResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private String buildExpandedEanSearchUrl(@NonNull ExpandedProductParsedResult expandedProductResult) {
        // The product ID is URI-encoded, so characters such as "&" or "#" stay inside the q
        // parameter instead of ending it.
        return String.format(Locale.getDefault(), "https://www.ean-search.org/?q=%s", Uri.encode(expandedProductResult.getProductID()));
    }

    @NonNull
    private String buildEanSearchUrl(@NonNull ProductParsedResult productResult) {
        return String.format(Locale.getDefault(), "https://www.ean-search.org/?q=%s", Uri.encode(productResult.getProductID()));
    }

    @NonNull
    private QrResultData createExpandedResult(@NonNull ExpandedProductParsedResult expandedProductResult) {
        QrResultData.Builder builder = new QrResultData.Builder();

        builder.setTypeFrom(expandedProductResult);
        builder.setValue(context.getString(R.string.qr_product));
        builder.setTextValue(expandedProductResult.getProductID());
        // Expanded results carry more fields than the ID; the display result shows them below the
        // ID.
        builder.setSubtext(expandedProductResult.getDisplayResult());

        builder.addUriStringAction(
                context.getString(R.string.qr_action_ean),
                R.drawable.imagesearch_qr_action,
                QrLoggingController.ActionType.EAN_SEARCH,
                buildExpandedEanSearchUrl(expandedProductResult));

        // Copies the display result, which for expanded results can hold more than the ID shown as
        // text.
        builder.addCopyTextAction(
                context.getString(R.string.qr_action_copy),
                expandedProductResult.getDisplayResult());

        return builder.build();
    }

    @NonNull
    private QrResultData createProductResult(@NonNull ProductParsedResult productResult) {
        QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(productResult);
        builder.setValue(context.getString(R.string.qr_product));
        builder.setTextValue(productResult.getProductID());
        builder.addUriStringAction(
                context.getString(R.string.qr_action_ean),
                R.drawable.imagesearch_qr_action,
                QrLoggingController.ActionType.EAN_SEARCH,
                buildEanSearchUrl(productResult));
        // Plain product results also copy the display result rather than the bare product ID.
        builder.addCopyTextAction(
                context.getString(R.string.qr_action_copy),
                productResult.getDisplayResult());
        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // ProductParsedResult and ExpandedProductParsedResult are separate classes, so at most one
        // branch matches; any other type throws.
        if (parsedResult instanceof ProductParsedResult) {
            return createProductResult((ProductParsedResult) parsedResult);
        } else if (parsedResult instanceof ExpandedProductParsedResult) {
            return createExpandedResult((ExpandedProductParsedResult) parsedResult);
        }
        throw new IllegalArgumentException();
    }
}
