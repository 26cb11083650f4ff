/*
 * Turns a decoded geo barcode result into display data: the coordinates as text, the optional
 * query as subtext, an open-map action and a copy action. apply checks the runtime type and passes
 * a GeoParsedResult to createResult, which fills a QrResultData.Builder and builds it. Two static
 * helpers add the same open-map action to a builder that the caller supplies. One builds a geo
 * query from free text, and the other parses latitude and longitude strings.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.alicekit.core.utils.CollectionUtils;
import com.yandex.imagesearch.R;

import java.util.Locale;

class QrGeoResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrGeoResultFunction(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Uses six decimal places in the device locale. For example, 55.751244 and 37.618423 give
     * "55.751244 x 37.618423", and a locale with a comma separator gives "55,751244 x 37,618423".
     */
    @NonNull
    private String formatCoordinates(@NonNull GeoParsedResult geoResult) {

        double latitude = geoResult.getLatitude();
        double longitude = geoResult.getLongitude();

        return String.format(Locale.getDefault(), "%.6f x %.6f", latitude, longitude);
    }

    /**
     * Shared by createResult and addMapActionFromCoordinateStrings; the label goes into the geo
     * URI built by UriUtils and may be null.
     */
    private static void addMapAction(@NonNull QrResultData.Builder builder, @NonNull Context context,
                                     double latitude, double longitude, @Nullable String label) {
        builder.addUriAction(
                context.getString(R.string.qr_action_open_map),
                R.drawable.imagesearch_qr_action_map,
                QrLoggingController.ActionType.OPEN_MAP,
                UriUtils.geoUriWithLabel(latitude, longitude, label));
    }

    static void addMapActionFromText(@NonNull QrResultData.Builder builder, @NonNull Context context,
                                     @NonNull String[] values) {

        // Nothing is added when the array is empty or its first entry is null or empty; later
        // entries may be empty and are still joined.
        if (!CollectionUtils.isArrayEmpty(values) && !TextUtils.isEmpty(values[0])) {
            // For example, {"Lenina 1", "Kazan"} becomes the query "Lenina 1, Kazan".
            String geoQuery = TextUtils.join(", ", values);
            builder.addUriAction(
                    context.getString(R.string.qr_action_open_map),
                    R.drawable.imagesearch_qr_action_map,
                    QrLoggingController.ActionType.OPEN_MAP,
                    UriUtils.geoQueryUri(geoQuery));
        }
    }

    @NonNull
    private QrResultData createResult(@NonNull GeoParsedResult parsedResult) {

        double latitude = parsedResult.getLatitude();
        double longitude = parsedResult.getLongitude();
        // getQuery may return null; the same value serves as the subtext and as the map label.
        String label = parsedResult.getQuery();

        QrResultData.Builder builder = new QrResultData.Builder();

        builder.setTypeFrom(parsedResult);
        builder.setValue(context.getString(R.string.qr_geo));
        builder.setTextValue(formatCoordinates(parsedResult));

        builder.accept(innerBuilder -> {
            if (label != null) {
                innerBuilder.setSubtext(label);
            }
        });

        // Actions keep insertion order, so the map action comes before the copy action.
        builder.accept(innerBuilder -> addMapAction(innerBuilder, context, latitude, longitude, label));
        // Copies the full display result rather than the formatted coordinates shown as text.
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy), parsedResult.getDisplayResult());

        return builder.build();
    }

    static void addMapActionFromCoordinateStrings(@NonNull QrResultData.Builder builder,
                                                  @NonNull Context context, @NonNull String[] values) {

        // Both of the first two entries must be non-empty; any further entries are ignored.
        if (!CollectionUtils.isArrayEmpty(values) && values.length >= 2 && !TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {

            // Double.valueOf throws NumberFormatException for text that is not a number, such as
            // "55.7N", and this method does not catch it.
            double latitude = Double.valueOf(values[0]);
            double longitude = Double.valueOf(values[1]);
            String label = null;

            addMapAction(builder, context, latitude, longitude, label);
        }
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // Any other result type ends in IllegalArgumentException, so this function can only be
        // applied to geo results.
        if (parsedResult instanceof GeoParsedResult) {
            return createResult((GeoParsedResult) parsedResult);
        }
        throw new IllegalArgumentException();
    }
}
