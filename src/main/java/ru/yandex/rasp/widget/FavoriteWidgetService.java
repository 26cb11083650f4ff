/*
 * Creates a new FavoriteWidgetFactory for each bound list intent, passing the application context,
 * that intent and a fresh WidgetHelper.
 */
package ru.yandex.rasp.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class FavoriteWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new FavoriteWidgetFactory(getApplicationContext(), intent, new WidgetHelper());
    }
}
