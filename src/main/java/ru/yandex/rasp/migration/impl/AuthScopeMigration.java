/*
 * Migration to version 3 that asks the passport interactor to renew its token, but only when a uid
 * is already stored, so a device with no stored uid is left untouched.
 */
package ru.yandex.rasp.migration.impl;

import android.content.Context;

import ru.yandex.rasp.App;
import ru.yandex.rasp.migration.AppMigration;
import ru.yandex.rasp.util.am.PassportInteractor;

public class AuthScopeMigration implements AppMigration {

    @Override
    public int getTargetVersion() {
        return 3;
    }

    @Override
    public void migrate(Context context) {
        PassportInteractor pi = App.getInstance().getApplicationComponent().getPassportInteractor();
        if (pi.hasStoredUid()) {
            pi.renewToken();
        }
    }
}
