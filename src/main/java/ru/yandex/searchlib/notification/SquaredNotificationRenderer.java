/*
 * Renders the search bar notification in a squared layout, styled by a theme string where only
 * "light" changes colors and drawables. It builds on the base renderer: each overridden step calls
 * the super implementation first and then binds extra views, such as the prefs container, the
 * voice container and the left click area. The informer factories for weather, traffic and
 * currency are created once, on the first request, and shared afterwards. The hide-bar label
 * depends on the screen width in dp and the SDK level.
 */
package ru.yandex.searchlib.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.main.BarRatesInformerViewRendererFactory;
import ru.yandex.searchlib.informers.main.BarTrafficInformerViewRendererFactory;
import ru.yandex.searchlib.informers.main.BarWeatherInformerViewRendererFactory;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.voice.VoiceEngine;

public class SquaredNotificationRenderer extends BaseSearchNotificationRenderer {

    /**
     * Passed to each informer factory and checked against "light"; any other value keeps the
     * default colors and drawables.
     */
    @NonNull
    private final String theme;
    /**
     * Sized for the known informer ids and filled lazily in getInformerFactories; guarded by lock.
     */
    @NonNull
    private final Map<String, InformerViewRendererFactory> informerFactories =
            new ArrayMap<>(MainInformers.informerIds.size());

    @NonNull
    private final Object lock = new Object();

    public SquaredNotificationRenderer(@NonNull String theme) {
        this.theme = theme;
    }

    @Override
    protected void setPrefsClick(@NonNull final Context context,
                                 @NonNull RemoteViews contentView,
                                 @NonNull UiConfig uiConfig,
                                 @Nullable PendingIntent prefsIntent) {
        // The base binding runs first; the settings container then gets the same intent, so
        // tapping the larger area behaves the same as tapping the base view.
        super.setPrefsClick(context, contentView, uiConfig, prefsIntent);
        // The whole settings container is hidden when settings are disabled in the UI config.
        contentView.setViewVisibility(
                R.id.prefs_container,
                uiConfig.isSettingsEnabled() ? View.VISIBLE : View.GONE
        );
        contentView.setOnClickPendingIntent(R.id.prefs_container, prefsIntent);
        contentView.setTextViewText(R.id.prefs_text, getHideBarText(context));
        int textColor = R.color.searchlib_bar_text;
        // Only the "light" theme switches to the settings-specific text color; every other theme
        // keeps the default bar text color.
        switch (theme) {
            case "light":
                textColor = R.color.searchlib_bar_text_settings_light;
                break;
            default:
                break;
        }
        contentView.setTextColor(R.id.prefs_text, ContextCompat.getColor(context, textColor));
        int buttonRes = R.drawable.searchlib_bar_prefs_cross;
        switch (theme) {
            case "light":
                buttonRes = R.drawable.searchlib_bar_prefs_cross_light;
                break;
            default:
                break;
        }
        contentView.setImageViewResource(R.id.prefs_button, buttonRes);
    }

    @Override
    protected void setVoiceClick(@NonNull RemoteViews contentView,
            @Nullable PendingIntent voiceClickIntent) {
        super.setVoiceClick(contentView, voiceClickIntent);
        // Binds the voice intent on the surrounding container too, so taps anywhere in it start
        // voice input.
        contentView.setOnClickPendingIntent(R.id.yandex_bar_voice_container, voiceClickIntent);
    }

