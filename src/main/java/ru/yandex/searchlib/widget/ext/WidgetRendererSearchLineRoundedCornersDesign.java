/*
 * Renders the search line for the rounded-corner design. It swaps in its own layout and adds a
 * camera button for image search when the library is ready. It also adjusts the microphone slot
 * and the camera padding according to whether a voice engine is available.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

public class WidgetRendererSearchLineRoundedCornersDesign extends WidgetRendererSearchLine {

    @IdRes
    private static final int cameraButtonId = R.id.camera_btn;

    public WidgetRendererSearchLineRoundedCornersDesign(@NonNull final TrendSettings trendSettings,
                                                        @NonNull final WidgetSettings widgetSettings,
                                                        @NonNull final WidgetFeaturesConfig featuresConfig,
                                                        @NonNull final Map<String, InformerData>
                                                                informersMap) {
        super(widgetSettings, trendSettings, featuresConfig, informersMap);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.searchlib_widget_rounded_corners_design_one_line;
    }

    @Override
    protected final void renderVoiceButton(@NonNull final Context context,
                                           @NonNull final RemoteViews remoteViews,
                                           final int widgetId) {
        // The camera is shown and bound only when the library is ready. Otherwise its visibility
        // is left as the layout defines it.
        final boolean searchlibReady = SearchLibInternalCommon.isSearchLibReady();
        if (searchlibReady) {
            remoteViews.setViewVisibility(cameraButtonId, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(cameraButtonId,
                    WidgetDeepLinkBuilder
                            .forImageSearch(widgetId)
                            .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        if (SearchLibInternalCommon.getVoiceEngine().isAvailable(context)) {
            setVoiceButton(context, remoteViews, widgetId,
                    R.drawable.searchlib_widget_rounded_corners_design_mic);
        } else {
            // If the library is not ready, the mic becomes INVISIBLE and keeps its slot. If it is
            // ready but no voice engine exists, the mic becomes GONE and the camera gets a larger
            // end padding from the search line padding, so it sits at the end of the line.
            if (!searchlibReady) {
                remoteViews.setViewVisibility(voiceSearchButtonId, View.INVISIBLE);
            } else {
                remoteViews.setViewVisibility(voiceSearchButtonId, View.GONE);
                final Resources res = context.getResources();
                final int cameraButtonsPadding =
                        res.getDimensionPixelSize(R.dimen.searchlib_widget_searchline_btn_internal_padding);
                final int cameraRightButtonPadding =
                        res.getDimensionPixelSize(R.dimen.searchlib_widget_searchline_padding);
                // setViewPadding takes left, top, right, bottom, so only the right side uses the
                // search line padding.
                remoteViews.setViewPadding(cameraButtonId, cameraButtonsPadding,
                        cameraButtonsPadding, cameraRightButtonPadding, cameraButtonsPadding);
            }
        }
    }
}
