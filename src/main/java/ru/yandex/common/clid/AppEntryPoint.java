/*
 * Immutable value naming an app entry point by a type and an id, with a few shared constants and
 * factories. It round-trips through intent extras: putToIntent writes both strings, and fromIntent
 * or fromBundle rebuilds an equal instance only when both extras are present. Equality, hashing
 * and the type:id string form all use the two fields.
 */
package ru.yandex.common.clid;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where the application was entered from (bar, widget, label, ...): a type and an id, passed along
 * in intents under the "entry_point_type" and "entry_point_id" extras.
 */
public final class AppEntryPoint {

    private static final String EXTRA_TYPE = "entry_point_type";
    private static final String EXTRA_ID = "entry_point_id";

    public static final AppEntryPoint BAR = new AppEntryPoint("bar", "bar");
    public static final AppEntryPoint STARTUP = new AppEntryPoint("startup", "startup");
    public static final AppEntryPoint DEFAULT = new AppEntryPoint("application", "application");

    @NonNull
    private final String type;
    @NonNull
    private final String id;

    public AppEntryPoint(@NonNull final String type, @NonNull final String id) {
        this.type = type;
        this.id = id;
    }

    @NonNull
    public static AppEntryPoint create(@NonNull final String type, @NonNull final String id) {
        return new AppEntryPoint(type, id);
    }

    @NonNull
    public static AppEntryPoint create(@NonNull final String type, final int id) {
        // The numeric id is stored as its decimal text, so create("label", 7) equals
        // create("label", "7").
        return new AppEntryPoint(type, String.valueOf(id));
    }

    @NonNull
    public static AppEntryPoint forWidget(@NonNull final String widgetProviderClassName, final int widgetId) {
        return new AppEntryPoint(widgetProviderClassName, "widget");
    }

    @Nullable
    public static AppEntryPoint fromBundle(@Nullable final Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        final String type = bundle.getString(EXTRA_TYPE);
        final String id = bundle.getString(EXTRA_ID);
        // A bundle carrying only one of the two extras yields null rather than a half-filled entry
        // point.
        return type != null && id != null ? new AppEntryPoint(type, id) : null;
    }

    @Nullable
    public static AppEntryPoint fromIntent(@Nullable final Intent intent) {
        // getExtras returns null when the intent carries no extras, and fromBundle then returns
        // null.
        return intent != null ? fromBundle(intent.getExtras()) : null;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public Intent putToIntent(@NonNull final Intent intent) {
        // putExtra returns the same intent, so the chained calls hand the caller's intent back for
        // further chaining.
        return intent.putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ID, id);
    }

    @NonNull
    public Intent addToIntent(@NonNull final Intent intent) {
        // Delegates to putToIntent, so both methods write the same two extras.
        return putToIntent(intent);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppEntryPoint)) {
            return false;
        }
        final AppEntryPoint that = (AppEntryPoint) o;
        // Both fields are non-null by contract, so they are compared directly.
        return type.equals(that.type) && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        // For example, the BAR constant prints as bar:bar.
        return type + ":" + id;
    }
}
