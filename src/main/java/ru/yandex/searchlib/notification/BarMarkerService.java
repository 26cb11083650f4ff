package ru.yandex.searchlib.notification;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Marker component: the controller enables it while the bar is shown and disables it when the bar
 * is cancelled, so other apps can tell from the package manager that this app shows the bar.
 */
public class BarMarkerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
