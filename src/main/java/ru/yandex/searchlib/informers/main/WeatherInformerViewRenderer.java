/*
 * Fills the weather section of a RemoteViews bar from an optional WeatherInformerData: the
 * temperature text, an icon and an optional description. render asks the data for the icon that
 * matches getTheme and passes it to setIcon, which picks a source by URI. HTTP URLs go through a
 * file-cached BlobLoader whose IconSetter callback sets the image, resource URIs are set directly,
 * and other URIs are read through the ContentResolver. A missing, failed or undecodable icon falls
 * back to a default drawable, which render sets to invalidIconRes. Subclasses can override the
 * protected formatting, colour, theme and icon hooks.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.io.FileInputStream;
import java.io.IOException;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.informers.BaseInformerViewRenderer;
import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.FileCache;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ResUrlHelper;
import ru.yandex.searchlib.util.Uris;
import ru.yandex.searchlib.util.Utils;

public class WeatherInformerViewRenderer extends BaseInformerViewRenderer {
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @DrawableRes
    public static final int invalidIconRes = R.drawable.searchlib_informer_weather_invalid;

	@Nullable
	private final WeatherInformerData data;

    @NonNull
    private final BlobLoader<FileCache> blobLoader;

    public WeatherInformerViewRenderer(@NonNull final Context context,
                                       @Nullable final WeatherInformerData data) {
		this.data = data;
        // Each renderer builds its own loader, backed by BlobLoader.defaultFileCache for the given
        // context.
        blobLoader = new BlobLoader.Builder<>(BlobLoader.defaultFileCache(context)).build();
	}

    /**
     * Hides weather-related views.
     *
     * @param views views to hide weather elements from
     */
    public static void hideWeatherViews(@NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.yandex_bar_weather_temperature, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_description, View.GONE);
        views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.GONE);
    }

    @Nullable
    private static Bitmap loadBitmap(@NonNull final Context context, @NonNull final Uri uri) {
        // Returns null on each failure path: no descriptor, an IOException, an OutOfMemoryError
        // while decoding, or a stream BitmapFactory cannot decode. Callers then show a default
        // drawable.
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            final ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                is = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                bitmap = BitmapFactory.decodeStream(is);
            } else {
                Log.warn("[SL:WeatherInformerViewRenderer]",
                        " Could not open file descriptor for URI: " + uri.toString());
            }
        } catch (final IOException | OutOfMemoryError e) {
            Log.error("[SL:WeatherInformerViewRenderer]", "", e);
        } finally {
            Utils.closeStream(is);
        }
        return bitmap;
    }

    static void setIconRes(@NonNull final RemoteViews views, @IdRes final int viewId,
                           @DrawableRes final int resId) {
        views.setViewVisibility(viewId, View.VISIBLE);
        views.setImageViewResource(viewId, resId);
    }

    /**
     * The view is made visible before choosing between the bitmap and the default, so a null
     * bitmap from a failed load still leaves a visible fallback icon.
     */
    static void setIconBitmap(@NonNull final RemoteViews views, @IdRes final int viewId,
                              @Nullable final Bitmap bitmap,
                              @DrawableRes final int defaultRes) {
        views.setViewVisibility(viewId, View.VISIBLE);
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
        } else {
            setIconRes(views, viewId, defaultRes);
        }
    }

	@Override
	public void render(@NonNull final Context context, @NonNull final RemoteViews views,
                       final boolean showDescription) {
		// With no data the temperature is null, and formatTemperature turns that into a dash.
		final Integer temperature = data != null ? data.getTemperature() : null;

        views.setViewVisibility(R.id.yandex_bar_weather_temperature, View.VISIBLE);
        views.setTextViewText(R.id.yandex_bar_weather_temperature,
                formatTemperature(context, temperature));
        applyTemperatureColor(context, views, R.id.yandex_bar_weather_temperature);

        // With no data the icon path is null, and setIcon then shows invalidIconRes if
        // MainInformers.hasIcon rejects null.
        final String iconPath = data != null
                ? data.getIconForTheme(getTheme())
				: null;
        setIcon(context, views, iconPath, R.id.yandex_bar_weather_icon, invalidIconRes);

        final String description = data != null ? data.getDescription() : null;
        // When no description is shown, only the divider changes; the description view keeps
        // whatever visibility it already had.
        if (showDescription && !TextUtils.isEmpty(description)) {
            views.setViewVisibility(R.id.yandex_bar_weather_description, View.VISIBLE);
            views.setTextViewText(R.id.yandex_bar_weather_description, description);
            applyTemperatureColor(context, views, R.id.yandex_bar_weather_description);

            views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.GONE);
        } else {
            views.setViewVisibility(R.id.yandex_bar_weather_right_divider, View.VISIBLE);
        }
	}

    protected void applyTemperatureColor(@NonNull final Context context,
                                         @NonNull final RemoteViews views,
                                         @IdRes final int viewId) {
        //noinspection ResourceType
        views.setTextColor(viewId, ContextCompat.getColor(context, getTextColor()));
    }

    protected void setIcon(@NonNull final Context context, @NonNull final RemoteViews views,
                           @Nullable final String iconUrl, @IdRes final int viewId,
                           @DrawableRes final int defaultRes) {
        // If the URL fails MainInformers.hasIcon, the default drawable is set and nothing is
        // parsed or loaded.
        if (!MainInformers.hasIcon(iconUrl)) {
            setIconRes(views, viewId, defaultRes);
            return;
        }

		Uri parsedUri = Uri.parse(iconUrl);

        if (Uris.isHttpUri(parsedUri)) {
            // The result arrives through IconSetter, which sets the bitmap on the same views and
            // view id. On an error or a null result it sets defaultRes instead.
            blobLoader.load(iconUrl, BlobLoader.Transformer.BITMAP,
                    new IconSetter(views, viewId, defaultRes));
        } else if (ResUrlHelper.isResourceUri(parsedUri)) {
            // A resource URI maps straight to a drawable id, so nothing is decoded.
            setIconRes(views, viewId, ResUrlHelper.getResourceId(parsedUri));
        } else {
            // Any other scheme is decoded in place through loadBitmap; a null result shows
            // defaultRes.
            setIconBitmap(views, viewId, loadBitmap(context, parsedUri), defaultRes);
        }
	}

    @Nullable
    protected WeatherInformerData getData() {
        return data;
    }

    @NonNull
    protected String formatTemperature(@NonNull final Context context,
                                       @Nullable final Integer temperature) {
        final String temperatureText;
        // Example: null gives a dash, 0 gives the dedicated zero string, and -3 gives the mask
        // string formatted with -3.
        if (temperature == null) {
            temperatureText = "—";
        } else if (temperature == 0) {
            temperatureText = context.getString(R.string.searchlib_weather_temperature_zero);
        } else {
            temperatureText =
                    context.getString(R.string.searchlib_weather_temperature_mask, temperature);
        }

        return temperatureText;
    }

    @ColorRes
    protected int getTextColor() {
        return R.color.searchlib_bar_text;
    }

    @NonNull
    protected String getTheme() {
        // A subclass that returns "dark" here makes render ask the data for dark-theme icons.
        return "light";
    }

    /**
     * Keeps the target views, view id and fallback drawable from construction, so that a bitmap
     * delivered through the callback is put into the slot that requested it.
     */
    static final class IconSetter implements BlobLoader.Consumer {
        @NonNull
        private final RemoteViews views;
        @IdRes
        final int viewId;
        @DrawableRes
        final int defaultRes;

        IconSetter(@NonNull final RemoteViews views,
                   @IdRes final int viewId,
                   @DrawableRes final int defaultRes) {
            this.views = views;
            this.viewId = viewId;
            this.defaultRes = defaultRes;
        }

        @Override
        public final void onLoaded(@Nullable final Object result) {
            // The cast relies on the load using the BITMAP transformer. A null result falls
            // through to defaultRes in setIconBitmap.
            final Bitmap bitmap = (Bitmap) result;
            WeatherInformerViewRenderer.setIconBitmap(views, viewId, bitmap, defaultRes);
        }

        @Override
        public final void onError(@NonNull final Throwable e) {
            setIconRes(views, viewId, defaultRes);
        }
    }
}
