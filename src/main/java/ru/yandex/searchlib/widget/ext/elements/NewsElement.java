/*
 * Widget element that shows a fixed news block with no data of its own. Its layout is picked once
 * in the constructor from the rounded-corners flag, and updateViews only links a tap on the block
 * to a news deep link for the widget.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.widget.ext.R;

public class NewsElement implements WidgetElement {

    @LayoutRes
    private final int layoutRes;

    /**
     * Rounded corners select the alternate layout. The choice cannot change later because the
     * field is final.
     */
    public NewsElement(boolean roundedCorners) {
        layoutRes = roundedCorners
                ? R.layout.searchlib_widget_rounded_corners_design_news_element
                : R.layout.searchlib_widget_news_element;
    }

    @NonNull
    @Override
    public String getId() {
        return "News";
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.searchlib_widget_preferences_element_news_title);
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), layoutRes);
    }

    @ColorInt
    @Override
    public int getBackgroundColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_news_background);
    }

    @Override
    public void updateViews(@NonNull Context context, @NonNull RemoteViews remoteViews, int appWidgetId) {
        // The deep link names the news informer and the widget id, and it carries the news page
        // address from a string resource. FLAG_UPDATE_CURRENT makes an existing matching
        // PendingIntent take these extras instead of keeping its old ones.
        remoteViews.setOnClickPendingIntent(R.id.news_widget,
                WidgetDeepLinkBuilder.forInformer("news", appWidgetId)
                        .addParam("newsUrl", context.getString(R.string.searchlib_widget_news_url))
                        .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    @Override
    public int getSortOrder() {
        // Returns a sort order of -1, the same value the other single elements here return.
        return -1;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return R.drawable.searchlib_widget_informer_news;
    }
}
