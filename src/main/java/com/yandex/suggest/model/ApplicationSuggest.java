/*
 * Describes a suggest that points at an Android activity, keeping the package and activity names
 * copied from an ActivityInfo when it is built. Both constructors pass through IconSuggest, so it
 * is never deletable or insertable, and it reports suggest type 6.
 */
package com.yandex.suggest.model;

import android.content.pm.ActivityInfo;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.IconProvider;

public class ApplicationSuggest extends IconSuggest {

    @NonNull
    private final String packageName;
    @NonNull
    private final String activityName;

    public ApplicationSuggest(@NonNull ActivityInfo activityInfo, @NonNull String text,
                              double weight, @NonNull String sourceType, @Nullable String serverSrc) {
        // Delegates with a null icon provider, so getIconProvider returns null for suggests built
        // this way.
        this(activityInfo, text, null, weight, sourceType, serverSrc);
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        // Extends the parent field list instead of replacing it; toString wraps the result in the
        // class name.
        return super.describeFields() + ", mPackageName='" + packageName + "'"
                + ", mActivityName=" + activityName;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ApplicationSuggest{" + describeFields() + "}";
    }

    @Deprecated
    public ApplicationSuggest(@NonNull ActivityInfo activityInfo, @NonNull String text,
                              @Nullable IconProvider iconProvider,
                              double weight, @NonNull String sourceType, @Nullable String serverSrc) {
        super(text, iconProvider, weight, sourceType, serverSrc);
        // Only the two name strings are kept, not the ActivityInfo, so later changes to that
        // object do not reach this suggest.
        this.packageName = activityInfo.packageName;
        this.activityName = activityInfo.name;
    }

    @Override
    public int getSuggestType() {
        return 6;
    }
}
