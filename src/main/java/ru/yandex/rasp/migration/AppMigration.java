/*
 * Contract for one upgrade step: the stored version it brings data up to, and the work it
 * performs.
 */
package ru.yandex.rasp.migration;

import android.content.Context;

public interface AppMigration {

    int getTargetVersion();
    void migrate(Context context);

}