    @Override
    protected void fillViews(@NonNull Context context,
                             @NonNull final VoiceEngine voiceEngine,
                             @NonNull final RemoteViews contentView,
                             @NonNull final TrendSettings trendSettings,
                             @NonNull final Map<String, InformerData> informers,
                             @NonNull final UiConfig uiConfig,
                             @NonNull InformersSettings informersSettings,
                             @NonNull List<InformerViewRenderer> informerViewRenderers,
                             @Nullable PendingIntent mainClickIntent,
                             @Nullable PendingIntent logoClickIntent,
                             @Nullable PendingIntent prefsClickIntent,
                             @Nullable PendingIntent voiceClickIntent,
                             @NonNull NotificationConfig notificationConfig,
                             @NonNull NotificationDeepLinkBuilder notificationDeepLinkBuilder,
                             boolean shouldEmbedBy) {
        // Always passes true for the last flag to the base, whatever value shouldEmbedBy holds.
        super.fillViews(context, voiceEngine, contentView, trendSettings, informers, uiConfig,
                informersSettings, informerViewRenderers, mainClickIntent, logoClickIntent,
                prefsClickIntent, voiceClickIntent, notificationConfig, notificationDeepLinkBuilder, true);
        BarTrafficInformerViewRendererFactory.BarTrafficInformerViewRenderer trafficRenderer = null;
        BarWeatherInformerViewRendererFactory.BarWeatherInformerViewRenderer weatherRenderer = null;
        BarRatesInformerViewRendererFactory.BarRatesInformerViewRenderer ratesRenderer = null;
        // If the list holds several renderers of one kind, the last one of that kind is kept.
        for (InformerViewRenderer renderer : informerViewRenderers) {
            if (renderer instanceof BarTrafficInformerViewRendererFactory.BarTrafficInformerViewRenderer) {
                trafficRenderer = (BarTrafficInformerViewRendererFactory.BarTrafficInformerViewRenderer) renderer;
            } else if (renderer instanceof BarWeatherInformerViewRendererFactory.BarWeatherInformerViewRenderer) {
                weatherRenderer = (BarWeatherInformerViewRendererFactory.BarWeatherInformerViewRenderer) renderer;
            } else if (renderer instanceof BarRatesInformerViewRendererFactory.BarRatesInformerViewRenderer) {
                ratesRenderer = (BarRatesInformerViewRendererFactory.BarRatesInformerViewRenderer) renderer;
            }
        }
        // The left click area takes the intent of one informer, by priority traffic, then weather,
        // then rates; with none of them present, the area is not bound here.
        if (trafficRenderer != null) {
            trafficRenderer.setClickIntent(context, contentView, R.id.left_click_area);
        } else if (weatherRenderer != null) {
            weatherRenderer.setClickIntent(context, contentView, R.id.left_click_area);
        } else if (ratesRenderer != null) {
            ratesRenderer.setClickIntent(context, contentView, R.id.left_click_area);
        }
        // The light theme also needs a light input background and a white root background, set
        // after the base has filled the views.
        if (theme.equals("light")) {
            RemoteViewsUtils.setViewBackgroundResource(contentView, R.id.search_line_input,
                    R.drawable.searchlib_yandex_bar_input_light);
            int bgColor = context.getResources().getColor(R.color.searchlib_bar_background_white);
            RemoteViewsUtils.setViewBackgroundColor(contentView, R.id.yandex_bar_root_view, bgColor);
        }
    }

    @NonNull
    @Override
    protected Map<String, InformerViewRendererFactory> getInformerFactories(@NonNull Context context) {
        // The check and fill run under the lock, so concurrent first calls create the factories
        // only once; every call returns the same map instance.
        synchronized (lock) {
            if (informerFactories.isEmpty()) {
                informerFactories.put("weather", new BarWeatherInformerViewRendererFactory(theme));
                informerFactories.put("traffic", new BarTrafficInformerViewRendererFactory(theme));
                informerFactories.put("currency", new BarRatesInformerViewRendererFactory(theme));
            }
            return informerFactories;
        }
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        return R.layout.searchlib_yandex_bar;
    }

    @NonNull
    protected String getHideBarText(@NonNull Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Resources resources = context.getResources();
        boolean isPreAndroid12 = Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
        // Width thresholds in dp are higher from Android 12 on: below 360 (420 on S and later) the
        // label is empty, and at 380 (440) or more the long text may be used.
        int thresholdWidth = isPreAndroid12 ? 360 : 420;
        // Width in dp is pixels divided by density; for example 1080 px at density 2.625 gives
        // about 411 dp, which gets a label below S but is under the 420 threshold on S and later
        // and so gets an empty label.
        double widthDp = displayMetrics.widthPixels / displayMetrics.density;
        // Devices matched by the DeviceUtils check always get an empty label, whatever their
        // width.
        if (widthDp < thresholdWidth || DeviceUtils.isXiaomi()) {
            return "";
        } else {
            int longThresholdWidth = isPreAndroid12 ? 380 : 440;
            // The long text needs both the wider width and the boolean resource being true;
            // otherwise the short text is used.
            if (widthDp >= longThresholdWidth &&
                    resources.getBoolean(R.bool.searchlib_show_long_text)) {
                return resources.getString(R.string.searchlib_hide_bar_text_long);
            } else {
                return resources.getString(R.string.searchlib_hide_bar_text_short);
            }
        }
    }
}
