/*
 * Gives a QR code ImageView a square size taken from three dimension resources and applies it
 * through the view's layout params.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import ru.yandex.rasp.R;

public class QrCodeHelper {

    /**
     * getDimension returns pixels despite the "InDp" names. The default is clamped between min and
     * max: e.g. min 100, default 150, max 200 gives 150.
     */
    public static void applyQrCodeSize(@NonNull final Context context, @NonNull final ImageView qrImageView) {
        Resources resources = context.getResources();

        final float minWidthInDp = resources.getDimension(R.dimen.qr_min_width);
        final float maxWidthInDp = resources.getDimension(R.dimen.qr_max_width);
        final float defaultWidthInDp = resources.getDimension(R.dimen.qr_default_width);

        // The min check runs first. For example, with min 200 and max 100, a default of 150 gives
        // 200, but a default of 250 gives 100.
        if (defaultWidthInDp < minWidthInDp) {
            setViewSize(qrImageView, minWidthInDp);
        } else if (defaultWidthInDp > maxWidthInDp) {
            setViewSize(qrImageView, maxWidthInDp);
        } else {
            setViewSize(qrImageView, defaultWidthInDp);
        }
    }

    private static void setViewSize(@NonNull final ImageView qrImageView, final float qrSizeInDp) {
        // Width and height get the same rounded pixel count, so 150.6 becomes 151. getLayoutParams
        // must be non-null, so the view needs layout params already set.
        qrImageView.getLayoutParams().width = Math.round(qrSizeInDp);
        qrImageView.getLayoutParams().height = Math.round(qrSizeInDp);

        // Changing the params alone does not re-measure the view; requestLayout schedules a layout
        // pass with the new size.
        qrImageView.requestLayout();
    }
}
