/*
 * Renders weather into widget RemoteViews: temperature text, an icon and, when the right neighbour
 * is visible, the description. The icon source is chosen by the scheme of the icon URL. Http and
 * https go through BlobLoader with a callback, resource URLs go through ResUrlHelper, and anything
 * else is opened through the content resolver and tinted to the bar text color. Availability
 * requires a temperature other than -273 and a non-null icon URL. hideViews turns off the value,
 * icon, description and divider views.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.io.FileInputStream;
import java.io.IOException;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ResUrlHelper;
import ru.yandex.searchlib.util.Utils;

public class WeatherInformerViewRenderer implements InformerViewRenderer {

    @NonNull
    protected final WeatherInformerData data;

    public WeatherInformerViewRenderer(@NonNull final WeatherInformerData data) {
        this.data = data;
    }

    /**
     * Without an icon URL, the icon view is hidden through setIconBitmap with null.
     */
    private void loadIcon(@NonNull final Context context, @NonNull final RemoteViews views) {
        if (!hasIcon()) {
            setIconBitmap(views, null);
            return;
        }

        final Uri iconUri = Uri.parse(data.getIconUrl());

        final String scheme = iconUri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // This load is asynchronous: the bitmap is set on the same RemoteViews when loading
            // finishes. A null bitmap hides the icon, while a load error shows the bundled weather
            // logo instead.
            BlobLoader.load(context, iconUri, BlobLoader.Transformer.BITMAP, new BlobLoader.Consumer<Bitmap>() {
                @Override
                public void onLoaded(@Nullable final Bitmap value) {
                    setIconBitmap(views, value);
                }

                @Override
                public void onError(@NonNull final Throwable throwable) {
                    setIconResource(views, R.drawable.searchlib_weather_logo);
                }
            });
        } else if (ResUrlHelper.isResUrl(iconUri)) {
            setIconBitmap(views, ResUrlHelper.getBitmap(iconUri));
        } else {
            // Any other scheme is read through the content resolver as a local file descriptor.
            setIconBitmap(views, loadLocalBitmap(context));
        }
    }

    public static void hideViews(@NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.yandex_bar_weather_value, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_description, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.GONE);
    }

    /**
     * A zero resource id means no drawable, so the icon view is hidden instead of being set.
     */
    static void setIconResource(@NonNull final RemoteViews views, @DrawableRes final int resId) {
        if (resId != 0) {
            views.setViewVisibility(R.id.yandex_bar_weather_icon, View.VISIBLE);
            views.setImageViewResource(R.id.yandex_bar_weather_icon, resId);
        } else {
            views.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        }
    }

    /**
     * Mirrors setIconResource for bitmaps: a null bitmap hides the icon view.
     */
    static void setIconBitmap(@NonNull final RemoteViews views, @Nullable final Bitmap value) {
        if (value != null) {
            views.setViewVisibility(R.id.yandex_bar_weather_icon, View.VISIBLE);
            views.setImageViewBitmap(R.id.yandex_bar_weather_icon, value);
        } else {
            views.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        }
    }

    @Nullable
    private Bitmap loadLocalBitmap(@NonNull final Context context) {
        if (!hasIcon()) {
            return null;
        }

        Bitmap bitmap = null;
        FileInputStream fis = null;

        try {
            final String uriString = data.getIconUrl();

            // Opening can throw FileNotFoundException, an IOException caught below. A null
            // descriptor is also handled, by returning null.
            final ParcelFileDescriptor pfd =
                    context.getContentResolver().openFileDescriptor(Uri.parse(uriString), "r");

            if (pfd == null) {
                Log.d("[YSearchLib:WeatherInformerViewRenderer]", " Could not open file descriptor for URI: " + uriString);
                return null;
            }

            // The auto-close stream closes the descriptor once the stream itself is closed in the
            // finally block.
            fis = new ParcelFileDescriptor.AutoCloseInputStream(pfd);

            bitmap = BitmapFactory.decodeStream(fis);

            if (bitmap != null) {
                // Decoded local icons are recoloured to the bar text color. A failed decode
                // returns null, which hides the icon.
                bitmap = InformerBitmapUtils.tintBitmap(bitmap, ContextCompat.getColor(context, R.color.searchlib_bar_text));
            }
        } catch (IOException | OutOfMemoryError e) {
            Log.e("[YSearchLib:WeatherInformerViewRenderer]", "", e);
        } finally {
            Utils.closeQuietly(fis);
        }

        return bitmap;
    }

    @NonNull
    protected String getTemperatureText(@NonNull final Context context) {
        final int temperature = data.getTemperature();
        // Zero has its own string. Any other value fills the mask with the integer, e.g. 12 is
        // formatted into the mask as 12, using the device's default locale.
        final String temperatureText = temperature == 0 ?
                context.getString(R.string.searchlib_weather_temperature_zero)
                : String.format(context.getString(R.string.searchlib_weather_temperature_mask), temperature);

        return temperatureText;
    }

    @Override
    public void updateViews(@NonNull final Context context, @NonNull final RemoteViews views, final boolean isRightNeighbourVisible) {
        views.setViewVisibility(R.id.yandex_bar_weather_value, View.VISIBLE);
        views.setTextViewText(R.id.yandex_bar_weather_value, getTemperatureText(context));
        views.setTextColor(R.id.yandex_bar_weather_value, ContextCompat.getColor(context, R.color.searchlib_bar_text));

        loadIcon(context, views);

        // With a visible right neighbour, the description fills the space and the divider is
        // hidden; otherwise the divider is made visible.
        if (isRightNeighbourVisible) {
            views.setViewVisibility(R.id.yandex_bar_weather_description, View.VISIBLE);
            views.setTextViewText(R.id.yandex_bar_weather_description, data.getDescription());
            views.setTextColor(R.id.yandex_bar_weather_description,
                    ContextCompat.getColor(context, R.color.searchlib_bar_text));
            views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.GONE);
        } else {
            views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.VISIBLE);
        }
    }

    @Override
    public boolean isAvailable() {
        return hasTemperature() && hasIcon();
    }

    // -273 marks a missing temperature
    protected boolean hasTemperature() {
        return data.getTemperature() != -273;
    }

    protected boolean hasIcon() {
        // Only null counts as a missing icon here.
        return data.getIconUrl() != null;
    }

}
