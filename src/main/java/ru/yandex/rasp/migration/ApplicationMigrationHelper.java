/*
 * Runs data upgrades when the stored application version is behind the hard-coded current version
 * 3. The constructor registers migrations in a map sorted by target version. runPendingMigrations
 * reads the stored version, defaulting to 1. If that version is older, it returns a Completable
 * that runs on the IO scheduler, applies every later migration in ascending order and then stores
 * 3. runOnceMigration is a separate step guarded by a flag, and both Completables do nothing until
 * a caller subscribes.
 */
package ru.yandex.rasp.migration;

import android.app.Application;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import ru.yandex.rasp.App;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.migration.impl.AuthScopeMigration;
import ru.yandex.rasp.migration.impl.WidgetPreferencesMigration;
import ru.yandex.rasp.util.preferences.Prefs;

public class ApplicationMigrationHelper {

    private final Application application;

    /**
     * Sorted by target version, so tailMap iteration applies migrations in ascending order, one
     * per version.
     */
    private final TreeMap<Integer, AppMigration> migrations = new TreeMap<>();

    public ApplicationMigrationHelper(Application application) {
        this.application = application;
        registerMigrations();
    }

    private void registerMigration(AppMigration migration) {
        // 3 is the current application migration version
        if (migration.getTargetVersion() > 3) {
            throw new IllegalStateException(String.format("Target version %d of migration %s is higher than application version %d",
                    migration.getTargetVersion(), migration.getClass().getName(), 3));
        }
        // put returns the entry it replaced, so a non-null result means two migrations share a
        // target version and registration fails.
        AppMigration prevMigration = migrations.put(migration.getTargetVersion(), migration);
        if (prevMigration != null) {
            throw new IllegalStateException(String.format("Migration %s has the same target version as migration %s", migration.getClass().getName(), prevMigration.getClass().getName()));
        }
    }

    private void registerMigrations() {
        registerMigration(new WidgetPreferencesMigration());
        registerMigration(new AuthScopeMigration());
    }

    private void runMigrationsFrom(int version) {
        // The tail excludes the stored version itself: stored 1 runs the migrations for 2 then 3,
        // and stored 2 runs only the one for 3.
        for (AppMigration migration : migrations.tailMap(version, false).values()) {
            migration.migrate(application);
        }

        // Written only after every migration returned; if one throws, the old version stays and
        // the whole chain reruns on the next call.
        Prefs.setApplicationVersion(3);
    }

    private static void resetAuthScopedCache() {
        DaoProvider daoProvider = DaoProvider.getInstance();
        daoProvider.getFavoriteDao().updateReverses(App.getInstance().getApplicationComponent().getPassportInteractor().getUidValue());
    }

    public Completable runPendingMigrations() {
        // A missing stored version counts as 1, so a fresh install runs all registered migrations.
        int version = Prefs.getApplicationVersion(1);
        if (version < 3) {
            return Completable.fromAction(() -> runMigrationsFrom(version)).subscribeOn(Schedulers.io());
        } else if (version > 3) {
            // Thrown at call time rather than delivered as an error through a Completable.
            throw new UnsupportedOperationException("Downgrades are not supported yet");
        } else {
            return Completable.complete();
        }
    }

    public Completable runOnceMigration() {
        if (!Prefs.isUpdateIncorrectReverseFavorites()) {
            return Completable.fromAction(() -> {
                resetAuthScopedCache();
                // The flag is set only after the favorites update finishes, so a failure leaves it
                // unset and the update is retried on a later call.
                Prefs.setUpdateIncorrectReverseFavorites(true);
            }).subscribeOn(Schedulers.io());
        } else {
            return Completable.complete();
        }
    }
}
