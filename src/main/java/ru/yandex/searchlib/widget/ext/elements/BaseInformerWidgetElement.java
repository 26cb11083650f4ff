/*
 * Base for widget elements that draw an informer from an optional data object. The public element
 * methods are final and look up the layout, title and background color through resource ids that
 * subclasses supply. A subclass therefore provides only those ids, a renderer and a click intent.
 * The data object is fixed at construction and passed, possibly null, to both the renderer and the
 * click intent on every updateViews call.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;

public abstract class BaseInformerWidgetElement<D extends InformerData> implements WidgetElement {

    @Nullable
    private final D data;

    public BaseInformerWidgetElement(@Nullable D data) {
        this.data = data;
    }

    @NonNull
    @Override
    public final String getTitle(@NonNull Context context) {
        return context.getString(getTitleRes());
    }

    @NonNull
    @Override
    public final RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), getLayoutRes());
    }

    @ColorInt
    @Override
    public final int getBackgroundColor(@NonNull Context context) {
        return ContextCompat.getColor(context, getBackgroundColorRes());
    }

    @Override
    public final void updateViews(@NonNull Context context, @NonNull RemoteViews remoteViews, int appWidgetId) {
        // A new renderer is made from the stored data on each update. It draws into remoteViews
        // before the container receives its click intent.
        InformerViewRenderer renderer = createRenderer(context, data);
        renderer.render(context, remoteViews, false);
        remoteViews.setOnClickPendingIntent(getContainerId(), createClickIntent(context, data, appWidgetId));
    }

    @Override
    public final int getSortOrder() {
        // Every informer element built on this class returns the same sort order of -1, and
        // subclasses cannot change it.
        return -1;
    }

    @IdRes
    protected abstract int getContainerId();

    @LayoutRes
    protected abstract int getLayoutRes();

    @StringRes
    protected abstract int getTitleRes();

    @ColorRes
    protected abstract int getBackgroundColorRes();

    @NonNull
    protected abstract InformerViewRenderer createRenderer(@NonNull Context context, @Nullable D data);

    @NonNull
    protected abstract PendingIntent createClickIntent(@NonNull Context context, @Nullable D data, int appWidgetId);
}
