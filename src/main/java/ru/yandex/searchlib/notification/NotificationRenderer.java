package ru.yandex.searchlib.notification;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * Turns a view model into the RemoteViews content of the search bar notification.
 */
public interface NotificationRenderer<NotificationViewModel> {

    /**
     * Renders search bar notification.
     *
     * @param context notification context.
     * @param viewModel notification view model
     * @return remote views for notification.
     */
    @NonNull
    RemoteViews render(@NonNull Context context, @NonNull NotificationViewModel viewModel)
            throws NotificationRenderingException;

}
