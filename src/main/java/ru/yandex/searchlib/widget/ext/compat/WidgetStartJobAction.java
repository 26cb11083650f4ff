/*
 * Contract for a job action that supplies a job id and optional persistable extras, targeting API
 * 21.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public interface WidgetStartJobAction {
    int getJobId();

    @Nullable
    PersistableBundle getExtras();
}
